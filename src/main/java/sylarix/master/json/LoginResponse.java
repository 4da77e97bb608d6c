/*
 * Login reply: result, Studentid with a capital S, concurrentuser and enable, all strings.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("result")
    public String result;

    public String Studentid;
    public String concurrentuser;
    public String enable;

    public LoginResponse() {
    }


}

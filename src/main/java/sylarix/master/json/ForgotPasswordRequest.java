/*
 * Holds one string under the "forgotpasswordrequest" key; the constructor leaves it null.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordRequest {

    @SerializedName("forgotpasswordrequest")
    public String forgotpasswordrequest;

    public ForgotPasswordRequest() {
    }
}

/*
 * Same shape as the link reply, but with the payload under "data"; each field is text and is null
 * when absent.
 */
package sylarix.master.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AwsResponse {
    @Expose
    @SerializedName("result")
    public String result;

    @Expose
    @SerializedName("data")
    public String data;

    @Expose
    @SerializedName("error")
    public String error;
}

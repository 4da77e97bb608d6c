/*
 * Reply with result, url and error strings; @Expose only matters when Gson is built to require it.
 */
package sylarix.master.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AwsLinkResponse {
    @Expose
    @SerializedName("result")
    public String result;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("error")
    public String error;
}

/*
 * App configuration switches such as allowsinglecourse, status, forgot and sociallogin; each
 * arrives as a string, so callers compare text.
 */
package sylarix.master.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigurationResponse {

    @Expose
    @SerializedName("allowsinglecourse")
    public String allowsinglecourse;
    public String status;
    public String showalltestseries;
    public String forgot;
    public String sociallogin;
    public ConfigurationResponse() {
    }
}

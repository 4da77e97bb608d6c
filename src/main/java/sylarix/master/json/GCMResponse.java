/*
 * Gson model for a push reply with type, status and message strings.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class GCMResponse {

    @SerializedName("type")
    public String type;

    public String status;

    public String message;

    public GCMResponse() {
    }
}

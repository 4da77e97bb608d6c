/*
 * Verification reply with a status and a msg; both are null when absent.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class MailVerification {

    @SerializedName("status")
    public String status;

    public String msg;

    public MailVerification() {
    }
}

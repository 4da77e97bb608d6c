/*
 * Binds the "mail" array of Inbox entries; null if the key is missing.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class InboxResponse {

    @SerializedName("mail")
    public Inbox[] mail;

    public InboxResponse() {
    }
}

/*
 * Wraps the "admin" JSON array; the field stays null when the key is absent.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class AdminResponse {

    @SerializedName("admin")
    public Admin[] admin;

    public AdminResponse() {

    }
}

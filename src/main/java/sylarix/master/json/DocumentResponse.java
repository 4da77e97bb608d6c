/*
 * Wraps the "document" array of DocumentDetail entries.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class DocumentResponse {

    @SerializedName("document")
    public DocumentDetail[] document;
}

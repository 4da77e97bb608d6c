/*
 * Binds the "bookmarklanguege" key exactly as spelled; changing the annotation value stops it from
 * parsing.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class BookmarkLanguagesResponse {
    @SerializedName("bookmarklanguege")
    public BookmarkLanguagesDetail[] bookmarklanguege;

}

/*
 * Pairs a language id and name with its bookmark count, which arrives as a string.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class BookmarkLanguagesDetail {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    public String bookmarkcount;
    public BookmarkLanguagesDetail() {
    }
}

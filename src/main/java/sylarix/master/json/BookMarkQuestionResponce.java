/*
 * Holds the "bookmarkquestion" array; null if the key is absent.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class BookMarkQuestionResponce {
    @SerializedName("bookmarkquestion")
    public BookMarkQuestion[] bookmarkquestion;
}

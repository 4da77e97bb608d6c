/*
 * Reply to a bookmark call: a result string and an id.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class BookmarkResponse {

    @SerializedName("result")
    public String result;

    public String id;
}

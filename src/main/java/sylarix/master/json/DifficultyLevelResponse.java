/*
 * Binds the "getdifficultylevel" array of DifficultyLevelDetail rows; null when the key is absent.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class DifficultyLevelResponse {
    @SerializedName("getdifficultylevel")
    public DifficultyLevelDetail[] getdifficultylevel;
    public DifficultyLevelResponse() {
    }
}

/*
 * Binds the "testlanguages" array of LanguagesDetail; null when the key is absent.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class LanguagesResponse {

    @SerializedName("testlanguages")
    public LanguagesDetail[] testlanguages;

    public LanguagesResponse() {
    }

}

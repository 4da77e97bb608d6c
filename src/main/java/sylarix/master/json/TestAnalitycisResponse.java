/*
 * Wraps the single analytics object found under key "testfeedback".
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TestAnalitycisResponse {

    @SerializedName("testfeedback")
    public TestAnalitycisDetail testfeedback;

}

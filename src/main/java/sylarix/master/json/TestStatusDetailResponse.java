/*
 * Wraps the test status entries found under key "teststatus".
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TestStatusDetailResponse {

   @SerializedName("teststatus")
    public TestStatusDetail[] teststatus;

}

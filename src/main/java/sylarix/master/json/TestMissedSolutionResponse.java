/*
 * Wraps the missed-test solution questions found under key "missedtestsolution", or null when that
 * key is absent.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TestMissedSolutionResponse {

        @SerializedName("missedtestsolution")
        public  TestMissedSolutionReportDetail[] missedtestsolution;
}

/*
 * Wraps the solution report questions found under key "getsolutionreport".
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TestSolutionResponse {
    @SerializedName("getsolutionreport")
    public TestSolutionReportDetail[] getsolutionreport;
}

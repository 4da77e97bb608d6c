/*
 * Gson target that keeps only the response's "result" string and ignores every other key.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class SubmitReportSolutionModel {

    @SerializedName("result")
    public String result;
}

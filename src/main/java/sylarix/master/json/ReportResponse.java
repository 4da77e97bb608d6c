/*
 * Gson wrapper that reads report rows from the JSON array report.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class ReportResponse {
    @SerializedName("report")
    public ReportDetail[] report;
}

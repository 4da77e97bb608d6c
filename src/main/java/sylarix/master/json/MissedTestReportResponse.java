/*
 * Binds the "missedtest" array of MissTestReportDetail entries.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class MissedTestReportResponse {

@SerializedName("missedtest")
public MissTestReportDetail[] missedtest;
}

package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

/**
 *
 * this is response model class of Student Compare Report Detail
 */

public class StudentCompareDetailResponse {
    /**
     * An array under "studentcomparereport", which is null rather than empty when the key is
     * missing.
     */
    @SerializedName("studentcomparereport")
    public StudentReportCompareDetail[] studentcomparereport;
}

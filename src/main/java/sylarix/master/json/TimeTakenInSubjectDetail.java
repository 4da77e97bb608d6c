/*
 * Gson target for one subject row of a time analysis: attempted, wrong and left counts with their
 * marks, totals, and the topper's marks and time.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TimeTakenInSubjectDetail {
    public String name;
    public String attempt;
    public String wrong;
    public String leftquestion;
    public String rightmark;
    public String wrongmark;
    public String leftquestionmark;
    @SerializedName("totalquestion")
    public String totalquestion;
    public String totalmark;
    public String toppermarks;
    public String toppertime;
    public String totaltime;
}

/*
 * Gson model for one test's performance figures for a student: question counts, marks, rank,
 * percentile, percentage and time taken. All are strings, so callers must parse the numbers
 * themselves and handle null for missing keys.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class ChartDashboardDetail {
    @SerializedName("id")
    public String id;
   public String totalquestions;
    public String correctquestions;
    public String incorrectquestions;
    public String totalattempted;
    public String leftquestions;
    public String totalmarks;
    public String maximummarks;
    public String rightmarks;
    public String negativemarks;
    public String leftmarks;
    public String rank;
    public String percentile;
    public String percentage;
    public String studentid;
   public String testid;
    public String testname;
  public   String subjectid;
  public   String timetaken;
   public String date;
    public String testtype;

    public ChartDashboardDetail() {
    }
}

/*
 * Gson target for one entry in a student's test status list: marks, counts, rank, percentile and
 * time taken. It also carries the same seven report switches that TestSchedule has. Values stay as
 * text and a missing key leaves its field null, so callers check each field before parsing or
 * showing it.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TestStatusDetail {
    @SerializedName("id")
    public String id;
    public String testid;
    public String studentid;
    public String date;
    public String subjectid;
    public String correctquestions;
    public String incorrectquestions;
    public String leftquestions;
    public String testname;
    public String QuestionWiseReport;
    public String ScoreCardReport;
    public String SolutionReport;
    public String ComparisonReport;
    public String DifficultyLevelReport;
    public String TimeManagementReport;
    public String TopicReport;
    public String testtype;
    public String maximummarks;
    public String negativemarks;
    public String percentile;
    public String rank;
    public String percentage;
    public String timetaken;
    public String totalattempted;
    public String leftmarks;
    public String rightmarks;
    public String totalquestions;
    public String totalmarks;
}

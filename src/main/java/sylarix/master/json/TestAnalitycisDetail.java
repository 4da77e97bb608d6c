/*
 * Gson target for one test's analytics record for a student: marks, question counts, rank,
 * percentile and time splits. Every value is a String, so callers parse numbers themselves. A key
 * absent from the JSON leaves its field null.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TestAnalitycisDetail {
    @SerializedName("id")
    public String id;
    public String testid;
    public String testname;
    public String description;
    public String date;
    public String subjectid;
    public String totalquestion;
    public String testmark;
    public String totalmarks;
    public String totalquestions;
    public String negativemarks;
    public String duration;
    public String totalstudent;
    public String maximummarks;
    public String incorrectquestions;
    public String leftquestions;
    public String rank;
    public String percentile;
    public String productivetime;
    public String unproductivetime;
    public String timetaken;
    public String percentage;
    public String leftmarks;
    public String studentid;
    public String totalattempted;
    public String correctquestions;
    public String rightmarks;
    public String idletime;
}

/*
 * Gson model of one student's row in a test comparison report: question counts, marks, productive
 * and unproductive time, percentile, rank and profile image, every value kept as a String.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

/**
 *
 * this is response model class of Student Report Compare detail
 */

public class StudentReportCompareDetail {

    /**
     * Only id carries SerializedName. Every other field binds to the JSON key with its own name,
     * so renaming a field leaves it null without any error.
     */
    @SerializedName("id")
    public String id;

    public String studentid;

    public String testid;

    public String description;

    public String date;

    public String subjectid;

    public String totalquestions;

    public String totalattempted;

    public String correctquestions;

    public String incorrectquestions;

    public String leftquestions;

    public String negativemarks;

    public String rightmarks;

    public String leftmarks;

    public String totalmarks;

    public String timetaken;

    public String maximummarks;

    public String duration;

    public String testmark;

    public String percentage;

    public String testname;

    public String idletime;

    public String percentile;

    public String rank;

    public String productivetime;

    public String totalstudent;

    public String unproductivetime;

    public String profileimg;
}

/*
 * Gson target for one question in a solution report. It holds the question metadata and answer,
 * plus the student's bookmark, given answer, and attempt and correctness markers, all as text.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TestSolutionReportDetail {
    @SerializedName("id")
    public String id;
    public String languageid;
    public String typeofquestionid;
    public String difficultylevelid;
    public String lessonid;
    public String subjectid;
    public String sequenceno;
    public String answerid;
    public String essayid;
    public String answer;
    public String essay;
    public String bookmark;
    public String matrixanswerid;
    public String givenanswer;
    public String isattempt;
    public String istrue;

}

/*
 * Gson model of one entry in a report's solution question palette: question id, sequence number,
 * correct and given answers, essay and matrix ids, question type, and attempt, correctness and
 * bookmark strings. Every field has both SerializedName and Expose, so it stays included even when
 * Gson is built to honour only exposed fields.
 */
package sylarix.master.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *
 * This model is for create report solution question pallet list
 */

public class ReportSolutionQuePalletResponseModel {
    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("sequenceno")
    public String sequenceno;

    @Expose
    @SerializedName("answer")
    public String answer;

    @Expose
    @SerializedName("essay")
    public String essay;

    @Expose
    @SerializedName("matrixanswerid")
    public String matrixanswerid;

    @Expose
    @SerializedName("typeofquestionid")
    public String typeofquestionid;

    @Expose
    @SerializedName("isattempt")
    public String isattempt;

    @Expose
    @SerializedName("istrue")
    public String istrue;

    @Expose
    @SerializedName("bookmark")
    public String bookmark;

    @Expose
    @SerializedName("givenanswer")
    public String givenanswer;
}

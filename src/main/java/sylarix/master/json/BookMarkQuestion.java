/*
 * Gson model for one bookmarked question: its text, up to eight option strings, the answer and the
 * given answer, and ids linking it to its test, language and essay. Every field is a string, even
 * isattempt and istrue.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class BookMarkQuestion {

    @SerializedName("id")
    public String id;
    public String answer;
    public String answerid;
    public String essay;
    public String essayid;
    public String givenanswer;
    public String isattempt;
    public String istrue;
    public String languageid;
    public String matrixanswerid;
    public String option1;
    public String option2;
    public String option3;
    public String option4;
    public String option5;
    public String option6;
    public String option7;
    public String option8;
    public String question;
    public String questionid;
    public String sequenceno;
    public String testid;
    public String testname;
    @SerializedName("typeofquestionid")
    public String typeofquestionid;

    public BookMarkQuestion() {
    }
}

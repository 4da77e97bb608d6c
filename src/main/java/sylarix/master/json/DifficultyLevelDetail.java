/*
 * Per-difficulty results of a test: question counts, right, wrong and left marks, total time, and
 * topper marks and time. Every figure is a string.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class DifficultyLevelDetail {
    @SerializedName("totalquestion")
    public String totalquestion;
    public String name;
    public String toppertime;
    public String attempt;
   public String rightmark;
   public String wrongmark;
   public String totalmark;
   public String totaltime;
   public String wrong;
    public String toppermarks;
    public String leftquestionmark;
    public String leftquestion;

    public DifficultyLevelDetail() {
    }
}

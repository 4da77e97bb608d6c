/*
 * Gson target for like and dislike values in three areas: difficulty, question and technical. Each
 * value is text, and a missing key leaves its field null.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TestFeedbackLikes {

    public String difficultylike;
    public String difficultydislike;
    @SerializedName("questionlike")
    public String questionlike;
    public String questiondislike;
    public String technicallike;
    public String technicaldislike;
}

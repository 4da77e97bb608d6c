/*
 * Reads the same "testfeedback" key as TestAnalitycisResponse but maps it to like and dislike
 * counts.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TestFeedbackLikeResponce {

    @SerializedName("testfeedback")
    public TestFeedbackLikes testfeedback;
}

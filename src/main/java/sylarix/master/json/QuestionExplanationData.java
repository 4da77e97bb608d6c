/*
 * Gson model of a question's solution and answer; the JSON key id fills questionid.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class QuestionExplanationData {
	@SerializedName("id")
	public String questionid;
	public String languageid,solution,answer;
}

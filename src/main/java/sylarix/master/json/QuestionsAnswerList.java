/*
 * State for one question: a Questions record plus answer, visibility and visit flags, the checked
 * option and the time taken.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class QuestionsAnswerList {
	public boolean answer;
	public boolean answerval;
	public boolean visible;
	public boolean visit;
	public String checked;
	public Long takentime;
	@SerializedName("sequenceno")
	public String sequenceno;
	public Questions question;
	/**
	 * Defaults to "0"; Gson runs this initializer through the implicit constructor, so the value
	 * stays when the key is absent.
	 */
	public String isAnswerChecked = "0";
}

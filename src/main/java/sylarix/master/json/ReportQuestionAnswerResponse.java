/*
 * Gson wrapper that reads report question rows from the key getquestionanswer.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class ReportQuestionAnswerResponse {
	@SerializedName("getquestionanswer")
	public ReportQuestionAnswersDetail[] getquestionanswer;
}

/*
 * Gson wrapper that reads question data records from the key questiondata.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class QuestionDetailResponse {
	@SerializedName("questiondata")
	public QuestionDataDetail[] questiondata;
}

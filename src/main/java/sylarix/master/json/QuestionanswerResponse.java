/*
 * Gson model listing question ids under the key questions. The nested static Questions class is
 * separate from the top-level Questions type and holds only questionid.
 */
package sylarix.master.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionanswerResponse {
	@SerializedName("questions")
	@Expose
	public List<Questions> questions;

	public static class Questions {
		@Expose
		@SerializedName("questionid")
		public  String questionid;

	}
}

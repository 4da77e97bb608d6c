/*
 * Gson model of a question list reply. It holds question records under the key result,
 * option-shuffle and random-order id strings, and question counts for each lesson.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionsResponse {
	@SerializedName("result")
    public Questions[] result;
	public String optionshuffles;
	public String randomQuestionIds;
	public List<Testlesson> testlesson;

	public static class Testlesson {
		public String  lessonid,countofoptionalquestion,totalque,compulsoryques;
	}
}

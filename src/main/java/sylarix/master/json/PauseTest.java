/*
 * Gson model of a paused test's saved state: ids, languages, remaining time, review and skip ids,
 * the answer for each question, question times, and answer-checked flags.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PauseTest {
	public String testid;
	public String sequenceid;
	public String languages,remainingtime,reviewids,skipids,reviewanswer,studentid;
	/**
	 * The JSON key isanswerchecked fills a field with a different name, so the annotation value is
	 * what binds it.
	 */
	@SerializedName("isanswerchecked")
	public List<Isanswerchecked> isanswercheckedList;
	public PauseTestQuestion[] allanswer;
	public getstrQuestiontime[] qtime;

	public class Isanswerchecked {
		public String id,isanswerchecked;
	}
}

/*
 * Gson wrapper that reads one solution object from the key getquestionsolution.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class QuestionExplanationResponce {
	@SerializedName("getquestionsolution")
	public QuestionExplanationData getquestionsolution;
}

/*
 * Same id, start and end fields as QuestiontimeCalc, but the times are kept as Strings.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class QuestiontimeCalc1 {
	@SerializedName("id")
	public String id;
	public String starttime,endtime;
}

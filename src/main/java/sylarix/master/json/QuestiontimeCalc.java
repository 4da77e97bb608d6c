/*
 * Question id with start and end times as longs; each time stays 0 if absent.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class QuestiontimeCalc {
	@SerializedName("id")
	public String id;
	public long starttime,endtime;

}

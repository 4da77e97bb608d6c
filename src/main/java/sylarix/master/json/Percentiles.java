/*
 * Gson model of a student's result row for one test: a breakdown of marks and questions,
 * percentage, percentile and rank, every value kept as a String.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class Percentiles {
	@SerializedName("id")
	public String id;
	public String testid,date,studentid,subjectid,totalquestions,totalmarks,totalattempted,correctquestions,
			incorrectquestions,leftquestions,negativemarks,rightmarks,leftmarks,maximummarks,timetaken,
					percentage,percentile,rank;
}

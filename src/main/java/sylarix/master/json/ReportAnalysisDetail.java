/*
 * Gson model of one test's analysis report for a student: scores, marks, ranks at city, state,
 * country and institute scope, and time splits. All values are Strings, and only id has an
 * explicit key mapping.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class ReportAnalysisDetail {
	@SerializedName("id")
	public String id;
	public String studentid,testid,description,date,subjectid,totalattempted,correctquestions,incorrectquestions,leftquestions,
			negativemarks,rightmarks,leftmarks,maximummarks,timetaken,duration,
			testmark,percentage,testname,citywiserank,totalquestion,countrywiserank,institutewiserank,idletime,percentile,rank,statewiserank,totalmarks,totalstudent,productivetime,
			unproductivetime;

}

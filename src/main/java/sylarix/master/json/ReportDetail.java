/*
 * Gson model of one report row: a student's counts and marks for a test plus report toggle strings
 * such as ScoreCardReport. Every value is a String, and the field names must match the JSON keys
 * exactly.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class ReportDetail {
	@SerializedName("id")
	public String id;
public String studentid,testid,date,testtype,subjectid,totalquestions,totalattempted,correctquestions,
incorrectquestions,leftquestions,negativemarks,rightmarks,leftmarks,totalmarks,timetaken,
maximummarks,duration,ScoreCardReport,QuestionWiseReport,TimeManagementReport,SolutionReport,TopicReport,
DifficultyLevelReport,ComparisonReport,percentage,testname,allowcertificate,percentile,rank;

}

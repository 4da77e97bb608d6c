/*
 * Gson model of one test package's settings: schedule, duration, marks and a long run of option
 * strings. Only id has an explicit key mapping, so the other fields, including mixed-case ones
 * such as RandomQuestion or ShowSolution, must match the JSON keys exactly, case included, or they
 * stay null.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class PackageDetail {
	@SerializedName("id")
	public String id;
	public String testname,description,date,testtype,totalquestions,duration,
			startdate,enddate,starttime,endtime,instructionid,totalmarks,difficultylevel,status,RandomQuestion,PreserveSequenceQuestion,
			QuestionTime,Clock,TotalAttempt,OptionShuffle,SaveTest,ResponseAllQuestions,ScoreCardReport,QuestionWiseReport,
			ShowSolution,ShowMark,MissedTestSolution,AllowBackMove,TimeManagementReport,MultipleLanguage,SolutionReport,
			ShowReport,ShowResult,ShowCustomMessage,ShowPassFail,GroupBySubject,RankSkip,TopicReport,DifficultyLevelReport,ComparisonReport,TimeBound,autoendtime,autoenddate,packagename;

}

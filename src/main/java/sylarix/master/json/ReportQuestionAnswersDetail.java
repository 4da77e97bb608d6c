/*
 * Gson model of one question in a report. It carries the text, twelve option strings, the correct
 * and given answers, the solution, and the topper's score and time beside the student's own, all
 * as Strings.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class ReportQuestionAnswersDetail {
	@SerializedName("id")
	public String id;
	public String questionid,languageid,question,option1,option2,option3,option4,option5,option6,option7,option8,option9,
			option10,option11,option12,answerid,solution,typeofquestionid,difficultylevel
			,difficultylevelid,subject,subjectid,lesson,lessonid,essay,matrixanswerid,essayid,maximummarks,sequenceno,istrue,totalmarks,
			topperscore,yourscore,toppertime,takentime,answer,givenanswer;
}

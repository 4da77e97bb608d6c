/*
 * Gson model of one test question: text, up to twelve option strings, marks, and answer and
 * classification ids. The JSON key id fills id, while questionid is read from its own key.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class Questions {
	@SerializedName("id")
	public String id;
	public String questionid,languageid,testid,question,sequenceno,rightmarks,
			wrongmarks,option1,option2,option3,option4,option5,option6,option7,option8,option9,option10,option11,option12,
			answerid,typeofquestionid,essay,essayid,matrixanswerid,subjectid,difficultylevelid,lessonid,questiontime;
}

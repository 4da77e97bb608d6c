package sylarix.master.json;

/** A question's text and options in one language (REPORT_SOLUTION_QUESTION_URL "questiondata"). */
public class QuestionDataDetail extends Questions {
}

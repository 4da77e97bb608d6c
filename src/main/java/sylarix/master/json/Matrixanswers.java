package sylarix.master.json;

/** The matrix key of one question (TEST_ANSWER_MATRIX_URL "matrixanswer"). */
public class Matrixanswers extends MatrixAnswerDetail {
    public String questionid;
}

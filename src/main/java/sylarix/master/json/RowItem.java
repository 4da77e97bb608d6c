/*
 * Plain holder for one row of a test list. It holds an image id plus test name, subject name,
 * question count, and start and end dates, each read and replaced through its own getter and
 * setter.
 */
package sylarix.master.json;

public class RowItem {


    /**
     * Kept as a primitive int, so it can never hold null, unlike the String fields, which stay
     * null when given null.
     */
    private int imageId;
    private String testname;
    private String subjectname;
    private String numberOfQuestion;
    private String startdate;
    private String enddate;

    /**
     * imageId arrives as an Integer and is unboxed into the int field, so passing null throws a
     * NullPointerException. The parameter numberofquestion is stored in numberOfQuestion, whose
     * casing differs.
     */
    public RowItem(Integer imageId, String testname, String subjectname, String numberofquestion,String startdate,String enddate) {
        this.imageId = imageId;
        this.testname = testname;
        this.subjectname = subjectname;
        this.numberOfQuestion = numberofquestion;
        this.startdate=startdate;
        this.enddate=enddate;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getTestname() {
        return testname;
    }

    public void setTestname(String testname) {
        this.testname = testname;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getNumberOfQuestion() {
        return numberOfQuestion;
    }

    public void setNumberOfQuestion(String numberOfQuestion) {
        this.numberOfQuestion = numberOfQuestion;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }
}

package sylarix.master.model;

/** A row of the demo dashboard. */
public class TestData {
    private final String id, testname, marks, sdate;

    public TestData(String id, String testname, String marks, String sdate) {
        this.id = id;
        this.testname = testname;
        this.marks = marks;
        this.sdate = sdate;
    }

    public String getTestname() {
        return testname;
    }

    public String getMarks() {
        return marks;
    }

    public String getSdate() {
        return sdate;
    }
}

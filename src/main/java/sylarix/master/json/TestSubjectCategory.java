/*
 * Gson target for one test section: order numbers, cutoff and total time, question count and name.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TestSubjectCategory {

    @SerializedName("id")
    public
    String id;
    public String subjectSequenceNo;
    public String cutofftime;
    public String sequenceno;
    public String totalquestion;
    public String totaltime;
    public String name;
}

/*
 * The list of tests under "test", plus the server's currentdate as a string.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class ExamTestResponse {

    @SerializedName("test")
    public ExamTestDetail[] test;

    public String currentdate;
}

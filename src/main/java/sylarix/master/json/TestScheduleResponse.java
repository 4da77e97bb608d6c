/*
 * Holds the response's current date and the schedule list, which is parsed as ExamTestDetail
 * entries rather than TestSchedule.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TestScheduleResponse {

    public String currentdate;

    @SerializedName("testschedule")
    public ExamTestDetail[] testschedule;
}

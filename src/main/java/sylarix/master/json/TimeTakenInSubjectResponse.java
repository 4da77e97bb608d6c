/*
 * Wraps the per-subject time rows found under key "timetakeninsubject".
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TimeTakenInSubjectResponse {
    @SerializedName("timetakeninsubject")
    public TimeTakenInSubjectDetail[] timetakeninsubject;

}

/*
 * Wraps the per-topic time rows found under key "timetakenintopic".
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TimeTakenInTopicResponse {

    @SerializedName("timetakenintopic")
    public TimeTakenInTopicDetail[] timetakenintopic;

}

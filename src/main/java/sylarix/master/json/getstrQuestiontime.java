/*
 * Gson target for an id with start and end time text.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class getstrQuestiontime {
    @SerializedName("id")
    public String id;
    public String starttime;
    public String endtime;
}

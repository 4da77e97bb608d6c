/*
 * One mail entry: user and student ids, subject, date, name, description and a viewstatus string.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class Inbox {

    @SerializedName("id")
    public String id;

    public String tostudentid;

    public String subject;

    public String date;

    public String name;

    public String description;

    public String viewstatus;
    public String userid;

    public Inbox() {
    }
}

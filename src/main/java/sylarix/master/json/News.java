/*
 * Gson model for a news item: date, name, course name and id, description and ispublish, all
 * strings.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class News {
    @SerializedName("id")
    public String id;

    public String date;

    public String name;

    public String course;

    public String courseid;

    public String description;

    public String ispublish;

    public News() {
    }
}

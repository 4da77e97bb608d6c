/*
 * Gson target for one video: name, description, file location, download and publish values, and
 * its course id.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class VideoDetail {

    @SerializedName("id")
    public String id;
    public String name;
    public String description;
    public String filelocation;
    public String download;
    public String courseid;
    public String ispublish;
}

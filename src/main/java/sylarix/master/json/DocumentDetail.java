/*
 * Gson model for a course document; filelocation holds the file reference, and download and
 * ispublish are plain strings.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class DocumentDetail {

    @SerializedName("id")
    public String id;

    public String courseid;

    public String coursename;

    public String name;

    public String description;

    public String filelocation;

    public String ispublish;
    public String download;

    public DocumentDetail() {
    }
}

/*
 * Gson model for a subject: its id, name, description and ispublish value, all as strings.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class DeshboardSubject {

    @SerializedName("id")
    public String id;

    public String name;

    public String description;

    public String ispublish;

    public DeshboardSubject() {
    }
}

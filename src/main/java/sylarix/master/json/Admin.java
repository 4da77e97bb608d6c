/*
 * Gson model for one admin entry: an id and a name, both kept as text.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class Admin {

    @SerializedName("id")
    public String id;

    public String name;

    public Admin() {
    }

}

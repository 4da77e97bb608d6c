/*
 * Gson target for one topper: name, percentage and rank, all as text.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TopperPercentage {

   @SerializedName("name")
    public String name;
    public String percentage;
    public String rank;
}

/*
 * A remark tied to a range given by rangefrom and rangeto, both kept as text.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class CustomMassages {

    @SerializedName("id")
    public String id;

    public String remark;
    public String rangefrom;
    public String rangeto;

    public CustomMassages() {
    }
}

/*
 * Gson target for one instruction entry: id, name and description text.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TestInstructionData {
    @SerializedName("id")
    public String id;
    public String name;
    public String description;
}

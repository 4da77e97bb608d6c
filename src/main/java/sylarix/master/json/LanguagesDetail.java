/*
 * A language id and name, with wrong and currect strings bound to keys spelled exactly so.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class LanguagesDetail {

    @SerializedName("id")
    public String id;
  public String  name;
    public String wrong;
    public String currect;

    public LanguagesDetail() {
    }
}

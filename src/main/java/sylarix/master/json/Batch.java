/*
 * Gson model for a batch, with its course id and start and end dates as raw strings.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class Batch {

    @SerializedName("id")
    public String id;

    public String name;

    public String startdate;

    public String enddate;

    public String courseid;

    /**
     * UI selection flag; it defaults to false and changes through the setter below or a matching
     * JSON key.
     */
    public boolean isChkBoxChecked;

    public void setIsCheckBoxChecked(boolean isChecked) {
        this.isChkBoxChecked = isChecked;
    }

    public boolean isChkBoxChecked() {
        return isChkBoxChecked;
    }
}

package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a course, plus a UI selection flag that starts false and is toggled through
 * setIsCheckBoxChecked.
 */
public class Course {

    @SerializedName("id")
    public String id;

    public String name;

    public String description;

    public String ispublish;
    public boolean isChkBoxChecked;

    public void setIsCheckBoxChecked(boolean isChecked) {
        this.isChkBoxChecked = isChecked;
    }

    public boolean isChkBoxChecked() {
        return isChkBoxChecked;
    }
}

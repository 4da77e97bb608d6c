/*
 * Gson model for an institute, with its address and country, state and city ids, plus a selection
 * flag.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class Institute {

    @SerializedName("id")
    public String id;

    public String address;

    public String name;

    public String countryid;

    public String stateid;

    public String cityid;

    /**
     * Selection flag; it is false after the no-arg constructor and changes through
     * setIsCheckBoxChecked.
     */
    public boolean isChkBoxChecked;

    public Institute() {
    }

    public void setIsCheckBoxChecked(boolean isChecked) {
        this.isChkBoxChecked = isChecked;
    }

    public boolean isChkBoxChecked() {
        return isChkBoxChecked;
    }
}

/*
 * Wraps the topper list found under key "gettopper", or null when that key is absent.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TopperPercentageResponce {

     @SerializedName("gettopper")
    public  TopperPercentage[] gettopper;
}

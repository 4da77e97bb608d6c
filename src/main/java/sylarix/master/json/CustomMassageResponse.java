/*
 * Binds the "practicepercentage" array, read into CustomMassages entries.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class CustomMassageResponse {

    @SerializedName("practicepercentage")
    public CustomMassages[] practicepercentage;
}

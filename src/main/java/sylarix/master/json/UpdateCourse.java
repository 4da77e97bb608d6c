/*
 * Gson target that keeps only the "result" string of a course update.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class UpdateCourse {
    @SerializedName("result")
     public String result;


}

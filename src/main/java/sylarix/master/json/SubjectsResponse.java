/*
 * Gson target holding the array read from key "Subjects".
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class SubjectsResponse {
    @SerializedName("Subjects")
    public Subjects[] Subjects;
}

/*
 * Binds the "matrixanswer" array, parsed into Matrixanswers entries.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class MatrixanswerResponse {

    @SerializedName("matrixanswer")
    public Matrixanswers[] matrixanswer;

    public MatrixanswerResponse() {
    }

}

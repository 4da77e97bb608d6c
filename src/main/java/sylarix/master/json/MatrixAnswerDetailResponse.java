/*
 * Binds the "matrixanswerdata" array of MatrixAnswerDetail rows.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class MatrixAnswerDetailResponse {

@SerializedName("matrixanswerdata")
public MatrixAnswerDetail[] matrixanswerdata;
}

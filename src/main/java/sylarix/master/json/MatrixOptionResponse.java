/*
 * Here the MatrixOption array sits under the "result" key.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class MatrixOptionResponse {

@SerializedName("result")
public MatrixOption[] result;

public MatrixOptionResponse() {
}

}

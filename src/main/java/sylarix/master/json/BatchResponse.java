/*
 * Wraps the "batch" array of Batch entries; null when the key is missing.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class BatchResponse {

    @SerializedName("batch")
    public Batch[] batch;
}

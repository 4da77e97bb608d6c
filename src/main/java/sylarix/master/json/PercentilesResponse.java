/*
 * Gson wrapper that reads an array of percentile rows from the key percentile.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class PercentilesResponse {
	@SerializedName("percentile")
	public Percentiles[] percentile;
}

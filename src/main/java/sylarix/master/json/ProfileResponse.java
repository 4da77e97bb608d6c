/*
 * Gson wrapper that reads an array of profile records from the JSON key result.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class ProfileResponse {
	@SerializedName("result")
	public ProfileDetail[] result;
}

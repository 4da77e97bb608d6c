/*
 * Gson wrapper that reads an array of package records plus one currency string.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class PackagesResponse {
	@SerializedName("packages")
	public Packages[] packages;

	public String currency;
}

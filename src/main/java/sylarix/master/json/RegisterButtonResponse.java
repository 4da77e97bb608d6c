/*
 * Gson model of a signup window: start date, end date and a restriction-allow flag, each kept as a
 * String.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class RegisterButtonResponse {
	@SerializedName("startdate")
	public String startdate;
	@SerializedName("enddate")
	public String enddate;
	@SerializedName("signuprestrictionallow")
	public String signuprestrictionallow;
}

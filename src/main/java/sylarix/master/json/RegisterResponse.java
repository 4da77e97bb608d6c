/*
 * Gson model of a registration reply holding result, error and duration strings.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse {
	@SerializedName("result")
	public String result;
	public String error;
	public String duration;
}

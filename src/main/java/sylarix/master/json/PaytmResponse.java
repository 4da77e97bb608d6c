/*
 * Gson model of a token reply; the JSON key txnToken is stored in the CHECKSUMHASH field.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class PaytmResponse {
	@SerializedName("status")
	public String status;
	@SerializedName("msg")
	public String msg;
	@SerializedName("txnToken")
	public String CHECKSUMHASH;
}

/*
 * Gson model of a card charge reply; the nested source object holds the card's origin details.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class StripeResponse {
	@SerializedName("id")
	public String id;
	public String balance_transaction,customer,currency,description,status,result,message;
	public StripeSource source;
}

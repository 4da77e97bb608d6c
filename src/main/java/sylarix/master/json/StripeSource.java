/*
 * Card source details: id, billing city, country and zip, brand, and issuing country.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class StripeSource {
	@SerializedName("id")
	public String id;
	public String address_city,address_country,address_zip,brand,country;
}

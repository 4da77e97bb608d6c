/*
 * Gson model of payment gateway settings and order outcome fields. Every value is a String, and
 * every field except id is bound by its field name.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class PaymentData {
	@SerializedName("id")
	public String id;
	public String workingkey,accesscode,merchantid,clientid,clientsecret,stripesecretkey,stripepublishablekey,websiteforapp,channelidforapp,websiteforweb,channelidforweb, date,industrytypeid,paymentgateway,transactioncharge,currency,status,result,orderid;
}

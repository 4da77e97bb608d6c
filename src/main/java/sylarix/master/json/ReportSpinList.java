/*
 * Id and name pair, with id bound to the JSON key id.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class ReportSpinList {
	@SerializedName("id")
	public String id;
	public String name;
}

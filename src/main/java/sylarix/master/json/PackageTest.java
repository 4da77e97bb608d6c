/*
 * Gson model holding a test id and name, with id bound to the JSON key id.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class PackageTest {
	@SerializedName("id")
	public String id;
	public String name;
}

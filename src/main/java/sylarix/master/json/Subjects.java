/*
 * Gson model of a subject holding an id, name, description and publish flag.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class Subjects {
	@SerializedName("id")
	public String id;
	public String name,description,ispublish;
}

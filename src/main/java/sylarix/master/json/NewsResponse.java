/*
 * Gson model that reads an array of news entries from the JSON key news.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class NewsResponse {
	@SerializedName("news")
	public News[] news;
}

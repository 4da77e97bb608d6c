/*
 * Gson wrapper that reads a single paused test state from the key allanswer.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class PauseTestResponce {
	@SerializedName("allanswer")
	public PauseTest allanswer;
}

/*
 * Saved answer and time taken for one question, all as Strings.
 */
package sylarix.master.json;

public class PauseTestQuestion {
	public String id,answer,takentime;
}

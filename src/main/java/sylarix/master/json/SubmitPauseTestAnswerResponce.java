/*
 * Declares no fields, so any JSON parsed into it keeps no values.
 */
package sylarix.master.json;

public class SubmitPauseTestAnswerResponce {
}

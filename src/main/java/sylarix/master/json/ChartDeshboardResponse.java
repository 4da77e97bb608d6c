/*
 * Binds the "performanceanalysis" array of ChartDashboardDetail rows; null when the key is absent.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class ChartDeshboardResponse {
    @SerializedName("performanceanalysis")
    public ChartDashboardDetail[] performanceanalysis;
    public ChartDeshboardResponse() {
    }
}

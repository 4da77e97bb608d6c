/*
 * Wraps the video list found under key "video", or null when that key is absent.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class VideoResponse {
    @SerializedName("video")
    public VideoDetail[] video;
}

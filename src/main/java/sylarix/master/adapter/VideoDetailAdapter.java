package sylarix.master.adapter;

import android.content.Context;

import sylarix.master.R;
import sylarix.master.ResponseModel.VideoDetailResponse;

import java.util.List;

/** The videos a package contains (rows video_item, without the play and download actions). */
public class VideoDetailAdapter extends ContentListAdapter<VideoDetailResponse> {

    public VideoDetailAdapter(Context context, List<VideoDetailResponse> videos) {
        super(context, videos, R.layout.video_item, R.id.videostitle, R.id.videoscontent, R.id.tvView, R.id.videosimage);
    }

    @Override
    String name(VideoDetailResponse video) {
        return video.name;
    }

    @Override
    String description(VideoDetailResponse video) {
        return video.description;
    }
}

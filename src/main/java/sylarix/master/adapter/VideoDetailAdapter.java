package sylarix.master.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sylarix.master.R;
import sylarix.master.ResponseModel.VideoDetailResponse;

import java.util.List;

/** The videos a package contains (rows video_item, without the play and download actions). */
public class VideoDetailAdapter extends RecyclerView.Adapter<VideoDetailAdapter.VideoViewHolder> {

    private final Context context;
    private final List<VideoDetailResponse> videos;

    public VideoDetailAdapter(Context context, List<VideoDetailResponse> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.video_item, parent, false);
        v.findViewById(R.id.tvView).setVisibility(View.GONE);
        v.findViewById(R.id.videosimage).setVisibility(View.GONE);
        return new VideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        VideoDetailResponse video = videos.get(position);
        holder.title.setText(video.name);
        holder.content.setText(Html.fromHtml(video.description == null ? "" : video.description));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        final TextView title, content;

        VideoViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.videostitle);
            content = v.findViewById(R.id.videoscontent);
        }
    }
}

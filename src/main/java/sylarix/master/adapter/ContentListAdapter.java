package sylarix.master.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** What a package holds, a row each: its name and description, without the row's actions. */
abstract class ContentListAdapter<T> extends RecyclerView.Adapter<ContentListAdapter.ContentViewHolder> {

    private final Context context;
    private final List<T> items;
    private final int layout, titleId, contentId;
    private final int[] actionIds;

    ContentListAdapter(Context context, List<T> items, int layout, int titleId, int contentId, int... actionIds) {
        this.context = context;
        this.items = items;
        this.layout = layout;
        this.titleId = titleId;
        this.contentId = contentId;
        this.actionIds = actionIds;
    }

    abstract String name(T item);

    abstract String description(T item);

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(layout, parent, false);
        for (int id : actionIds) v.findViewById(id).setVisibility(View.GONE);
        return new ContentViewHolder(v, titleId, contentId);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        T item = items.get(position);
        holder.title.setText(name(item));
        holder.content.setText(Html.fromHtml(description(item) == null ? "" : description(item)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        final TextView title, content;

        ContentViewHolder(View v, int titleId, int contentId) {
            super(v);
            title = v.findViewById(titleId);
            content = v.findViewById(contentId);
        }
    }
}

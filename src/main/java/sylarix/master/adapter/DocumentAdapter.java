package sylarix.master.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sylarix.master.R;
import sylarix.master.ResponseModel.DocumentDetailResponse;

import java.util.List;

/** The documents a package contains (rows document_item, without the view and download actions). */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {

    private final Context context;
    private final List<DocumentDetailResponse> documents;

    public DocumentAdapter(Context context, List<DocumentDetailResponse> documents) {
        this.context = context;
        this.documents = documents;
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.document_item, parent, false);
        v.findViewById(R.id.tvViewDoc).setVisibility(View.GONE);
        v.findViewById(R.id.documentsimage).setVisibility(View.GONE);
        return new DocumentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        DocumentDetailResponse document = documents.get(position);
        holder.title.setText(document.documentname);
        holder.content.setText(Html.fromHtml(document.description == null ? "" : document.description));
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    static class DocumentViewHolder extends RecyclerView.ViewHolder {
        final TextView title, content;

        DocumentViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.documentstitle);
            content = v.findViewById(R.id.documentscontent);
        }
    }
}

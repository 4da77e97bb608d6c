package sylarix.master.adapter;

import android.content.Context;

import sylarix.master.R;
import sylarix.master.ResponseModel.DocumentDetailResponse;

import java.util.List;

/** The documents a package contains (rows document_item, without the view and download actions). */
public class DocumentAdapter extends ContentListAdapter<DocumentDetailResponse> {

    public DocumentAdapter(Context context, List<DocumentDetailResponse> documents) {
        super(context, documents, R.layout.document_item, R.id.documentstitle, R.id.documentscontent, R.id.tvViewDoc, R.id.documentsimage);
    }

    @Override
    String name(DocumentDetailResponse document) {
        return document.documentname;
    }

    @Override
    String description(DocumentDetailResponse document) {
        return document.description;
    }
}

package sylarix.master.adapter;

import android.content.Context;

import sylarix.master.RegistrationActivity;
import sylarix.master.json.Batch;

/** The batches a new student picks: RegistrationActivity.batchid / batchName. */
public class MultiSelectBatchListAdapter extends MultiSelectListAdapter {

    private final Batch[] batches;

    public MultiSelectBatchListAdapter(Context context, Batch[] batches) {
        super(context, batches.length);
        this.batches = batches;
    }

    @Override
    String getId(int i) {
        return batches[i].id;
    }

    @Override
    String getName(int i) {
        return batches[i].name;
    }

    @Override
    void setChecked(int i, boolean checked) {
        batches[i].setIsCheckBoxChecked(checked);
    }

    @Override
    void onSelection(String ids, String names) {
        RegistrationActivity.batchid = ids;
        RegistrationActivity.batchName = names;
    }
}

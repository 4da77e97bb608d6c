package sylarix.master.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/** A spinner whose dialog picks several items (the languages of a test); it shows the picked ones. */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    public interface OnSpinnerEventsListener {
        void onSpinnerOpened(Spinner spinner);

        void onSpinnerClosed(Spinner spinner);
    }

    private String[] items = new String[0];
    private boolean[] selection = new boolean[0];
    private final ArrayAdapter<String> adapter;
    private OnSpinnerEventsListener listener;

    public MultiSelectionSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
        refresh();
    }

    public void setItems(String[] items) {
        this.items = items;
        this.selection = new boolean[items.length];
        refresh();
    }

    public List<Integer> getSelectedIndicies() {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < selection.length; i++) {
            if (selection[i]) selected.add(i);
        }
        return selected;
    }

    public void setSpinnerEventsListener(OnSpinnerEventsListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        if (listener != null) listener.onSpinnerOpened(this);
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selection, this)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        refresh();
                        if (listener != null) listener.onSpinnerClosed(MultiSelectionSpinner.this);
                    }
                })
                .show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selection[which] = isChecked;
    }

    private void refresh() {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) shown.append(shown.length() > 0 ? ", " : "").append(items[i]);
        }
        adapter.clear();
        adapter.add(shown.length() > 0 ? shown.toString() : "Select Language");
    }
}

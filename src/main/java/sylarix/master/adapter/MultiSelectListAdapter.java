package sylarix.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import sylarix.master.R;

/** Check boxes over named items (rows dlg_multiselect_cource): each click hands on the checked ids and names. */
abstract class MultiSelectListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final boolean[] array;

    MultiSelectListAdapter(Context context, int count) {
        this.inflater = LayoutInflater.from(context);
        this.array = new boolean[count];
    }

    abstract String getId(int i);

    abstract String getName(int i);

    abstract void setChecked(int i, boolean checked);

    /** ids joined with ",", names with ", " */
    abstract void onSelection(String ids, String names);

    public int getCount() {
        return array.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dlg_multiselect_cource, null);
        }
        CheckBox chkBox = (CheckBox) convertView.findViewById(R.id.chkBox_rowLayout);
        chkBox.setText(getName(position));
        chkBox.setChecked(array[position]);
        chkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                array[position] = !array[position];
                setChecked(position, array[position]);
                StringBuilder ids = new StringBuilder(), names = new StringBuilder();
                for (int i = 0; i < array.length; i++) {
                    if (array[i]) {
                        ids.append(ids.length() > 0 ? "," : "").append(getId(i));
                        names.append(names.length() > 0 ? ", " : "").append(getName(i));
                    }
                }
                onSelection(ids.toString(), names.toString());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}

/*
 * Supplies numbered question buttons to an AdapterView, styled by a TypeOfData mode fixed at
 * construction. In Questionlist and QuestionReview mode, each button's background color comes from
 * two lookups: a status code read from colors, then colorcode mapping that code to a color
 * resource. In solutionQuestionList mode only the label is set. When
 * OnlineTestFragment.testsubjectall is set, Questionlist mode reaches colors through colorList,
 * whose strings are parsed as indices into colors.
 */
package sylarix.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sylarix.master.R;
import sylarix.master.fragments.OnlineTestFragment;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class QuestionlistAdapter extends BaseAdapter {

    /**
     * Items are shown as button labels through toString(); getCount reads this list's size, so
     * SetData must have run before the adapter is attached.
     */
    private List<Object> items = null;
    private ArrayList<Object> allItems;
    private Context context;
    private TypeOfData typeOfData;
    private List<String> colorList;
    private int[] colors;

    /**
     * Status codes from colors index this table, so each code must lie between 0 and 6.
     */
    int[] colorcode = new int[]{R.color.white, R.color.orange,R.color.lightgreen,R.color.sendGreen,R.color.skyblue,R.color.PackageBg,R.color.red};

    public QuestionlistAdapter(Context context, List list, TypeOfData typeOfData) {
        this.context = context;
        this.typeOfData = typeOfData;
        SetData(list);
    }

    /**
     * Supplies the colors and colorList that Questionlist and QuestionReview modes read; the
     * three-argument constructor leaves both null and suits only solutionQuestionList.
     */
    public QuestionlistAdapter(Context context, List list, int[] colors, List<String> colorList, TypeOfData typeOfData) {
        this.context = context;
        this.typeOfData = typeOfData;
        this.colorList = colorList;
        this.colors = colors;
        SetData(list);
    }


    /**
     * Keeps the caller's list itself as items, so later changes to it appear after
     * notifyDataSetChanged, and copies its current elements into allItems.
     */
    public void SetData(List list) {
        this.items = list;
        this.allItems = new ArrayList();
        this.allItems.addAll(this.items);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; the holder is stored as the
        // view's tag so later calls reuse the TextView lookup.
        if (convertView == null) {
            convertView = new View(this.context);
            if (this.typeOfData == TypeOfData.Questionlist) {
                convertView= layoutInflater.inflate(R.layout.questionlistbutton, null);
                holder = new ViewHolder((TextView) convertView.findViewById(R.id.btquestionnumber));
                convertView.setTag(holder);
            } else if (this.typeOfData == TypeOfData.QuestionReview) {
                convertView= layoutInflater.inflate(R.layout.questionlistbutton, null);
                holder = new ViewHolder((TextView) convertView.findViewById(R.id.btquestionnumber));
                convertView.setTag(holder);
            } else if (this.typeOfData == TypeOfData.solutionQuestionList) {
                convertView= layoutInflater.inflate(R.layout.questionlistbutton, null);
                holder = new ViewHolder((TextView) convertView.findViewById(R.id.btquestionnumber));
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (this.typeOfData == TypeOfData.Questionlist) {
            if (OnlineTestFragment.testsubjectall) {
                // Example: if colorList.get(position) is "5" and colors[5] is 2, the background is
                // colorcode[2], lightgreen; the string must parse as an int that indexes within
                // colors.
                holder.title.setBackgroundColor(this.context.getResources().getColor(colorcode[this.colors[Integer.parseInt(this.colorList.get(position))]]));
            } else {
                // Without the subject filter, colors is indexed by position directly, so it needs
                // at least getCount() entries.
                holder.title.setBackgroundColor(this.context.getResources().getColor(colorcode[colors[position]]));
            }
            holder.title.setText(this.items.get(position).toString());
            // In this mode the label color is the same for every status code.
            holder.title.setTextColor(this.context.getResources().getColor(R.color.PackageBg));
        } else if (this.typeOfData == TypeOfData.QuestionReview) {
            holder.title.setBackgroundColor(this.context.getResources().getColor(colorcode[this.colors[Integer.parseInt(this.colorList.get(position))]]));
            holder.title.setText(this.items.get(position).toString());
        } else if (this.typeOfData == TypeOfData.solutionQuestionList) {
            holder.title.setText(this.items.get(position).toString());
        }
        return convertView;
    }

    public class ViewHolder {
        TextView title;

        public ViewHolder(TextView textview) {
            this.title = textview;
            this.title.setTypeface(Global.AppsFont);
        }
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }
}

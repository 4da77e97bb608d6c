/*
 * Shows courses on the login screen as a list of checkboxes where only one can be checked. The
 * boolean array records which row is checked; getView copies it into each checkbox and into each
 * Course object's flag. A click rewrites the whole array and every Course flag so only the tapped
 * row is true. It then publishes that course's id and name to static fields on LoginActivity and
 * refreshes the list. getCheckedValue and getCheckedName read the Course flags to report the
 * chosen course.
 */
package sylarix.master.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import sylarix.master.LoginActivity;
import sylarix.master.R;
import sylarix.master.json.Course;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectLoginlistAdapter extends BaseAdapter {

    Context context;
    Course[] mCourse;
    LayoutInflater inflater;
    List<String> selectedCource = new ArrayList();
    List<String> getSelectedCourceName = new ArrayList();
    boolean[] array;
    int selectedPosition = -1;
    boolean ischeked = true;

    public SingleSelectLoginlistAdapter(Context context, Course[] courses) {
        this.context = context;
        this.mCourse = courses;
        // Java zero-fills this array, so no row shows as checked until the user taps one.
        this.array = new boolean[courses.length];
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public int getCount() {
        return this.mCourse.length;
    }

    public Object getItem(int position) {
        // Returns the position itself rather than a Course; course data is read through getName or
        // mCourse.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    public String getName(int i) {
        return this.mCourse[i].name;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder view;
        if (convertView == null) {
            // Rows are inflated only when nothing is recycled; the ViewHolder tag keeps the
            // CheckBox lookup for reuse.
            convertView = inflater.inflate(R.layout.dlg_multiselect_cource, null);
            view = new ViewHolder();
            view.chkBox = (CheckBox) convertView.findViewById(R.id.chkBox_rowLayout);
            convertView .setTag(view);

        } else
            view = (ViewHolder) convertView .getTag();
        Course user = this.mCourse[position];
        view.chkBox.setText(user.name);
        // The checked state is set from array on every bind, so a recycled checkbox never shows
        // the state of the row it held before.
        view.chkBox.setChecked(this.array[position]);
        this.mCourse[position].setIsCheckBoxChecked(this.array[position]);
        // Captured as final so the click handler knows which row it belongs to.
        final int i = position;
        view.chkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String courseId = "";
                String courseName = "";
                // Single selection: only the clicked row stays checked
                for (int j = 0; j < array.length; j++) {
                    if (j == i) {
                        array[j] = true;
                        courseName = mCourse[i].name;
                        courseId = mCourse[i].id;
                        Log.e("selectcoursename", courseName);
                    } else {
                        array[j] = false;
                    }
                    mCourse[j].setIsCheckBoxChecked(array[j]); // rows off the screen too

                }
                // Set after the loop, so the static fields name the same course whose flag was
                // just set to true.
                LoginActivity.courseid = courseId;
                LoginActivity.courseName = courseName;
                // Rebinding the visible rows clears the check mark of the previously chosen course
                // on screen.
                SingleSelectLoginlistAdapter.this.notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Returns the id of each course whose flag is set; after a click this is exactly the tapped
     * course, because onClick rewrites every flag.
     */
    public List<String> getCheckedValue() {
        List<String> myList = new ArrayList();
        for (int i = 0; i < this.mCourse.length; i++) {
            Course user = this.mCourse[i];
            if (user.isChkBoxChecked) {
                myList.add(user.id);
            }
        }
        return myList;
    }

    /**
     * Same walk as getCheckedValue, returning names in array order instead of ids.
     */
    public List<String> getCheckedName() {
        List<String> mylist = new ArrayList();
        for (int i = 0; i < this.mCourse.length; i++) {
            Course user = this.mCourse[i];
            if (user.isChkBoxChecked) {
                mylist.add(user.name);
            }
        }
        return mylist;
    }

    private class ViewHolder {
        CheckBox chkBox;

        private ViewHolder() {
        }
    }
}

package sylarix.master.adapter;

import android.content.Context;

import sylarix.master.RegistrationActivity;
import sylarix.master.json.Course;

/** The courses a new student picks: RegistrationActivity.courseid / courseName. */
public class MultiSelectRegisterListAdapter extends MultiSelectListAdapter {

    private final Course[] courses;

    public MultiSelectRegisterListAdapter(Context context, Course[] courses) {
        super(context, courses.length);
        this.courses = courses;
    }

    @Override
    String getId(int i) {
        return courses[i].id;
    }

    @Override
    String getName(int i) {
        return courses[i].name;
    }

    @Override
    void setChecked(int i, boolean checked) {
        courses[i].setIsCheckBoxChecked(checked);
    }

    @Override
    void onSelection(String ids, String names) {
        RegistrationActivity.courseid = ids;
        RegistrationActivity.courseName = names;
    }
}

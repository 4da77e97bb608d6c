package sylarix.master.adapter;

import android.content.Context;

import sylarix.master.RegistrationActivity;
import sylarix.master.json.Institute;

/** The institutes a new student picks: RegistrationActivity.instituteid / institutename. */
public class MultiSelectInstituteListAdapter extends MultiSelectListAdapter {

    private final Institute[] institutes;

    public MultiSelectInstituteListAdapter(Context context, Institute[] institutes) {
        super(context, institutes.length);
        this.institutes = institutes;
    }

    @Override
    String getId(int i) {
        return institutes[i].id;
    }

    @Override
    String getName(int i) {
        return institutes[i].name;
    }

    @Override
    void setChecked(int i, boolean checked) {
        institutes[i].setIsCheckBoxChecked(checked);
    }

    @Override
    void onSelection(String ids, String names) {
        RegistrationActivity.instituteid = ids;
        RegistrationActivity.institutename = names;
    }
}

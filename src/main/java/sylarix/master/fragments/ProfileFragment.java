package sylarix.master.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.json.ProfileDetail;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Global;

/** The student's profile (PROFILE_URL, as MainActivity and the dashboard keep it in Global.profileDetail). */
public class ProfileFragment extends Fragment {

    private MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        // the profile MainActivity and the dashboard loaded from PROFILE_URL
        ProfileDetail profile = Global.profileDetail;
        TextView name = (TextView) rootView.findViewById(R.id.tvname);
        name.setTypeface(Global.AppsFont);
        name.setText(profile.name);
        ((TextView) rootView.findViewById(R.id.tvemail)).setText(profile.email);
        ((TextView) rootView.findViewById(R.id.tvmobile)).setText(profile.mobileno);
        ((TextView) rootView.findViewById(R.id.tvcourse)).setText(profile.coursename);
        ((TextView) rootView.findViewById(R.id.tvinstitute)).setText(profile.institutename);
        ((TextView) rootView.findViewById(R.id.tvaddress)).setText(profile.address);
        ((TextView) rootView.findViewById(R.id.tvregistrationdate)).setText(profile.registrationdate);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!Global.menuStatic) {
            mainActivity.setTitle(AppController.getInstance().setTitle(9));
        } else {
            mainActivity.setTitle("Profile");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }
}

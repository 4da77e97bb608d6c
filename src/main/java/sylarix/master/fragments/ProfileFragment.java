package sylarix.master.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.ProfileDetail;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.HashMap;
import java.util.Map;

/** The student's profile (PROFILE_URL). */
public class ProfileFragment extends Fragment {

    private MainActivity mainActivity;
    private TextView name, email, mobile, course, institute, address, registrationdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);
        name = (TextView) rootView.findViewById(R.id.tvname);
        email = (TextView) rootView.findViewById(R.id.tvemail);
        mobile = (TextView) rootView.findViewById(R.id.tvmobile);
        course = (TextView) rootView.findViewById(R.id.tvcourse);
        institute = (TextView) rootView.findViewById(R.id.tvinstitute);
        address = (TextView) rootView.findViewById(R.id.tvaddress);
        registrationdate = (TextView) rootView.findViewById(R.id.tvregistrationdate);
        name.setTypeface(Global.AppsFont);
        getProfile();
        return rootView;
    }

    private void getProfile() {
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.PROFILE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Global.profileDetail = JSONUtils.getProfile(response);
                ProfileDetail profile = Global.profileDetail;
                name.setText(profile.name);
                email.setText(profile.email);
                mobile.setText(profile.mobileno);
                course.setText(profile.coursename);
                institute.setText(profile.institutename);
                address.setText(profile.address);
                registrationdate.setText(profile.registrationdate);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.StudentID);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq);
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

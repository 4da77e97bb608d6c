package sylarix.master.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.json.Admin;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.RegisterResponse;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.HashMap;
import java.util.Map;

/** A message to an admin: a reply (arguments "to", the sender, and "id", the message) or a new one. */
public class InboxComposeFragment extends Fragment {

    private MainActivity mainActivity;
    private Spinner spadmin;
    private EditText etsubject, etmessage;
    private Admin[] admins = new Admin[0];
    private String to = "", replyid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inbox_compose, container, false);
        if (getArguments() != null) {
            to = getArguments().getString("to", "");
            replyid = getArguments().getString("id", "");
        }
        ((TextView) rootView.findViewById(R.id.tvto)).setText(replyid.equals("") ? "New message" : "Reply to " + to);
        spadmin = (Spinner) rootView.findViewById(R.id.spadmin);
        etsubject = (EditText) rootView.findViewById(R.id.etsubject);
        etmessage = (EditText) rootView.findViewById(R.id.etmessage);
        rootView.findViewById(R.id.btsend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isValid = admins.length > 0;
                if (etsubject.getText().toString().trim().equals("")) {
                    etsubject.setError("Enter Subject");
                    isValid = false;
                }
                if (etmessage.getText().toString().trim().equals("")) {
                    etmessage.setError("Enter Message");
                    isValid = false;
                }
                if (isValid) {
                    sendMail(admins[spadmin.getSelectedItemPosition()].id);
                }
            }
        });
        getAdmin();
        return rootView;
    }

    private void getAdmin() {
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.ADMIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                admins = JSONUtils.getAdmin(response);
                String[] names = new String[admins.length];
                int selected = 0;
                for (int i = 0; i < admins.length; i++) {
                    names[i] = admins[i].name;
                    if (admins[i].name.equals(to)) selected = i;
                }
                spadmin.setAdapter(new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, names));
                spadmin.setSelection(selected);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(strReq);
    }

    private void sendMail(final String adminid) {
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.SEND_MAIL_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                RegisterResponse registerResponse = JSONUtils.InsertMail(response);
                if (registerResponse.result != null && registerResponse.result.contains("success")) {
                    Toast.makeText(mainActivity, "Message sent", Toast.LENGTH_SHORT).show();
                    // the inbox below shows the list as the server now holds it
                    for (Fragment f : mainActivity.getSupportFragmentManager().getFragments()) if (f instanceof InboxFragment) ((InboxFragment) f).getInbox();
                    if (isAdded()) mainActivity.removeCurrentFragment(); // unless the student has gone back already
                } else {
                    Toast.makeText(mainActivity, registerResponse.result, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.StudentID);
                params.put("userid", adminid);
                params.put("subject", etsubject.getText().toString().trim());
                params.put("description", etmessage.getText().toString().trim());
                params.put("replyid", replyid);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(strReq);
    }

    @Override
    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }
}

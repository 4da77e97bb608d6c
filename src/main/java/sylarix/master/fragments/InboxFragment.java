package sylarix.master.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import sylarix.master.adapter.ListAdapter;
import sylarix.master.json.Inbox;
import sylarix.master.json.JSONUtils;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The student's messages with the admins; a row's reply icon, or "compose", opens InboxComposeFragment. */
public class InboxFragment extends Fragment {

    private MainActivity mainActivity;
    private ListView list;
    private TextView datanotavailable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inbox, container, false);
        list = (ListView) rootView.findViewById(R.id.list);
        datanotavailable = (TextView) rootView.findViewById(R.id.datanotavailable);
        rootView.findViewById(R.id.btcompose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragmentManager().beginTransaction()
                        .add(R.id.frame_container, new InboxComposeFragment())
                        .addToBackStack(null)
                        .commit();
            }
        });
        getInbox();
        return rootView;
    }

    public void getInbox() {
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.INBOX_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Inbox[] mails = JSONUtils.getInbox(response);
                list.setAdapter(new ListAdapter(mainActivity, Arrays.asList(mails), TypeOfData.Inbox, getParentFragmentManager()));
                datanotavailable.setVisibility(mails.length == 0 ? View.VISIBLE : View.GONE);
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
            mainActivity.setTitle(AppController.getInstance().setTitle(8));
        } else {
            mainActivity.setTitle("Inbox");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }
}

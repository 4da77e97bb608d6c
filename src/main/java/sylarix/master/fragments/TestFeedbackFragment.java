/*
 * Shows a like/dislike feedback form for one finished test and sends the student's choices to the
 * server. onCreateView reads the test's arguments, wires six toggle buttons to the shared btlike
 * listener and calls getLikes, which posts the testid and fills the six counters from the reply.
 * The parallel arrays blike (the student's own pick) and like (the displayed totals) are shared by
 * btlike, getLikes and submitlikes, indexed 0/1 for question like/dislike, 2/3 for difficulty and
 * 4/5 for technical. submitlikes turns the three pairs into "1"/"0" flags and calls
 * inserttestfeedback, whose reply goes to showMessage, which opens view 3 or view 2 depending on
 * which button started the submit.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import sylarix.master.json.JSONUtils;
import sylarix.master.json.RegisterResponse;
import sylarix.master.json.TestFeedbackLikes;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class TestFeedbackFragment extends Fragment {
    MainActivity mainActivity;
    Button reset,send,btviewanalytics;
    EditText etcomment;
    Button QLlevel, QDlevel, DLlevel, DDlevel, TLlevel, TDlevel;
    TextView Qlike, QDlike, Dlike, DDlike, Tlike, TDlike;
    String testname;
    String oldTitle;
    /**
     * QLIKE, DLIKE and TLIKE hold "1" for like or "0" for dislike; submitlikes sets them and the
     * insert request reads them when it builds its form body.
     */
    String testid,QLIKE,DLIKE,TLIKE,testtype,testanalyticsid;
    /**
     * The student's current pick per slot; btlike keeps at most one of each pair (0/1, 2/3, 4/5)
     * true, and submitlikes needs one of each pair set.
     */
    boolean[] blike;
    /**
     * Picks where showMessage navigates after a successful submit: true opens view 3, false opens
     * view 2.
     */
    boolean viewanalytics;
    /**
     * Totals shown beside the buttons: seeded from the server by getLikes, then moved by one
     * whenever the student picks or unpicks a slot, so each label shows the server count plus the
     * student's own vote.
     */
    int[] like;
    String comment = "";
    TestFeedbackLikes testlikes;
    private RegisterResponse feedbackResponse;
    ProgressDialog progressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_complete_feedback, container, false);
        // "-1" means no analytics id was passed in the arguments; the analytics button then leaves
        // Global.viewAnalytics unchanged.
        testanalyticsid="-1";
        // mainActivity is assigned in onAttach, which the fragment lifecycle runs before
        // onCreateView, so the dialog has its context here.
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        Bundle mBundle = getArguments();
        if (mBundle != null) {

            if (mBundle.containsKey("testname")) {
                testname = mBundle.getString("testname");
                mainActivity.setTitle("Feedback (" + testname + ")");
            }
            if (mBundle.containsKey("testid")) {
                testid = mBundle.getString("testid");
            }
            if (mBundle.containsKey("testtype")) {
                testtype = mBundle.getString("testtype");
                Log.e("testtype",testtype);
            }
            if (mBundle.containsKey("testanalyticsid")) {
                testanalyticsid = mBundle.getString("testanalyticsid");
                Log.e("testanalyticsid",testanalyticsid);
            }
        }
        send = (Button) view.findViewById(R.id.btsubmit);
        reset = (Button) view.findViewById(R.id.btcancel);
        btviewanalytics = (Button) view.findViewById(R.id.btviewanalytics);
        etcomment = (EditText) view.findViewById(R.id.etcomment);
        // Test type "2" hides the analytics button, leaving only the plain submit path; a missing
        // testtype keeps it visible.
        if (testtype != null && testtype.equals("2")) {
            btviewanalytics.setVisibility(View.GONE);
        }
        else {
            btviewanalytics.setVisibility(View.VISIBLE);
        }
        // Both arrays are rebuilt on every view creation, so picks do not survive a view rebuild;
        // counts stay at zero if getLikes fails or parses to null.
        blike=new boolean[6];
        like = new int[6];
        viewanalytics = false;
        for (int i = 0; i < like.length; i++)
            like[i] = 0;

        QLlevel = (Button) view.findViewById(R.id.QLlevel);
        QDlevel = (Button) view.findViewById(R.id.QDlevel);
        DLlevel = (Button) view.findViewById(R.id.DLlevel);
        DDlevel = (Button) view.findViewById(R.id.DDlevel);
        TLlevel = (Button) view.findViewById(R.id.TLlevel);
        TDlevel = (Button) view.findViewById(R.id.TDlevel);

        Qlike = (TextView) view.findViewById(R.id.Qlike);
        QDlike = (TextView) view.findViewById(R.id.QDlike);
        Dlike = (TextView) view.findViewById(R.id.Dlike);
        DDlike = (TextView) view.findViewById(R.id.DDlike);
        Tlike = (TextView) view.findViewById(R.id.Tlike);
        TDlike = (TextView) view.findViewById(R.id.TDlike);
        // getLikes shows the non-cancelable progress dialog until the count request succeeds or
        // fails.
        getLikes();
        QLlevel.setOnClickListener(btlike);
        QDlevel.setOnClickListener(btlike);
        DLlevel.setOnClickListener(btlike);
        DDlevel.setOnClickListener(btlike);
        TLlevel.setOnClickListener(btlike);
        TDlevel.setOnClickListener(btlike);

        QLlevel.setTypeface(Global.AppsFont);
        QDlevel.setTypeface(Global.AppsFont);
        DLlevel.setTypeface(Global.AppsFont);
        DDlevel.setTypeface(Global.AppsFont);
        TLlevel.setTypeface(Global.AppsFont);
        TDlevel.setTypeface(Global.AppsFont);

        send.setTypeface(Global.AppsFont);
        reset.setTypeface(Global.AppsFont);
        etcomment.setTypeface(Global.AppsFont);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain submit returns to view 2 after the server reports success.
                viewanalytics=false;
                submitlikes();
            }
        });

        btviewanalytics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the next line is guarded; the flag and the submit always run, so the
                // analytics path is taken even when no analytics id was passed.
                if(!testanalyticsid.equals("-1"))
                Global.viewAnalytics=testanalyticsid;
                viewanalytics=true;
                submitlikes();
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel navigates to view 2 without sending anything.
                mainActivity.displayView(2);
            }
        });
        return view;
    }

    public void submitlikes() {
        // The comment is optional; it is trimmed and sent even when empty.
        comment = etcomment.getText().toString().trim();
        // every one of the three ratings has to be chosen before submitting
        boolean allRated = true;
        // Each pair maps to one flag: like picked gives "1", dislike picked gives "0", neither
        // clears allRated. Example: blike = {false,true,true,false,true,false} gives QLIKE "0",
        // DLIKE "1", TLIKE "1".
        if (blike[0] || blike[1]) {
            QLIKE = "0";
            if (blike[0])
                QLIKE = "1";
        } else {
            allRated = false;
        }
        if (blike[2] || blike[3]) {
            DLIKE = "0";
            if (blike[2])
                DLIKE = "1";
        } else {
            allRated = false;
        }
        if (blike[4] || blike[5]) {
            TLIKE = "0";
            if (blike[4])
                TLIKE = "1";
        } else {
            allRated = false;
        }
        if (!allRated) {
            Toast.makeText(getActivity().getApplicationContext(), "All field are require", Toast.LENGTH_LONG).show();
        } else {
            // Offline, no request is made and the picks stay, so the student can press submit
            // again.
            if (Global.ConnectionDetector.isInternetAvailble())
                inserttestfeedback();
            else {
                Toast.makeText(getActivity().getApplicationContext(), Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * One listener serves all six buttons, told apart by view id. Picking a slot sets its flag,
     * switches its icon to the ic_likes or ic_dislikes drawable and adds one to its count; picking
     * the other slot of the same pair clears this flag and takes one back off; tapping a picked
     * slot again unpicks it. Example: server gives 5 likes, 2 dislikes; tap like gives 6/2, tap
     * dislike gives 5/3, tap dislike again gives 5/2.
     */
    public View.OnClickListener btlike = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button b = (Button) v;
            switch (b.getId()) {
                case R.id.QLlevel:
                    if (blike[0]) {
                        b.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_like, 0, 0, 0);
                        blike[0] = false;
                        like[0]--;
                        Qlike.setText(like[0] + " Like");
                    } else {
                        b.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_likes, 0, 0, 0);
                        // The opposite button's icon is reset every time, but its count is only
                        // lowered when its flag was set, so no count falls below the server value.
                        QDlevel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dislike, 0, 0, 0);
                        blike[0] = true;
                        like[0]++;
                        Qlike.setText(like[0] + " Like");
                        if (blike[1]) {
                            blike[1] = false;
                            like[1]--;
                            QDlike.setText(like[1] + " Dislike");
                        }
                    }
                    break;
                case R.id.QDlevel:
                    if (blike[1]) {
                        b.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dislike, 0, 0, 0);
                        blike[1] = false;
                        like[1]--;
                        QDlike.setText(like[1] + " Dislike");
                    } else {
                        b.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dislikes, 0, 0, 0);
                        QLlevel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_like, 0, 0, 0);
                        blike[1] = true;
                        like[1]++;
                        QDlike.setText(like[1] + " Dislike");
                        if (blike[0]) {
                            blike[0] = false;
                            like[0]--;
                            Qlike.setText(like[0] + " Like");
                        }
                    }
                    break;
                // Difficulty pair, indexes 2 and 3, follows the same toggle rules as the question
                // pair.
                case R.id.DLlevel:
                    if (blike[2]) {
                        b.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_like, 0, 0, 0);
                        blike[2] = false;
                        like[2]--;
                        Dlike.setText(like[2] + " Like");
                    } else {
                        b.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_likes, 0, 0, 0);
                        DDlevel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dislike, 0, 0, 0);
                        blike[2] = true;
                        like[2]++;
                        Dlike.setText(like[2] + " Like");
                        if (blike[3]) {
                            blike[3] = false;
                            like[3]--;
                            DDlike.setText(like[3] + " Dislike");
                        }
                    }
                    break;
                case R.id.DDlevel:
                    if (blike[3]) {
                        b.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dislike, 0, 0, 0);
                        blike[3] = false;
                        like[3]--;
                        DDlike.setText(like[3] + " Dislike");
                    } else {
                        b.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dislikes, 0, 0, 0);
                        DLlevel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_like, 0, 0, 0);
                        blike[3] = true;
                        like[3]++;
                        DDlike.setText(like[3] + " Dislike");
                        if (blike[2]) {
                            blike[2] = false;
                            like[2]--;
                            Dlike.setText(like[2] + " Like");
                        }
                    }
                    break;
                // Technical pair, indexes 4 and 5, follows the same toggle rules.
                case R.id.TLlevel:
                    if (blike[4]) {
                        b.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_like, 0, 0, 0);
                        blike[4] = false;
                        like[4]--;
                        Tlike.setText(like[4] + " Like");
                    } else {
                        b.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_likes, 0, 0, 0);
                        TDlevel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dislike, 0, 0, 0);
                        blike[4] = true;
                        like[4]++;
                        Tlike.setText(like[4] + " Like");
                        if (blike[5]) {
                            blike[5] = false;
                            like[5]--;
                            TDlike.setText(like[5] + " Dislike");
                        }
                    }
                    break;
                case R.id.TDlevel:
                    if (blike[5]) {
                        b.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dislike, 0, 0, 0);
                        blike[5] = false;
                        like[5]--;
                        TDlike.setText(like[5] + " Dislike");
                    } else {
                        b.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_dislikes, 0, 0, 0);
                        TLlevel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_like, 0, 0, 0);
                        blike[5] = true;
                        like[5]++;
                        TDlike.setText(like[5] + " Dislike");
                        if (blike[4]) {
                            blike[4] = false;
                            like[4]--;
                            Tlike.setText(like[4] + " Like");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Called from the insert request's success listener. A null parse result shows nothing; a
     * result containing "success" shows two toasts and navigates; any other result is shown as is
     * and the form stays open for another try.
     */
    protected void showMessage() {
        if (feedbackResponse != null) {
            if (feedbackResponse.result.contains("success")) {
                Toast.makeText(getActivity().getApplicationContext(), testname + "Test Feedback submitted successfully", Toast.LENGTH_SHORT).show();
                Toast.makeText(mainActivity, "Thank You For Your Feedback", Toast.LENGTH_SHORT).show();
                if(viewanalytics){
                    mainActivity.displayView(3);
                }
                else {
                    mainActivity.displayView(2);
                }
            } else
                Toast.makeText(getActivity(), feedbackResponse.result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast needs the host to be MainActivity; its finish view is hidden while this
        // fragment is attached.
        mainActivity = (MainActivity) activity;
        mainActivity.finish.setVisibility(View.GONE);
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must hold focus for its key listener to get the back key, so focus is
        // requested again on every resume.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each back press once; returning true stops the
                // activity's default back handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    mainActivity.displayView(2);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Posts testid to the feedback endpoint and, on a parsable reply, overwrites all six counts
     * and labels; each count field must be an integer string for parseInt. On error or a null
     * parse result the counts keep their old values, and the dialog is hidden in both paths.
     */
    public void getLikes() {
        progressbar.show();
        StringRequest req = new StringRequest(Request.Method.POST,
                Constant.TEST_FEEDBACK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                testlikes = JSONUtils.getLikes(response);
                if (testlikes != null) {
                    like[0] = Integer.parseInt(testlikes.questionlike);
                    like[1] = Integer.parseInt(testlikes.questiondislike);
                    like[2] = Integer.parseInt(testlikes.difficultylike);
                    like[3] = Integer.parseInt(testlikes.difficultydislike);
                    like[4] = Integer.parseInt(testlikes.technicallike);
                    like[5] = Integer.parseInt(testlikes.technicaldislike);

                    Qlike.setText(like[0] + " Like");
                    QDlike.setText(like[1] + " Dislike");
                    Dlike.setText(like[2] + " Like");
                    DDlike.setText(like[3] + " Dislike");
                    Tlike.setText(like[4] + " Like");
                    TDlike.setText(like[5] + " Dislike");


                }
                if (progressbar != null) {
                    progressbar.hide();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("testid", testid);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }
    /**
     * Sends the three flags and the comment; submitlikes must run first so QLIKE, DLIKE, TLIKE and
     * comment are set when getParams reads them. A network error hides the dialog and shows the
     * network error toast without navigating.
     */
    public void inserttestfeedback() {
        progressbar.show();
        StringRequest req = new StringRequest(Request.Method.POST,
                Constant.INSERT_TEST_FEEDBACK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                feedbackResponse = JSONUtils.InsertTestFeedback(response);
                // showMessage runs before the dialog is hidden, so navigation is requested while
                // the dialog is still showing.
                showMessage();
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.hide();
                }
                Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // studentid is read from the global profile, so a profile must be loaded before
                // feedback is sent.
                params.put("studentid", Global.profileDetail.id);
                params.put("testid", testid);
                params.put("questionlike", QLIKE);
                params.put("difficultylike", DLIKE);
                params.put("technicallike", TLIKE);
                params.put("comment", comment);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(req);
    }
}

/*
 * Builds a test-report menu from the fragment's argument flags. Each report kind whose flag equals
 * "1" is appended, in a fixed order, to a list that feeds MainActivity's report spinner, and its
 * position in that list is stored in a reportN field; a kind with any other value has its row
 * hidden. Clicking a row calls showNavigation with the stored position. When a test id is present,
 * GetPkgDetial posts it to the language endpoint and fills the language spinner, whose selection
 * is copied into Global.testlang. The code relies on onAttach storing mainActivity before
 * onCreateView runs.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.adapter.SpinAdapter;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.LanguagesDetail;
import sylarix.master.json.ReportSpinList;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentReportDetails extends Fragment {

    /**
     * Text rows the user taps to open a report; txt_solution and txt_certificate are hidden
     * directly because they have no wrapping layout field.
     */
    TextView txtscore, txt_questionsanswers, txt_timetaken_in_section, txt_timetakenintopic, txt_DifficultyLevel, txt_comparision, txt_certificate,txt_viewyourtest,txt_solution;
    /**
     * Row containers, each hidden when its argument flag is present but not equal to "1".
     */
    LinearLayout llanalysis, llquestion, lltts, llttt, lldl, llcomp;
    private MainActivity mainActivity;
    private Bundle bundle;
    String sTestID;
    private Spinner spinnerLanguage;
    String selectedLanguageID;
    private LanguagesDetail[] languageDetails;
    private SpinAdapter spinnerArrayAdapter;
    ProgressDialog progressbar;
    /**
     * Positions of each report kind in the spinner list, passed to showNavigation; a kind whose
     * key is absent or whose flag is not "1" keeps the default 0.
     */
    int report0, report1, report2, report3, report4, report5, report6, report7;
    /**
     * True only when the "missed" argument is exactly "1"; it switches the solution row to open a
     * separate fragment instead of navigating.
     */
    boolean missed;
    /**
     * Activity title captured in onAttach and put back in onDetach.
     */
    String oldTitle = "";
    String sTestName;
    /**
     * Raw flag strings from the arguments, kept after being compared with "1".
     */
    String TESTANALYSIS,QUESTIONANSWER,TTS,TTT,DL,CERTIFICATE,COMP,SOLUTION;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and can hide the search action.
        setHasOptionsMenu(true);
        // Clears the shared search flag each time this screen is created.
        Global.isSearch=false;
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.reports_detail, container, false);
        bundle = getArguments();
        // Reset on every view creation so a recreated view does not keep the previous value; it is
        // set again further down from the arguments.
        missed = false;
        txtscore = (TextView) rootView.findViewById(R.id.txtTestAnalysis);
        spinnerLanguage = (Spinner) rootView.findViewById(R.id.spiLanguage);
        txt_questionsanswers = (TextView) rootView.findViewById(R.id.txt_questionsanswers);
        txt_timetaken_in_section = (TextView) rootView.findViewById(R.id.txt_timetaken_in_section);
        txt_timetakenintopic = (TextView) rootView.findViewById(R.id.txt_timetakenintopic);
        txt_DifficultyLevel = (TextView) rootView.findViewById(R.id.txt_DifficultyLevel);
        txt_comparision = (TextView) rootView.findViewById(R.id.txt_comparision);
        txt_certificate=(TextView)rootView.findViewById(R.id.txt_certificate);
        txt_solution=(TextView)rootView.findViewById(R.id.txt_solution);

        llanalysis = (LinearLayout) rootView.findViewById(R.id.llanalysis);
        llquestion = (LinearLayout) rootView.findViewById(R.id.llquestion);
        lltts = (LinearLayout) rootView.findViewById(R.id.lltts);
        llttt = (LinearLayout) rootView.findViewById(R.id.llttt);
        lldl = (LinearLayout) rootView.findViewById(R.id.lldl);
        llcomp = (LinearLayout) rootView.findViewById(R.id.llcomp);

        List<ReportSpinList> itemList = new ArrayList<>();
        // Counts the items added so far, so each enabled kind records its own list position. For
        // example, with TESTANALYSIS "0", QUESTIONANSWER "1" and TTS "1", report1 becomes 0 and
        // report2 becomes 1.
        int i = 0;
        if(bundle!=null) {
            if (bundle.containsKey("toTestReportTestName"))
            {
                sTestName=bundle.getString("toTestReportTestName");
                // mainActivity is already set here because onAttach runs before onCreateView.
                mainActivity.setTitle("Analytics ( " + sTestName+" ) ");
                Global.testname=sTestName;
            }
            if (bundle.containsKey("toTestReportID"))
                Global.testid=sTestID = bundle.getString("toTestReportID");
            if(bundle.containsKey("missed") && bundle.getString("missed").equals("1")) missed=true;
            if (bundle.containsKey(Constant.TESTANALYSIS)) {
                // The assignment inside the test keeps the raw flag in its field while deciding
                // whether to hide the row or add a spinner item.
                if (!(TESTANALYSIS = bundle.getString(Constant.TESTANALYSIS)).equals("1")) {
                    llanalysis.setVisibility(View.GONE);
                } else {
                    ReportSpinList reportSpinList = new ReportSpinList();
                    // The id string identifies the report kind, while the list index recorded in
                    // report0 is its position; the two differ once an earlier kind is skipped.
                    reportSpinList.id = "0";
                    reportSpinList.name = "Test Analysis";
                    itemList.add(reportSpinList);
                    report0 = i;
                    i++;
                }
            }

            if (bundle.containsKey(Constant.QUESTIONANSWER)) {
                if (!(QUESTIONANSWER = bundle.getString(Constant.QUESTIONANSWER)).equals("1")) {
                    llquestion.setVisibility(View.GONE);
                } else {
                    ReportSpinList reportSpinList = new ReportSpinList();
                    reportSpinList.id = "1";
                    reportSpinList.name = "Questions & Answers";
                    itemList.add(reportSpinList);
                    report1 = i;
                    i++;
                }
            }
            if (bundle.containsKey(Constant.TTS)) {
                if (!(TTS = bundle.getString(Constant.TTS)).equals("1")) {
                    lltts.setVisibility(View.GONE);
                } else {
                    ReportSpinList reportSpinList = new ReportSpinList();
                    reportSpinList.id = "2";
                    reportSpinList.name = "Time Taken In Section";
                    itemList.add(reportSpinList);
                    report2 = i;
                    i++;
                }
            }
            if (bundle.containsKey(Constant.TTT)) {
                if (!(TTT = bundle.getString(Constant.TTT)).equals("1")) {
                    llttt.setVisibility(View.GONE);
                } else {
                    ReportSpinList reportSpinList = new ReportSpinList();
                    reportSpinList.id = "3";
                    reportSpinList.name = "Time Taken In Topic";
                    itemList.add(reportSpinList);
                    report3 = i;
                    i++;
                }
            }
            if (bundle.containsKey(Constant.DL)) {
                if (!(DL = bundle.getString(Constant.DL)).equals("1")) {
                    lldl.setVisibility(View.GONE);
                } else {
                    ReportSpinList reportSpinList = new ReportSpinList();
                    reportSpinList.id = "4";
                    reportSpinList.name = "Difficulty Level";
                    itemList.add(reportSpinList);
                    report4 = i;
                    i++;
                }
            }
            if (bundle.containsKey(Constant.COMP)) {
                if (!(COMP = bundle.getString(Constant.COMP)).equals("1")) {
                    llcomp.setVisibility(View.GONE);
                } else {
                    ReportSpinList reportSpinList = new ReportSpinList();
                    reportSpinList.id = "5";
                    reportSpinList.name = "Comparison";
                    itemList.add(reportSpinList);
                    report5 = i;
                    i++;
                }
            }
            if (bundle.containsKey(Constant.SOLUTION)) {
                if (!(SOLUTION = bundle.getString(Constant.SOLUTION)).equals("1")) {
                    txt_solution.setVisibility(View.GONE);
                } else {
                    ReportSpinList reportSpinList = new ReportSpinList();
                    reportSpinList.id = "6";
                    reportSpinList.name = "Solution";
                    itemList.add(reportSpinList);
                    report6 = i;
                    i++;
                }
            }
            // Certificate is the last kind checked, so the counter is not incremented after it.
            if (bundle.containsKey(Constant.CERTIFICATE)) {
                if (!(CERTIFICATE = bundle.getString(Constant.CERTIFICATE)).equals("1")) {
                    txt_certificate.setVisibility(View.GONE);
                } else {
                    ReportSpinList reportSpinList = new ReportSpinList();
                    reportSpinList.id = "7";
                    reportSpinList.name = "Certificate";
                    itemList.add(reportSpinList);
                    report7 = i;

                }
            }
        }

        // The activity keeps the list as an array, sized exactly to the enabled kinds; an empty
        // list gives an empty spinner.
        mainActivity.itemList= itemList.toArray(new ReportSpinList[itemList.size()]);

        // The adapter is built on the activity's context and installed on the activity's own
        // reportType spinner, so the report choice lives outside this fragment's layout.
        mainActivity.reportAdapter = new SpinAdapter(mainActivity, android.R.layout.simple_spinner_item, mainActivity.itemList, TypeOfData.ReportList);
        mainActivity.reportType.setAdapter(mainActivity.reportAdapter);

        // Applies the shared app font to the clickable rows.
        txtscore.setTypeface(Global.AppsFont);
        txt_questionsanswers.setTypeface(Global.AppsFont);
        txt_timetaken_in_section.setTypeface(Global.AppsFont);
        txt_timetakenintopic.setTypeface(Global.AppsFont);
        txt_DifficultyLevel.setTypeface(Global.AppsFont);
        txt_comparision.setTypeface(Global.AppsFont);
        txt_solution.setTypeface(Global.AppsFont);



        // Cleared on each view creation, before any row click calls showNavigation.
        mainActivity.navigationShown=false;

        //set language after url responce
        if (sTestID != null && !sTestID.equals(""))
            GetPkgDetial();


        // The language spinner has no items until GetPkgDetial's response installs
        // spinnerArrayAdapter, so selection events only arrive after that adapter exists.
        spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter item at the chosen position is cast to LanguagesDetail, and its id
                // is stored both locally and in Global.testlang for later screens.
                selectedLanguageID = ((LanguagesDetail) spinnerArrayAdapter.getItem(i)).id;
                Global.testlang = selectedLanguageID;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        txtscore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This has the same effect as always setting the flag to false before navigating
                // to the Test Analysis position.
                if(mainActivity.navigationShown) mainActivity.navigationShown=false;
                mainActivity.showNavigation(report0);
            }
        });

        txt_questionsanswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mainActivity.navigationShown) mainActivity.navigationShown=false;
                mainActivity.showNavigation(report1);
            }
        });
        txt_timetaken_in_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mainActivity.navigationShown) mainActivity.navigationShown=false;
                mainActivity.showNavigation(report2);
            }
        });
        txt_timetakenintopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mainActivity.navigationShown) mainActivity.navigationShown=false;
                mainActivity.showNavigation(report3);
            }
        });
        txt_DifficultyLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mainActivity.navigationShown) mainActivity.navigationShown=false;
                mainActivity.showNavigation(report4);
            }
        });
        txt_comparision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if(mainActivity.navigationShown) mainActivity.navigationShown=false;
                mainActivity.showNavigation(report5);
            }
        });
        txt_solution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a missed test the solution row does not use the report spinner position.
                if(!missed) {
                    if (mainActivity.navigationShown) mainActivity.navigationShown = false;
                    mainActivity.showNavigation(report6);
                } else{
                    // The fragment is added rather than replaced, so this one stays below it, and
                    // the back-stack entry lets Back remove it and return here.
                    FragmentTransaction fragmentTransaction = mainActivity.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.frame_container, new FragmentSolutionMissedReportDetail());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                }
            }
        });

        txt_certificate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mainActivity.navigationShown) mainActivity.navigationShown=false;
                mainActivity.showNavigation(report7);
            }
        });

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Hides the search action while the report details are shown.
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be MainActivity; any other host throws ClassCastException.
        // The title is read before onCreateView changes it.
        mainActivity = (MainActivity) activity;
        oldTitle = mainActivity.getSetTitle();
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        if (progressbar != null) progressbar.dismiss(); // not left on a window that is going
        // Restores the title that was saved in onAttach.
        mainActivity.setTitle(oldTitle);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title again on every resume; if no test name argument arrived, string
        // concatenation shows "null" inside the brackets.
        mainActivity.setTitle("Analytics ( " + sTestName + " ) ");
    }

    // Loads the languages available for the test into the language spinner.
    public void GetPkgDetial() {

        // A non-cancelable dialog blocks input until the response or error callback dismisses it,
        // or until onDetach does.
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();

        // Volley posts testid as a form body; the success callback parses the reply into a
        // LanguagesDetail array used as the spinner's data.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constant.TEST_LANG_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) return; // the screen is gone, its dialog with it (onDetach)
                        languageDetails = JSONUtils.getTestLanguage(response);
                        // getActivity() was already checked as non-null above, so the adapter gets
                        // a live context.
                        spinnerArrayAdapter = new SpinAdapter(getActivity(), android.R.layout.simple_spinner_item, languageDetails, TypeOfData.Languages);
                        spinnerLanguage.setAdapter(spinnerArrayAdapter);
                        if (progressbar != null)
                            progressbar.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Dismisses the dialog on failure, then shows the network error text
                        // through the stored activity reference.
                        if (progressbar != null)
                            progressbar.dismiss();
                        Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // sTestID is non-empty here, because onCreateView only calls this method after
                // checking it.
                params.put("testid", sTestID);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Declares the body encoding so the server reads the params as form fields.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;

            }
        };

        // The request joins the app-wide Volley queue, which delivers both callbacks on the main
        // thread, where they may touch the views.
        AppController.getInstance().addToRequestQueue(postRequest);


    }

}

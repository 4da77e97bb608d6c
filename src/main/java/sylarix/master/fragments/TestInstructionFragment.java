/*
 * Shows the instruction screen for one online test and, once the student agrees and picks
 * languages, hands over to OnlineTestFragment. Test details come from the fragment arguments.
 * Network requests then fill in the language list, the subject list and the instruction text, and
 * a countdown to the exam start is shown when the instruction timer is on. getProfile runs first,
 * and again on each Start press: the isInitializingView flag decides whether its success path
 * builds the view or starts the test. Starting runs checks, an overlay and permission step when
 * webcam is required, a completion-status request, and then Starttest.
 */
package sylarix.master.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import paymentgateway.payUMoney.PayuMoneyMainActivity;
import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.adapter.MultiSelectionSpinner;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.LanguagesDetail;
import sylarix.master.json.RegisterResponse;
import sylarix.master.json.TestInstructionData;
import sylarix.master.json.TestSubjectCategory;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;
import sylarix.master.utils.TouchyWebView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TestInstructionFragment extends Fragment {
    TestInstructionData instructionData;
    LinearLayout ll_timeleft,ll_subjectlist;
    TextView tvtestid, timeLeft,tvSubject, tvtotalquestions, viewMoreLessBtnTxt,tvRemainingTime, tvduration, tvtotalmarks, tvtestname;
    Button btstarttest;
    CheckBox cbagreement;
    private MultiSelectionSpinner spinner;
    /**
     * Positions chosen in the language spinner, read on each Start press. They index into lang and
     * languageIds, which share the same order.
     */
    List<Integer> selectedLanguage;
    String currentTime;
    String subjectlist,subjectids;
    /**
     * Parallel arrays built from the language response, both sized to the number of entries in
     * lang.
     */
    private String[] languageNames,languageIds;
    private LanguagesDetail[] languageDetails;
    private TestSubjectCategory[] testSubjects;
    private TouchyWebView testInstructionWebView;
    /**
     * Language ids split from the comma-separated "language" argument. For example, "1,3" gives
     * {"1","3"}. The first entry is the default language for the instruction request.
     */
    String[] lang;
    RegisterResponse completionResponse;
    /**
     * Set when the language spinner closes, so that the next getTestInstruction call sends the
     * selected language ids. getSelectedIndices clears it again.
     */
    boolean isMultiLanguage = false, isInstructionOpenedFromDialog = false;
    ProgressDialog progressbar, progressbar1, progressbar2;

    /**
     * Tracks whether the agreement checkbox text is expanded. toggleTextButton flips it.
     */
    boolean isTextLarge = false;
    /**
     * Activity title saved in onAttach and put back in onDetach.
     */
    String oldTitle = "";


    String duration, totalquestions, totalmarks, testid,testtype,  testname,testSubject,instructiontimer,remainingTime,startid,instructionid;
    String duration1,OnlinedurationTime;
    String examStartTime, examEndTime, examStartDate, examEndDate,onlineremainingTime;
    private LinearLayout llRemaining;
    /**
     * Remaining test time in milliseconds, parsed from the "HH:MM:SS" remainingTime string. It
     * stays 0 if parsing never succeeds, and is passed on as "remaining_time".
     */
    long remainingTimeLng=0;
    /**
     * Duration in milliseconds parsed from the completion-status response. Starttest passes it as
     * "duration".
     */
    long durationtimeLng=0;
    long duationminuts=0;
    public View appsview ;
    CountDownTimer countdowntimertotal;
    private MainActivity mainActivity;
    private Global mGlobal;
    Long testduration;
    /**
     * Latest instruction description received, forwarded to OnlineTestFragment as "instruction".
     */
    String instructiondatachunk="";
    /**
     * Request code for the camera and storage permission request, matched in
     * onRequestPermissionsResult.
     */
    public static final int CAMERA_PERMISSION = 1000;
    /**
     * True from onCreateView until initView finishes. getProfile's success path reads it to choose
     * between building the view and starting the test.
     */
    boolean isInitializingView=false;

    /**
     * Turns on options-menu callbacks so onCreateOptionsMenu can hide the search and filter items,
     * and resets the shared search and filter flags.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        Global.isSearch = false;
        Global.isFilter = false;

    }

    /**
     * Returns the inflated layout at once. Widgets are bound and arguments are read only later,
     * when the profile response arrives and calls initView, so fields stay null until then.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
appsview=inflater.inflate(R.layout.online_test_instruction, container, false);
// Must be set before getProfile is queued, so that its response calls initView and does not start
// the test.
isInitializingView=true;
        getProfile();
        return appsview;
    }



    /**
     * Copies the test details out of the arguments, binds the widgets, starts the language,
     * category, instruction and countdown requests, and sets up the button handlers.
     * remainingTime, instructiontimer and duration are read without a presence check, so the
     * arguments are expected to carry them.
     */
    private void initView(View view) {
        Global.isSearch = false;
        Global.isFilter = false;
        Bundle arguments = getArguments();
        mGlobal = new Global();
        mainActivity.setTitle("Test Instruction");
               if (arguments != null) {

            duration = arguments.getString("duration");
            totalquestions = arguments.getString("totalquestions");
            totalmarks = arguments.getString("totalmarks");
            testname = arguments.getString("testname");
            testtype = arguments.getString("testtype");
            instructiontimer= arguments.getString("instructiontimer");
            // Remaining time, subject and test id are optional keys. When a key is absent, the
            // field keeps whatever value it already holds.
            if (arguments.containsKey("test_remaining_time")) {

                remainingTime = arguments.getString("test_remaining_time");
            }
            if (arguments.containsKey("test_subject")) {

                testSubject = arguments.getString("test_subject");
            }
            if (arguments.containsKey("testid")) {

                testid = arguments.getString("testid");
                Log.d("TAG", "testid=>"+testid);

            }
            examStartTime = arguments.getString("test_start_time");
            examEndTime = arguments.getString("test_end_time");
            examStartDate = arguments.getString("test_start_date");
            examEndDate = arguments.getString("test_end_date");

            startid = arguments.getString("start");
            instructionid = arguments.getString("instructionid");

        }
        llRemaining = (LinearLayout) view.findViewById(R.id.llRemainingTime);
        // The remaining-time row is shown only when the argument string is non-empty.
        if (remainingTime.length() > 0) {
            llRemaining.setVisibility(View.VISIBLE);
        } else {

            llRemaining.setVisibility(View.GONE);

        }

        spinner = (MultiSelectionSpinner) view.findViewById(R.id.spisortby);
        btstarttest=(Button)view.findViewById(R.id.btstatetest);
        ll_timeleft=(LinearLayout)view.findViewById(R.id.ll_timeLeft);
        timeLeft=(TextView)view.findViewById(R.id.timeLeft);

        tvduration = (TextView) view.findViewById(R.id.tvduration);
        tvtotalquestions = (TextView) view.findViewById(R.id.tvtotalquestions);
        viewMoreLessBtnTxt = (TextView) view.findViewById(R.id.view_more_btn_txt);
        tvtotalmarks = (TextView) view.findViewById(R.id.tvtotalmarks);
        tvtestname = (TextView) view.findViewById(R.id.tvtestname);
        cbagreement = (CheckBox) view.findViewById(R.id.cbagreement);

        tvRemainingTime = (TextView) view.findViewById(R.id.tvRemaining);
        ll_subjectlist = (LinearLayout) view.findViewById(R.id.ll_subjectlist);
        tvSubject=(TextView)view.findViewById(R.id.tvSubject);


// getLanguage fills the spinner from the server only when a language list was passed in.
if(arguments.containsKey("language")){
        lang = arguments.getString("language").split(",");
        getLanguage();
    }
        System.out.println(instructionid);

    // Subject categories and the instruction text are fetched only for a non-empty instruction id.
    // getTestInstruction uses lang, so it relies on the "language" argument having been present.
    if(instructionid!=null &&!instructionid.equals("") ){

        GetTestCategory();
        getTestInstruction();
    }
        // An instructiontimer value of "1" hides the Start button and shows a countdown to the
        // exam start. Starttimer's onFinish swaps them back.
        if (instructiontimer.equals("1")){
            btstarttest.setVisibility(View.GONE);
            ll_timeleft.setVisibility(View.VISIBLE);

            getTestList();
        }else{
            ll_timeleft.setVisibility(View.GONE);
            btstarttest.setVisibility(View.VISIBLE);
        }

        // duration is a decimal number of minutes. For example, "90" becomes 5,400,000 ms and
        // displays as "01:30:00", and "1.5" becomes 90,000 ms and displays as "00:01:30".
        float durationMillis=Float.parseFloat(duration)*60000;

        tvduration.setText(getTimestring((long) durationMillis));
        tvtotalquestions.setText(totalquestions);
        tvtotalmarks.setText(totalmarks);
        tvtestname.setText(testname);
        tvRemainingTime.setText(remainingTime);
        cbagreement.setTypeface(Global.AppsFont);
        testInstructionWebView = (TouchyWebView) view.findViewById(R.id.online_test_instructionWv);

        // Pressing Start re-checks the profile first. By then isInitializingView is false, so a
        // valid profile leads to performTestStartOperations.
        btstarttest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                getProfile();
        }
    });

  // Replaces the shown remaining time with the time left until the exam end, when that is shorter.
  if (remainingTime.length() > 0 && !remainingTime.equals("") ) {
            calculateRemainingTime();
        }
        // Cleared here because initView itself runs inside a profile response. Later profile
        // responses must start the test instead of rebuilding the view.
        isInitializingView=false;
       viewMoreLessBtnTxt.setOnClickListener((view1)->{
                    toggleTextButton();
        } );
    }

    /**
     * Expands the agreement checkbox to 10 lines with a "hide" label, or collapses it to one line
     * with a "view" label.
     */
    private void toggleTextButton() {
        isTextLarge=!isTextLarge;
        if(isTextLarge){
            cbagreement.setMaxLines(10);
            viewMoreLessBtnTxt.setText("hide");
        }
        else{
            cbagreement.setMaxLines(1);
            viewMoreLessBtnTxt.setText("view");
        }
    }

    /**
     * The checks run in a fixed order. With no language selected and the box unchecked, one
     * combined toast is shown. Otherwise a missing language is reported first, then a missing
     * agreement. Only when both are present does the flow move on to the webcam branch or straight
     * to ChecktestCompletion.
     */
    public void performTestStartOperations(){
        selectedLanguage = spinner.getSelectedIndicies();
        if (selectedLanguage.size() == 0 &&cbagreement.isChecked() == false) {
            Toast.makeText(getActivity(), "Kindly select Instructions and Language " + "to Start Test", Toast.LENGTH_LONG).show();

        } else if (selectedLanguage.size() == 0 ){
            Toast.makeText(getActivity(), "Kindly select any Language to Start Test", Toast.LENGTH_LONG).show();

        }
        else if (cbagreement.isChecked() == false) {
            Toast.makeText(getActivity(), "Kindly select Instructions to Start Test", Toast.LENGTH_LONG).show();

        }
        else if(Global.currenttest.allowWebCam.equals("1")){
            if (!Settings.canDrawOverlays(mainActivity)) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.fromParts("package", mainActivity.getPackageName(), null));
                startActivityForResult(myIntent, 101);
            } else {
                // From Android M, camera and both storage permissions must already be granted to
                // continue. If any one is missing, all three are requested, and
                // onRequestPermissionsResult resumes the flow. Below M, the checks are skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean permissionCamera = (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
                    boolean permissionStorage1 = (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

                    boolean permissionStorage2 = (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

                    if (permissionCamera && permissionStorage1 && permissionStorage2) {
                        ChecktestCompletion();

                    } else {
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA},
                                CAMERA_PERMISSION);
                    }
                } else {
                    ChecktestCompletion();

                }

            }
        }
        else {
            ChecktestCompletion();
        }



    }
    /**
     * Posts the student id to the profile URL and stores the parsed result in
     * Global.profileDetail. The success path goes on only if the internet check passes, the
     * password is non-empty, and the stored pass matches. An enable value of "0" logs out. A value
     * of "3" shows the concurrent-user message. Any other value either initializes the view or
     * starts the test.
     */
    public  void getProfile() {
        try {
        StringRequest profileRequest = new StringRequest(Request.Method.POST, Constant.PROFILE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response carries credentials, so only its arrival is logged
                        Log.e("GetProfile Response", "received");
                        Global.profileDetail = JSONUtils.getProfile(response);


                        // If the internet check fails or the profile has no password, the response
                        // is dropped silently. On first load, the view is then never initialized.
                        if (
                                Global.ConnectionDetector.isInternetAvailble()) {

                            if (Global.profileDetail.password != null && !Global.profileDetail.password.equals("")) {

                                // A null Global.pass is accepted as a match. Otherwise it must
                                // equal what hashCal returns for the profile password.
                                if (Global.pass == null || Global.pass.equals(PayuMoneyMainActivity.hashCal(Global.profileDetail.password))) {

                                    if (Global.profileDetail.enable.equals("0")) {

                                        AppController.getInstance().Logout();

                                    } else if (Global.profileDetail.enable.equals("3")) {

                                        if (Global.profileDetail.concurrentuser != null) {
                                            Toast.makeText(mainActivity, Global.profileDetail.concurrentuser, Toast.LENGTH_LONG).show();
                                            Log.e("concurrentuser", "" + Global.profileDetail.concurrentuser);
                                        } else {
                                            Toast.makeText(mainActivity, "wait for some time", Toast.LENGTH_LONG).show();

                                        }

                                    } else {
                                        // Chooses between first-time view setup and the Start
                                        // flow, as described for isInitializingView.
                                        if(isInitializingView){
                                            initView(appsview);
                                        }
                                        else {
                                            performTestStartOperations();
                                        }



                                    }

                                } else {
                                    // A stored pass that does not match the profile logs the user
                                    // out through the activity.
                                    mainActivity.Logout();
                                }
                            }
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only shows the generic network message. No retry is
                // made.
                Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {


            // The profile is looked up by student id alone.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.StudentID);

                return params;
            }


            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };
        AppController.getInstance().addToRequestQueue(profileRequest);
    } catch (Exception e) {
        e.printStackTrace();
    }


    }



    /**
     * The host must be a MainActivity, because the cast fails for any other activity. The current
     * title is saved before this screen changes it in initView.
     */
    @Override
    public void onAttach(Activity a) {
        mainActivity = (MainActivity) a;
        oldTitle = mainActivity.getSetTitle();
        super.onAttach(a);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Search and filter make no sense on this screen, so both menu items are hidden.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_filter).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Clears the shared online-test flag and restores the title saved in onAttach.
     */
    @Override
    public void onDetach() {
        Global.onlinetest = false;
        mainActivity.setTitle(oldTitle);
        super.onDetach();
    }

    /**
     * Shows a non-cancelable progress dialog and posts the test id to the language URL. On
     * success, the spinner is filled. The dialog is dismissed on both success and error.
     */
    public void getLanguage() {

        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();
        StringRequest myReq = new StringRequest(Request.Method.POST,
                Constant.TEST_LANG_URL,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        Log.v("LanguageResponse:", response);
                        languageDetails = JSONUtils.getTestLanguage(response);
                        if (progressbar != null) {
                            progressbar.dismiss();

                        }

                        // The arrays take the first lang.length response entries in response
                        // order. For example, lang {"1","3"} takes names and ids from
                        // languageDetails[0] and [1].
                        languageNames = new String[lang.length];
                        languageIds = new String[lang.length];

                        for (int i = 0; i < lang.length; i++) {
                            languageNames[i] = languageDetails[i].name;
                            languageIds[i] = languageDetails[i].id;
                        }

                        spinner.setItems(languageNames);



                        // Closing the spinner marks that a selection was made and refetches the
                        // instruction text in the chosen languages, unless no language ids exist.
                        spinner.setSpinnerEventsListener(new MultiSelectionSpinner.OnSpinnerEventsListener() {

                            @Override
                            public void onSpinnerOpened(Spinner spinner) {

                            }

                            @Override
                            public void onSpinnerClosed(Spinner spinner) {
                                isInstructionOpenedFromDialog = true; if (languageIds == null || languageIds .length== 0) {

                                } else {

                                    getTestInstruction();
                                }



                            }
                        });

                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {

                        if (progressbar != null) {
                            progressbar.dismiss();

                        }
                    }
                }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("testid", testid);
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };

        AppController.getInstance().addToRequestQueue(myReq);
    }

    private void calculateDurationTime() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String s = dateFormat.format(date);
    }

    /**
     * Compares the remaining-time allowance with the time left until the exam end. For example, an
     * allowance of "01:30:00" is 5,400,000 ms. If the exam ends today at 18:00 and it is now
     * 17:15, the difference is 2,700,000 ms, which is smaller, so "00:45:00" is shown.
     */
    private void calculateRemainingTime() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String s = dateFormat.format(date);
        // The current time is formatted and parsed back, which drops the milliseconds. date1 then
        // matches the whole-second end time.
        Date date1 = date;
        Date date2 = null;
        try {
            date1 = dateFormat.parse(s);
            // Parses the end as "yyyy-MM-dd HH:mm:ss" from the separate date and time arguments.
            date2 = dateFormat.parse(examEndDate + " " + examEndTime);

            String[] remainingTimeParts = remainingTime.split(":");

            int remainingTime_hours = Integer.parseInt(remainingTimeParts[0]) * 60 * 60;
            int remainingTime_minutes = Integer.parseInt(remainingTimeParts[1]) * 60;
            int remainingTime_seconds = Integer.parseInt(remainingTimeParts[2]);


            remainingTimeLng = remainingTime_hours + remainingTime_minutes + remainingTime_seconds;
            // remainingTimeLng keeps the full allowance. Only the displayed text and
            // onlineremainingTime are shortened by the end-of-exam cap.
            remainingTimeLng = remainingTimeLng * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The cap applies only when now and the end fall on the same calendar day in the
            // default time zone. If parsing failed and date2 is null, the exception is swallowed
            // and the text set in initView stays.
            if ((date1.getDate() == date2.getDate()) && (date1.getMonth() == date2.getMonth()) && (date1.getYear() == date2.getYear())) {

                long difference = date2.getTime() - date1.getTime();

                if (remainingTimeLng > difference) {

                    DecimalFormat twoDigits = new DecimalFormat("00");
                    int seconds = (int) (difference / 1000) % 60;
                    int minutes = (int) ((difference / (1000 * 60)) % 60);
                    // Hours are taken modulo 24, which holds because both times fall on the same
                    // day.
                    int hours = (int) ((difference / (1000 * 60 * 60)) % 24);

                    tvRemainingTime.setText(twoDigits.format(hours) + ":" + twoDigits.format(minutes) + ":" + twoDigits.format(seconds));
                    onlineremainingTime=(twoDigits.format(hours) + ":" + twoDigits.format(minutes) + ":" + twoDigits.format(seconds));

                } else {
                    tvRemainingTime.setText(remainingTime);
                    onlineremainingTime=remainingTime;

                }

            } else {
                tvRemainingTime.setText(remainingTime);
                onlineremainingTime=remainingTime;
            }

        } catch (Exception e) {
        }

    }



    /**
     * Joins the selected lang entries with commas. For example, indices [0,2] with lang
     * {"1","3","5"} give "1,5". It builds OnlineTestFragment's arguments, asks the activity to
     * remove the current fragment, and replaces the frame container, adding the change to the back
     * stack.
     */
    public void Starttest(){
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < selectedLanguage.size(); i++) {
            if (i == 0) {
                stringBuffer.append(""+lang[selectedLanguage.get(i)]);
            } else {
                stringBuffer.append("," + lang[selectedLanguage.get(i)]);

            }

        }
        String nameString = stringBuffer.toString();

        String[] listLanguage = nameString.split(",");


        Fragment fragment = new OnlineTestFragment();
        Bundle bundle = new Bundle();

        // "durationtotal" carries the raw minutes argument. "duration" carries the milliseconds
        // parsed from the completion response.
        bundle.putString("durationtotal", duration);
        bundle.putString("duration", String.valueOf(durationtimeLng));
        Log.e("duration", String.valueOf(durationtimeLng));
        bundle.putString("totalquestions", totalquestions);
        bundle.putString("totalmarks", totalmarks);
        bundle.putString("testname", testname);
        bundle.putString("testid", testid);
        bundle.putString("start", startid);
        bundle.putString("testtype", testtype);
        // Subject names and ids are the comma-joined strings built in GetTestCategory. They stay
        // null if that response never arrived.
        bundle.putString("test_subject",subjectlist);
        bundle.putString("test_subjectid",subjectids);

        bundle.putString("remaining_time", String.valueOf(remainingTimeLng));
        bundle.putString("instruction",instructiondatachunk);


        // The same language ids are passed twice: as an array under "language" and as the joined
        // string under "languageids".
        bundle.putStringArray("language", listLanguage);
        bundle.putString("languageids", stringBuffer.toString());


        fragment.setArguments(bundle);
        mainActivity.removeCurrentFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }


    /**
     * Fetches the instruction HTML for the instruction id. It uses lang[0] unless the spinner was
     * just closed, in which case it sends the selected language ids. The description is kept for
     * Starttest and loaded into the web view through Global.loadbuyviewmoreData. The progress
     * dialog is hidden on success and on error.
     */
    public void getTestInstruction() {

        String selectedLanguageIds = lang[0];

        if (isInstructionOpenedFromDialog) {
            selectedLanguageIds = getSelectedIndices();
        }

        progressbar1 = new ProgressDialog(mainActivity);
        progressbar1.setMessage("Getting Data...");
        progressbar1.setIndeterminate(false);
        progressbar1.setCancelable(false);
        progressbar1.show();
        // A final copy is needed because the anonymous request's getParams reads it later, when
        // the request is sent.
        String finalSelectedLanguage = selectedLanguageIds;
        StringRequest myReq = new StringRequest(Request.Method.POST,
                Constant.TEST_INSTRUCTION,
                new Response.Listener<String>() {
                    public void onResponse(String response) {

                        instructionData = JSONUtils.getTestInstruction(response);


                        if(instructionData!=null&&!instructionData.equals("")){
                            instructiondatachunk=instructionData.description;
                            mGlobal.loadbuyviewmoreData(testInstructionWebView, instructionData.description);


                        }


                        if (progressbar1 != null) {
                            progressbar1.hide();
                        }

                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        if (progressbar1 != null) {
                            progressbar1.hide();
                        }

                    }
                })

        {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Log.e throws on a null message, so a null instruction id would fail here on the
                // request thread. initView only calls this with a non-empty id.
                Log.e("instructionid", instructionid);
                Log.e("languageid", finalSelectedLanguage);

                params.put("instructionid", instructionid);
                params.put("languageid", finalSelectedLanguage);

                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };

        AppController.getInstance().addToRequestQueue(myReq);


    }



/**
 * Maps spinner positions to language ids joined with commas. For example, positions [0,1] with
 * languageIds {"4","7"} give "4,7". A null or empty selection falls back to lang[0]. The reopen
 * flag is cleared only on the non-null path, so later fetches go back to the default until the
 * spinner closes again.
 */
private String getSelectedIndices(){
 if(spinner.getSelectedIndicies()==null){

return  lang[0];
 }
 else {
     String selectedIndexText = "";
     List<Integer> selectedIndexLst = spinner.getSelectedIndicies();
     if (selectedIndexLst.size() > 0) {
         for (int i = 0; i < selectedIndexLst.size(); i++) {
             if (selectedIndexText.isEmpty()) {
                 selectedIndexText += languageIds[selectedIndexLst.get(i)];
             } else {
                 selectedIndexText = selectedIndexText + "," + languageIds[selectedIndexLst.get(i)];
             }
         }
     } else {
         selectedIndexText = lang[0];

     }
     isInstructionOpenedFromDialog = false;
     return selectedIndexText;
 }
}

    /**
     * Requests the test's subject categories only when the internet check passes, posting the test
     * id and student id. It builds comma-joined name and id strings and shows the names in the
     * subject row.
     */
    public void GetTestCategory() {

        try {

            if (Global.ConnectionDetector.isInternetAvailble()) {

                StringRequest myReq = new StringRequest(Request.Method.POST,
                        Constant.GET_TEST_CATEGORY,
                        new Response.Listener<String>() {
                            public void onResponse(String response) {


                                Log.e("test category", response);


                                 testSubjects = JSONUtils.getTestSubjectCategory(response);

                                List<String> list = new ArrayList<String>();
                                List<String> list1 = new ArrayList<String>();
                                list.clear();
                                list.clear();
                                 for (int i = 0; i < testSubjects.length; i++) {
                                    list.add(testSubjects[i].name);
                                    list1.add(testSubjects[i].id);

                                }
                                // The strings come from List.toString with the brackets removed.
                                // For example, ["Maths","Physics"] becomes "Maths, Physics", with
                                // a space after each comma. An empty list gives "", which hides
                                // the subject row.
                                subjectlist= list.toString();
                                subjectids= list1.toString();

                                subjectlist = subjectlist.replace("[", "").replace("]", "");
                                subjectids = subjectids.replace("[", "").replace("]", "");

                                Log.e("joined",""+subjectlist);



                                if (subjectlist!=null && !subjectlist.equalsIgnoreCase("") ) {

                                    tvSubject.setText(subjectlist);
                                }
else {
                                    ll_subjectlist.setVisibility(View.GONE);
                                }




                            }
                        },
                        new Response.ErrorListener() {
                            public void onErrorResponse(VolleyError error) {


                            }
                        })

                {
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();

                        params.put("testid", testid);
                        params.put("studentid", Global.profileDetail.id);

                        return params;
                    }

                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Content-Type", "application/x-www-form-urlencoded");
                        return headers;
                    }

                };

                AppController.getInstance().addToRequestQueue(myReq);
            }

        } catch (Exception e) {
            e.printStackTrace();
// If building the request throws, for example because no profile has been loaded, the subject row
// is hidden.
ll_subjectlist.setVisibility(View.GONE);




        }
    }

    /**
     * Asks the server whether this student may start the test. A "fail" result parses the returned
     * "HH:MM:SS" duration into milliseconds and calls Starttest. Any other result shows a message
     * and switches the activity to view 2. A null response or result only hides the dialog.
     */
    public void ChecktestCompletion() {

        progressbar2 = new ProgressDialog(mainActivity);
        progressbar2.setMessage("Getting Data...");
        progressbar2.setIndeterminate(false);
        progressbar2.setCancelable(false);
        progressbar2.show();
        StringRequest myReq = new StringRequest(Request.Method.POST,
                Constant.TEST_COMPLETION_STATUS,
                new Response.Listener<String>() {
                    public void onResponse(String response) {

                        Log.e("TestCompletetionstatus", response);



                        completionResponse = JSONUtils.getCompletetest(response);
                        if (completionResponse != null && completionResponse.result != null) {
                            if (completionResponse.result.equals("fail")) {

                                duration1 = completionResponse.duration;

                                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = new Date();
                                String s = dateFormat.format(date);

                                try {
                                    Date date1 = dateFormat.parse(s);


                                    String[] remainingTimeParts = duration1.split(":");

                                    int remainingTime_hours = Integer.parseInt(remainingTimeParts[0]) * 60 * 60;
                                    int remainingTime_minutes = Integer.parseInt(remainingTimeParts[1]) * 60;
                                    int remainingTime_seconds = Integer.parseInt(remainingTimeParts[2]);


                                    // For example, "00:45:30" gives 0 + 2,700 + 30 = 2,730
                                    // seconds, which is 2,730,000 ms.
                                    durationtimeLng = remainingTime_hours + remainingTime_minutes + remainingTime_seconds;
                                    durationtimeLng= durationtimeLng * 1000;

                                }
                                catch (Exception e) {
                                    // If the duration cannot be parsed, durationtimeLng keeps its
                                    // previous value (0 at first), and the test still starts.
                                    e.printStackTrace();
                                }

                                    Starttest();


                            } else  {

                                // For a "concurrent" error, the message text comes from the
                                // response's duration field.
                                if(completionResponse.error!=null && completionResponse.error.equalsIgnoreCase("concurrent")){
                                    Toast.makeText(mainActivity.getApplicationContext(), completionResponse.duration, Toast.LENGTH_LONG).show();

                                }
                             else   if (completionResponse.error!=null &&completionResponse.result.equalsIgnoreCase("success")) {

                                    Toast.makeText(mainActivity.getApplicationContext(), completionResponse.error, Toast.LENGTH_LONG).show();

                                }
                                else {
                                    Toast.makeText(mainActivity.getApplicationContext(), "Test Completed", Toast.LENGTH_LONG).show();

                                }

                                mainActivity.displayView(2);


                            }
                        }

                        if (progressbar2 != null) {
                            progressbar2.hide();
                        }

                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {

                        if (progressbar2 != null) {
                            progressbar2.hide();
                        }

                    }
                })

        {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("studentid", Global.profileDetail.id);
                params.put("testid", testid);

                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };
        // Removes any cache entry stored under the status URL before queuing, so a stale response
        // is not reused.
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.TEST_COMPLETION_STATUS);
        AppController.getInstance().addToRequestQueue(myReq);
    }


    /**
     * Counts down once per second, showing hours, minutes and seconds. For example, 3,725,000 ms
     * shows "01:02:05". When it finishes, the countdown row is hidden and the Start button
     * appears. The timer is kept in countdowntimertotal.
     */
    public void Starttimer(final long millisInFuture) {

        countdowntimertotal = new CountDownTimer(millisInFuture, 1000) {

            public void onTick(long millisUntilFinished) {
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                timeLeft.setText(hms);

            }

            public void onFinish() {
                timeLeft.setText("done!");
                ll_timeleft.setVisibility(View.GONE);
                btstarttest.setVisibility(View.VISIBLE);

            }
        }.start();
    }

    /**
     * Posts the student id with offset 0 and reads the server's current time from the response,
     * rather than using the device clock. It then starts the countdown to the exam start. It also
     * dismisses the same dialog getLanguage shows.
     */
    public void getTestList() {

        StringRequest myReq = new StringRequest(Request.Method.POST,
                Constant.TEST_URL,
                new Response.Listener<String>() {
                    public void onResponse(String response) {


                        if (progressbar != null) {
                            progressbar.dismiss();

                        }
                        currentTime = JSONUtils.GetCurrentDate(response);

                        Date d1 = null;
                        Date d2 = null;
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            d1 = format.parse(currentTime);
                            // Both times are parsed as "yyyy-MM-dd HH:mm:ss". If either parse
                            // fails, the subtraction below throws inside the listener.
                            d2 = format.parse(examStartDate + " " + examStartTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Get msec from each, and subtract.
                        long diff = d2.getTime() - d1.getTime();
                        // The minute and hour values are only logged. For example, a current time
                        // of 09:50:00 and a start of 10:00:00 give 600 seconds.
                        long diffSeconds = diff / 1000;
                        long diffMinutes = diff / (60 * 1000);
                        long diffHours = diff / (60 * 60 * 1000);
                        Log.e("Time in seconds: ", diffSeconds + " seconds.");
                        Log.e("Time in minutes: ", diffMinutes + " minutes.");
                        Log.e("Time in hours: ", diffHours + " hours.");
                        // Dividing by 1000 and multiplying back drops any sub-second remainder. A
                        // start time already passed gives a negative value, and CountDownTimer
                        // then finishes at once.
                        Starttimer(diffSeconds*1000);
                    }
                },
                new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {

                    }
                })

        {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("studentid", Global.profileDetail.id);
                params.put("offset", "0");
                return params;

            }
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(myReq);
    }

    /**
     * Request code 101 comes from the overlay settings screen. Only Global.isOverlayON is updated,
     * and the start flow is not resumed from here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(mainActivity)) {
                    Global.isOverlayON = false;

                } else {
                    Global.isOverlayON = true;
                    Log.e("overlay",""+Global.isOverlayON);
                }
            }

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // Only the first grant result is checked, which is WRITE_EXTERNAL_STORAGE given the
        // request order. If it is granted, the flow resumes at ChecktestCompletion.
        if (requestCode == CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

ChecktestCompletion();

            }
        }
    }
    /**
     * Formats milliseconds as "HH:MM:SS". Hours are not capped, while minutes and seconds are
     * remainders. For example, 5,400,000 ms gives "01:30:00", and 90,061,000 ms gives "25:01:01".
     */
    public String getTimestring(Long longtime){

        Log.e("timemilisecond",""+longtime/1000);
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(longtime),
                TimeUnit.MILLISECONDS.toMinutes(longtime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(longtime)),
                TimeUnit.MILLISECONDS.toSeconds(longtime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(longtime)));
    };

}

/*
 * Shows the worked solution of a finished test one question at a time: the question text, its
 * options with the correct ones highlighted, marks on the student's wrong picks, and actions to
 * bookmark, read an explanation or report a problem. Loading is a chain of POST requests:
 * getQuestionID fills QueId and Questionids, then getSolutionReportList stores the student's
 * result for the question at currentqustionno in testsolutionreport, then getQuestionData fetches
 * the question and updateQuestion draws it. Matrix questions add getMatrixData and creatematrix.
 * The back and forward buttons and the question grid only change currentqustionno and restart the
 * chain from getQuestionID. HTML goes through loadAWSImages, which swaps images that do not answer
 * 200 for presigned S3 links off the main thread before loading the WebView.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.amazonaws.HttpMethod;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.adapter.QuestionlistAdapter1;
import sylarix.master.json.BookmarkResponse;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.MatrixAnswerDetail;
import sylarix.master.json.QuestionDataDetail;
import sylarix.master.json.QuestionExplanationData;
import sylarix.master.json.QuestionanswerResponse;
import sylarix.master.json.RegisterResponse;
import sylarix.master.json.ReportSolutionQuePalletResponseModel;
import sylarix.master.json.SubmitReportSolutionModel;
import sylarix.master.json.TestSolutionReportDetail;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;
import sylarix.master.utils.TouchyWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works only inside MainActivity: onAttach casts the host to it, and the report button is the
 * activity's ll_report. initVariable shows that button and onDetach hides it again. Request
 * parameters and response callbacks read the shared fields below, so each field must hold the
 * current question's data before the next step of the chain runs.
 */
public class FragmentSolutionNew extends Fragment {
    private MainActivity mainActivity;
    private View rootView;
    private GridView gridViewQuestionlist;
    private Global mGlobal;
    private LinearLayout llMain, llGrid, l_webview, llQuestionList;
    private LinearLayout linear_bookmark, linear_backword, linear_forward, linear_review;
    private TouchyWebView wvEssayTxt, wvEssay;
    private ArrayList<String> arrayList;
    private List<String> answerlist;
    private List<String> choicelist;
    ProgressDialog progressbar;
    private TextView tvStatus;
    /**
     * QueId holds the server question ids in test order. Questionids holds the display numbers "1"
     * to "n" at the same positions. Both arrays are rebuilt on every getQuestionID response, and
     * currentqustionno indexes both of them.
     */
    private String[] QueId, Questionids;
    private TestSolutionReportDetail[] testSolutionReportDetails;
    private QuestionDataDetail[] questionDetails;
    /**
     * The student's result for the current question. Its bookmark field is empty when the question
     * is not bookmarked and otherwise holds the id returned by the server; AddToBookmark and
     * RemoveBookmark update it locally so the next tap on the bookmark button toggles the right
     * way.
     */
    private ReportSolutionQuePalletResponseModel testsolutionreport;
    private TextView txtViewQuestionSequence;
    QuestionlistAdapter1 questionadapter;
    BookmarkResponse bookmarkadd;
    RegisterResponse unbookmarkResponse;
    /**
     * Parsed from typeofquestionid; any value other than 3 makes updateQuestion copy the
     * question's option fields into arrayList.
     */
    private int Questiontype;
    /**
     * List view of questionDetails; only element 0 is ever read.
     */
    List<QuestionDataDetail> QUESTION_LIST;
    private LinearLayout textviewlayout;
    String matrixid;
    LinearLayout matrixview;
    MatrixAnswerDetail[] matrixAnswers;
    QuestionExplanationData explanation;
    /**
     * While true, the back and forward buttons do nothing.
     */
    boolean questionlistopenflag = false;
    List<QuestionanswerResponse.Questions> arraylist;
    private QuestionanswerResponse questionanswerResponse;
    /**
     * Zero-based index into QueId, Questionids and arraylist. The back and forward handlers keep
     * it within 0 to QueId.length - 1, and a grid tap sets it to the tapped position.
     */
    private int currentqustionno = 0;
    private String oldTitle = "";
    AlertDialog.Builder builder;
    AlertDialog testReportSubmitDailog;
    /**
     * Number of option and choice slots. The activity's views must include tvOption1 to tvOption12
     * and imageincorrect1 to imageincorrect12, and each matrix row layout must include tv1 to
     * tv13.
     */
    int totalOption = 12;
    /**
     * Written by generateS3ShareUrl and read straight after that call inside loadAWSImages.
     */
    URL shareUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.solution_correct, container, false);

        mGlobal = new Global();

        // Must run after inflation because it looks up views in rootView. It also needs
        // mainActivity, which onAttach has set by this point.
        initVariable();

        llMain.setVisibility(View.VISIBLE);

        // The dialog is created before the first request because every request method calls
        // progressbar.show() before it queues its request.
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        // Starts the loading chain with currentqustionno still 0, so the first question is shown.
        getQuestionID();
        return rootView;
    }

    private void initVariable() {
        llMain = (LinearLayout) rootView.findViewById(R.id.frg_solution_mainLl);
        llGrid = (LinearLayout) rootView.findViewById(R.id.frg_solution_gridLl);
        wvEssayTxt = (TouchyWebView) rootView.findViewById(R.id.online_test_questionTextWv);
        wvEssay = (TouchyWebView) rootView.findViewById(R.id.online_test_questionEssayWv);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);

        txtViewQuestionSequence = rootView.findViewById(R.id.txtViewQuestionSequence);
        txtViewQuestionSequence.setTypeface(Global.AppsFont);

        llQuestionList = (LinearLayout) rootView.findViewById(R.id.frg_solutionCorrect_queLsBgLl);

        linear_bookmark = (LinearLayout) rootView.findViewById(R.id.linear_bookmark);
        linear_backword = (LinearLayout) rootView.findViewById(R.id.linear_backword);
        linear_forward = (LinearLayout) rootView.findViewById(R.id.linear_forward);
        linear_review = (LinearLayout) rootView.findViewById(R.id.linear_review);
        matrixview = (LinearLayout) rootView.findViewById(R.id.matrixview);
        textviewlayout = (LinearLayout) rootView.findViewById(R.id.textviewlayout);

        gridViewQuestionlist = (GridView) rootView.findViewById(R.id.frg_solution_grid);
        // The report button belongs to the activity rather than this layout, so it is made visible
        // here and a fresh click listener replaces any earlier one.
        mainActivity.ll_report.setVisibility(View.VISIBLE);

        mainActivity.ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setSubmitDialog();

            }
        });

        // Bookmark toggle. Nothing happens until a report has loaded, and it returns silently when
        // the test id, the student id or the report id is empty. An empty bookmark field leads to
        // an add; any other value leads to a remove.
        linear_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llGrid.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
                if (testsolutionreport != null) {
                    if (Global.testid == null || Global.testid.length() <= 0 || Global.profileDetail.id.equals("") || testsolutionreport.id.equals("")) {
                        return;
                    }
                    if (testsolutionreport.bookmark.trim().equals("")) {
                        AddToBookmark();
                    } else {
                        RemoveBookmark();
                    }
                }
            }
        });
        // Steps back one question and reloads the whole chain from getQuestionID. At index 0 it
        // shows a toast instead.
        linear_backword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llGrid.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
                if (!questionlistopenflag) {
                    if (currentqustionno != 0) {
                        currentqustionno = currentqustionno - 1;
                        getQuestionID();
                    } else {
                        Toast.makeText(mainActivity.getApplicationContext(), "this is first Question", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Steps forward and stops at the last index. For example, with 10 questions, index 9 gives
        // the "Last Question" toast instead.
        linear_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!questionlistopenflag) {
                    llGrid.setVisibility(View.GONE);
                    llMain.setVisibility(View.VISIBLE);

                    if (currentqustionno != QueId.length - 1) {
                        currentqustionno = currentqustionno + 1;
                        getQuestionID();
                    } else {
                        Toast.makeText(mainActivity.getApplicationContext(), "this is Last Question", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // The explanation is fetched only when a report with a non-empty id has loaded; otherwise
        // a toast says the data is not available.
        linear_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llGrid.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
                if (testsolutionreport == null || testsolutionreport.id.equals("")) {
                    Toast.makeText(mainActivity, "Data not available", Toast.LENGTH_LONG).show();
                } else {
                    getQuestionExplanation();
                }
            }
        });
        // Opens the question grid in place of the main panel. A new adapter is built from
        // Questionids each time, so the grid reflects the latest getQuestionID response.
        llQuestionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llGrid.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);

                questionadapter = new QuestionlistAdapter1(mainActivity, Arrays.asList(Questionids), TypeOfData.solutionQuestionList);
                gridViewQuestionlist.setAdapter(questionadapter);
            }
        });
        // The adapter is built from Questionids, which has the same order as QueId, so the tapped
        // position can be used directly as the question index.
        gridViewQuestionlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentqustionno = position;
                getQuestionID();
                llGrid.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);


            }
        });
    }

    /**
     * Builds a new dialog on each tap and keeps it in testReportSubmitDailog so that
     * submitTestReport can close it. Submit sends only text that is non-blank after trimming; the
     * dialog stays open until the server answers.
     */
    private void setSubmitDialog() {
        builder = new AlertDialog.Builder(mainActivity);
        LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.report_solution_dialog, null);
        builder.setView(dialogLayout);
        testReportSubmitDailog = builder.create();
        Button cancel_btn = dialogLayout.findViewById(R.id.cancel_btn);
        Button submit_btn = dialogLayout.findViewById(R.id.submit_btn);
        final EditText testReportEditText = dialogLayout.findViewById(R.id.test_report_edittext);

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testReportSubmitDailog.cancel();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reporttxt = testReportEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(reporttxt)) {
                    submitTestReport(reporttxt);
                } else {
                    Toast.makeText(mainActivity, "please fill above field", Toast.LENGTH_SHORT).show();
                }

            }
        });
        testReportSubmitDailog.show();
    }

    /**
     * Posts the student's report for the current question. On a response, the JSON is parsed, the
     * dialog is closed and the server's result text is toasted. On an error the failure is only
     * logged and the dialog stays open. This method uses a new RequestQueue of its own rather than
     * the AppController queue.
     */
    private void submitTestReport(final String reporttxt) {
        StringRequest requestInstance = new StringRequest(Request.Method.POST, Constant.REPORT_QUESTION_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SubmitReportSolutionModel submitReportSolutionModel = new Gson().fromJson(response, SubmitReportSolutionModel.class);
                testReportSubmitDailog.cancel();

                Toast.makeText(mainActivity, submitReportSolutionModel.result, Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("volleyResponseError", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("studentid", Global.profileDetail.id);
                // getParams is called when Volley builds the request body, so it reads
                // currentqustionno at send time rather than when the request object was created.
                params.put("questionid", QueId[currentqustionno]);
                params.put("testid", Global.testid);
                params.put("reportedid", "3");
                params.put("report", reporttxt);
                return params;
            }
        };
        RequestQueue mRequestQueue = Volley.newRequestQueue(mainActivity);
        mRequestQueue.add(requestInstance);
    }

    /**
     * Draws the question from testsolutionreport and questionDetails[0]; questionNo is used only
     * for the sequence label. Types 1 and 2 list numbered options, 3 is True/False, 4 shows
     * expected and given text for each blank, and 5 and 6 hand off to getMatrixData. Requires
     * getSolutionReportList and getQuestionData to have filled both fields.
     */
    protected void updateQuestion(int questionNo) {
        // Hidden first so that a question without an essay does not keep the previous question's
        // essay on screen.
        wvEssay.setVisibility(View.GONE);
        if (!this.testsolutionreport.essay.equals("")) {
            // The essay goes through Global's loader; all other HTML here goes through this
            // class's loadSolutionWebData.
            this.mGlobal.loadSolutionWebData(this.wvEssay, this.testsolutionreport.essay);
            this.wvEssay.setVisibility(View.VISIBLE);
        }
        loadSolutionWebData(this.wvEssayTxt, this.questionDetails[0].question);
        // Colours the bookmark button by state: buttonclick when a bookmark id is stored,
        // PackageBg when the field is empty.
        if (this.testsolutionreport != null) {
            if (!this.testsolutionreport.bookmark.equals("")) {
                this.linear_bookmark.setBackgroundColor(this.mainActivity.getResources().getColor(R.color.buttonclick));
            } else {
                this.linear_bookmark.setBackgroundColor(this.mainActivity.getResources().getColor(R.color.PackageBg));
            }
        }
        int type = Integer.parseInt(this.testsolutionreport.typeofquestionid);
        // For example, with Questionids[2] = "3" and 10 questions, the label reads "Que.No :3/10".
        this.txtViewQuestionSequence.setText("Que.No :" + this.Questionids[questionNo] + "/" + this.QueId.length);
        this.Questiontype = Integer.parseInt(this.testsolutionreport.typeofquestionid.trim());
        // isattempt is checked before istrue, so an unattempted question always shows as
        // Unattempted, whatever istrue holds.
        if (this.testsolutionreport.isattempt.equals("0")) {
            this.tvStatus.setText("Unattempted");
        } else if (this.testsolutionreport.istrue.equals("0")) {
            this.tvStatus.setText("Incorrect");
        } else {
            this.tvStatus.setText("Correct");
        }
        // Rebuilt on each call. Empty option strings are skipped, so later options move down: if
        // option2 is empty, option3 lands at index 1 and is displayed and matched as number 2.
        this.arrayList = new ArrayList<>();
        if (this.Questiontype != 3) {
            // Every option field must be non-null, because the StringBuffer constructor throws on
            // a null string.
            StringBuffer[] options = new StringBuffer[this.totalOption];
            options[0] = new StringBuffer(this.QUESTION_LIST.get(0).option1);
            options[1] = new StringBuffer(this.QUESTION_LIST.get(0).option2);
            options[2] = new StringBuffer(this.QUESTION_LIST.get(0).option3);
            options[3] = new StringBuffer(this.QUESTION_LIST.get(0).option4);
            options[4] = new StringBuffer(this.QUESTION_LIST.get(0).option5);
            options[5] = new StringBuffer(this.QUESTION_LIST.get(0).option6);
            options[6] = new StringBuffer(this.QUESTION_LIST.get(0).option7);
            options[7] = new StringBuffer(this.QUESTION_LIST.get(0).option8);
            options[8] = new StringBuffer(this.QUESTION_LIST.get(0).option9);
            options[9] = new StringBuffer(this.QUESTION_LIST.get(0).option10);
            options[10] = new StringBuffer(this.QUESTION_LIST.get(0).option11);
            options[11] = new StringBuffer(this.QUESTION_LIST.get(0).option12);
            if (!options[0].toString().equals("")) {
                this.arrayList.add(options[0].toString());
            }
            if (!options[1].toString().equals("")) {
                this.arrayList.add(options[1].toString());
            }
            if (!options[2].toString().equals("")) {
                this.arrayList.add(options[2].toString());
            }
            if (!options[3].toString().equals("")) {
                this.arrayList.add(options[3].toString());
            }
            if (!options[4].toString().equals("")) {
                this.arrayList.add(options[4].toString());
            }
            if (!options[5].toString().equals("")) {
                this.arrayList.add(options[5].toString());
            }
            if (!options[6].toString().equals("")) {
                this.arrayList.add(options[6].toString());
            }
            if (!options[7].toString().equals("")) {
                this.arrayList.add(options[7].toString());
            }
            if (!options[8].toString().equals("")) {
                this.arrayList.add(options[8].toString());
            }
            if (!options[9].toString().equals("")) {
                this.arrayList.add(options[9].toString());
            }
            if (!options[10].toString().equals("")) {
                this.arrayList.add(options[10].toString());
            }
            if (!options[11].toString().equals("")) {
                this.arrayList.add(options[11].toString());
            }
        }
        // Both panels are hidden first; each branch shows only the one it needs. The matrix and
        // default branches leave the text panel hidden.
        this.matrixview.setVisibility(View.GONE);
        this.textviewlayout.setVisibility(View.GONE);
        switch (type) {
            case 1:
            case 2:
                TouchyWebView optionTextView;
                ImageView optionTextImage;
                this.textviewlayout.setVisibility(View.VISIBLE);
                // answer and givenanswer are comma lists of 1-based option numbers. For example,
                // answer "2", givenanswer "3" and istrue "0" colour option 2 green and show the
                // wrong mark next to option 3.
                String[] corans = this.testsolutionreport.answer.split(",");
                String[] yourans = this.testsolutionreport.givenanswer.split(",");
                for (int in = 0; in < this.totalOption; in++) {
                    // Views are found by name in the activity, not in rootView. If a name is
                    // missing, getIdentifier returns 0 and the lookup yields no view, so the
                    // setVisibility call below would throw.
                    int resID = this.mainActivity.getResources().getIdentifier("tvOption" + (in + 1), "id", this.mainActivity.getPackageName());
                    int imageID = this.mainActivity.getResources().getIdentifier("imageincorrect" + (in + 1), "id", this.mainActivity.getPackageName());
                    optionTextImage = (ImageView) mainActivity.findViewById(imageID);
                    optionTextImage.setVisibility(View.GONE);
                    optionTextView = (TouchyWebView) this.mainActivity.findViewById(resID);
                    // Every slot is reset and hidden first, so slots beyond this question's option
                    // count do not keep text or colour from the previous question.
                    optionTextView.setBackgroundColor(this.mainActivity.getResources().getColor(R.color.graysky));
                    optionTextView.setVisibility(View.GONE);
                    if (in < this.arrayList.size() && !this.arrayList.get(in).trim().equals("")) {
                        // The wrong mark appears only when the question as a whole is not marked
                        // correct and the student picked this option number.
                        if (!this.testsolutionreport.istrue.equals("1") && Arrays.asList(yourans).contains("" + (in + 1))) {
                            optionTextImage.setVisibility(View.VISIBLE);
                        }
                        loadSolutionWebData(optionTextView, (in + 1) + ". " + this.arrayList.get(in));
                        optionTextView.setVisibility(View.VISIBLE);
                        if (Arrays.asList(corans).contains("" + (in + 1))) {
                            optionTextView.setBackgroundColor(this.mainActivity.getResources().getColor(R.color.green));
                        } else {
                            optionTextView.setBackgroundColor(this.mainActivity.getResources().getColor(R.color.graysky));
                        }
                    }
                }
                break;
            // arrayList is still empty here, because Questiontype 3 skipped the option fields, so
            // True and False become options 1 and 2. The correct answer is matched by number,
            // while the given answer is matched by text, ignoring case. For example, answer "1"
            // with given "false" colours True green and marks False wrong.
            case 3:
                TouchyWebView optionTextView2;
                this.textviewlayout.setVisibility(View.VISIBLE);
                this.arrayList.add("True");
                this.arrayList.add("False");
                String[] corans2 = this.testsolutionreport.answer.split(",");
                String yourans2 = this.testsolutionreport.givenanswer;
                for (int in = 0; in < this.totalOption; in++) {
                    int resID = this.mainActivity.getResources().getIdentifier("tvOption" + (in + 1), "id", this.mainActivity.getPackageName());
                    int imageID = this.mainActivity.getResources().getIdentifier("imageincorrect" + (in + 1), "id", this.mainActivity.getPackageName());
                    ImageView optionTextImage2 = (ImageView) this.mainActivity.findViewById(imageID);
                    optionTextImage2.setVisibility(View.GONE);
                    optionTextView2 = (TouchyWebView) this.mainActivity.findViewById(resID);
                    optionTextView2.setVisibility(View.GONE);
                    if (in < this.arrayList.size() && !this.arrayList.get(in).trim().equals("")) {
                        if (!this.testsolutionreport.istrue.equals("1") && yourans2.toLowerCase().equals(this.arrayList.get(in).toLowerCase())) {
                            optionTextImage2.setVisibility(View.VISIBLE);
                        }
                        loadSolutionWebData(optionTextView2, (in + 1) + ". " + this.arrayList.get(in));
                        optionTextView2.setVisibility(View.VISIBLE);
                        if (Arrays.asList(corans2).contains("" + (in + 1))) {
                            optionTextView2.setBackgroundColor(this.mainActivity.getResources().getColor(R.color.green));
                        } else {
                            optionTextView2.setBackgroundColor(this.mainActivity.getResources().getColor(R.color.graysky));
                        }
                    }
                }
                break;
            // arrayList holds the expected text for each blank. givenanswer is rewritten so that
            // entries split by "," line up with the blanks. For example, "a,b" becomes "a ,b",
            // which splits to "a " and "b". An empty answer becomes twelve " ," pairs, which split
            // to twelve single spaces, so every slot has an entry.
            case 4:
                TouchyWebView optionTextView3;
                this.textviewlayout.setVisibility(View.VISIBLE);
                if (this.testsolutionreport.givenanswer.trim().length() == 0) {
                    String blankAnswers = "";
                    for (int i = 0; i < this.totalOption; i++) {
                        blankAnswers = blankAnswers + " ,";
                    }
                    // The rewritten value is stored back on testsolutionreport, so later reads of
                    // givenanswer for this question see the padded form.
                    this.testsolutionreport.givenanswer = blankAnswers;
                } else {
                    this.testsolutionreport.givenanswer = this.testsolutionreport.givenanswer.replace(" ,", ",");
                    this.testsolutionreport.givenanswer = this.testsolutionreport.givenanswer.replace(",", " ,");
                }
                String[] yourans3 = this.testsolutionreport.givenanswer.split(",");
                for (int in = 0; in < this.totalOption; in++) {
                    int resID = this.mainActivity.getResources().getIdentifier("tvOption" + (in + 1), "id", this.mainActivity.getPackageName());
                    int imageID = this.mainActivity.getResources().getIdentifier("imageincorrect" + (in + 1), "id", this.mainActivity.getPackageName());
                    ImageView optionTextImage3 = (ImageView) this.mainActivity.findViewById(imageID);
                    optionTextImage3.setVisibility(View.GONE);
                    optionTextView3 = (TouchyWebView) this.mainActivity.findViewById(resID);
                    optionTextView3.setBackgroundColor(this.mainActivity.getResources().getColor(R.color.graysky));
                    optionTextView3.setVisibility(View.GONE);
                    if (in < this.arrayList.size() && !this.arrayList.get(in).trim().equals("")) {
                        if (!this.testsolutionreport.istrue.equals("1") && Arrays.asList(yourans3).contains("" + (in + 1))) {
                            optionTextImage3.setVisibility(View.VISIBLE);
                        }
                        // No separator is added between the two parts. For example, expected "42"
                        // and given "41 " render as "1. Right : 42Your : 41 ". The length check
                        // shows an empty given part when the student's list is shorter than the
                        // options list.
                        loadSolutionWebData(optionTextView3, (in + 1) + ". Right : " + this.arrayList.get(in).toString().trim() + "Your : " + (in < yourans3.length ? yourans3[in] : ""));
                        optionTextView3.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Matrix questions are drawn later by getMatrixData and creatematrix. Without a
            // matrixanswerid, only the question text and status are shown.
            case 5:
            case 6:
                this.matrixid = this.testsolutionreport.matrixanswerid;
                if (this.matrixid != null && !this.matrixid.equals("")) {
                    getMatrixData();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Fills matrixview with a 13 by 13 grid. Row 0 holds column headers and column 0 holds row
     * headers. Row i stands for option i in arrayList, column j for choice j in choicelist, and
     * answerlist.get(i - 1) lists the correct column numbers for row i. Requires getMatrixData to
     * have filled choicelist and answerlist, with at least as many answers as options.
     */
    public void creatematrix() {
        this.matrixview.removeAllViews();
        this.matrixview.setVisibility(View.VISIBLE);
        TableRow[] tr = new TableRow[(this.totalOption + 1)];
        // Given answers are "row-column" pairs, such as "1-2,3-1".
        String[] yourans = this.testsolutionreport.givenanswer.split(",");
        for (int i = 0; i < this.totalOption + 1; i++) {
            LayoutInflater inflater = (LayoutInflater) this.mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            String[] corans = null;
            tr[i] = (TableRow) inflater.inflate(R.layout.solution_matrix_row_item, null);
            // Rows past the option count are hidden but still added, so matrixview always holds
            // totalOption + 1 rows.
            if (i < this.arrayList.size() + 1) {
                if (i != 0) {
                    corans = this.answerlist.get(i - 1).split(",");
                }
                for (int j = 0; j < this.totalOption + 1; j++) {
                    TextView tv = (TextView) tr[i].findViewById(this.mainActivity.getResources().getIdentifier("tv" + (j + 1), "id", this.mainActivity.getPackageName()));
                    tv.setBackgroundColor(this.mainActivity.getResources().getColor(R.color.graysky));
                    // Columns past the choice count are hidden in every row.
                    if (j < this.choicelist.size() + 1) {
                        if (i == 0 || j == 0) {
                            // The top-left corner cell, where i and j are both 0, stays blank.
                            if (i == j) {
                                tv.setText("");
                                tv.setBackgroundColor(this.mainActivity.getResources().getColor(R.color.PackageBg));
                            } else if (i == 0 && j != 0) {
                                // Column headers start at 'P'; the column past 'Z' is labelled "AA"
                                int lin = j + 79;
                                if (lin == 91) {
                                    tv.setText("AA");
                                } else {
                                    char ch = (char) lin;
                                    tv.setText(Character.toString(ch));
                                }
                            } else if (j == 0 && i != 0) {
                                // Row labels are letters counting from 'A': i = 1 gives (char) 65,
                                // which is 'A'. Both branches set the same text.
                                char ch2 = (char) (i + 64);
                                if (this.arrayList.get(i - 1).contains("<img")) {
                                    tv.setText(Character.toString(ch2));
                                } else {
                                    tv.setText(Character.toString(ch2));
                                }
                            }
                        } else {
                            // For example, given "1-2" on a question not marked correct puts the
                            // wrong icon on row 1, column 2. If answerlist.get(0) is "2,3", cells
                            // (1,2) and (1,3) turn green.
                            if (!this.testsolutionreport.istrue.equals("1") && Arrays.asList(yourans).contains(i + "-" + j)) {
                                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_wrong, 0);
                            }
                            if (corans != null) {
                                if (Arrays.asList(corans).contains("" + j)) {
                                    tv.setBackgroundColor(this.mainActivity.getResources().getColor(R.color.green));
                                } else {
                                    tv.setBackgroundColor(this.mainActivity.getResources().getColor(R.color.graysky));
                                }
                            }
                        }
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                }
            } else {
                tr[i].setVisibility(View.GONE);
            }
            this.matrixview.addView(tr[i]);
        }
        // The legend letters for choices start at 'P' (i = 0 gives (char) 80) to match the first
        // column header.
        String choice = "";
        for (int i = 0; i < this.choicelist.size(); i++) {
            String choicetext = this.choicelist.get(i).toString();
            char letter = (char) (i + 80);
            choice = choice + Character.toString(letter) + ":" + choicetext;
        }
        // The legend for options uses letters from 'A', matching the row labels.
        String option = "";
        for (int j = 0; j < this.arrayList.size(); j++) {
            String optiontext = this.arrayList.get(j).toString();
            char letter = (char) (j + 65);
            option = option + Character.toString(letter) + "." + optiontext;
        }
        // Replaces the question text that updateQuestion loaded with the question followed by both
        // legends, since the grid cells show only letters.
        loadSolutionWebData(this.wvEssayTxt, this.questionDetails[0].question + "Options:<br>" + option + "Choices: <br>" + choice);
    }

    /**
     * Shows the solution HTML in a new dialog. A null or empty solution gives a toast instead.
     */
    public void openQuestionExplanation() {
        if (this.explanation.solution == null || this.explanation.solution.isEmpty()) {
            Toast.makeText(this.mainActivity, "Explanation not available", Toast.LENGTH_LONG).show();
            return;
        }
        final Dialog qexp = new Dialog(this.mainActivity);
        qexp.setContentView(R.layout.question_explanation);
        qexp.setTitle("Question Explanation");
        TouchyWebView tvexplanation = (TouchyWebView) qexp.findViewById(R.id.tvexplanation);
        loadSolutionWebData(tvexplanation, this.explanation.solution);
        qexp.show();
    }

    /**
     * Runs before onCreateView, so mainActivity is set by the time initVariable uses it. If the
     * host is not a MainActivity, the cast throws a ClassCastException.
     */
    public void onAttach(Activity activity) {
        this.mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Hides the activity's report button, which stays visible only while this fragment is
     * attached.
     */
    public void onDetach() {
        this.mainActivity.ll_report.setVisibility(View.GONE);
        super.onDetach();
    }

    /**
     * The root view takes focus so that it receives key events. The listener acts only on the
     * release of the back key, so one press triggers once, and it returns false for every other
     * key so those still reach other handlers.
     */
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                mainActivity.hideNavigation();
                mainActivity.removeCurrentFragment();
                return true;
            }
        });
    }

    /**
     * Third step of the chain: fetches the question text and options for QueId[currentqustionno]
     * in Global.testlang, then calls updateQuestion. A null or empty parse result leaves the
     * screen as it was and just hides the dialog.
     */
    public void getQuestionData() {
        this.progressbar.show();
        StringRequest requestInstance = new StringRequest(Request.Method.POST, Constant.REPORT_SOLUTION_QUESTION_URL, new Response.Listener<String>() {
            public void onResponse(String response) {
                questionDetails = JSONUtils.getQuestionData(response);
                if (questionDetails != null && questionDetails.length > 0) {
                    QUESTION_LIST = Arrays.asList(questionDetails);
                    updateQuestion(currentqustionno);
                }
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> hashmap = new HashMap<>();
                Log.v("languageid", Global.testlang);
                Log.v("questionid", QueId[currentqustionno]);
                hashmap.put("languageid", Global.testlang);
                hashmap.put("questionid", QueId[currentqustionno]);
                return hashmap;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Drops any cache entry stored under this URL before queueing, so the request is not
        // answered from an earlier entry. The other request methods do the same for their own
        // URLs.
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.REPORT_SOLUTION_QUESTION_URL);
        AppController.getInstance().addToRequestQueue(requestInstance);
    }

    /**
     * First step of the chain, run again on every navigation. It fetches the test's question list
     * for the student and language, rebuilds QueId and Questionids, and then moves on to
     * getSolutionReportList for the current index. An empty list or an empty first id ends the
     * chain there.
     */
    public void getQuestionID() {
        this.progressbar.show();
        StringRequest requestInstance = new StringRequest(Request.Method.POST, Constant.REPORT_SOLUTION_QUESTION_ID_URL, new Response.Listener<String>() {
            public void onResponse(String response) {
                questionanswerResponse = new Gson().fromJson(response, QuestionanswerResponse.class);
                arraylist = questionanswerResponse.questions;
                QueId = new String[arraylist.size()];
                Questionids = new String[arraylist.size()];
                if (!(questionanswerResponse == null || arraylist.size() <= 0)) {
                    for (int i = 0; i < arraylist.size(); i++) {
                        QueId[i] = arraylist.get(i).questionid;
                        // Display numbers are 1-based: i = 0 stores "1".
                        Questionids[i] = String.valueOf(i + 1);
                    }
                    if (!(QueId[0] == null || QueId[0].equals(""))) {
                        getSolutionReportList();
                    }
                }
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> hashmap = new HashMap<>();
                hashmap.put("testid", Global.testid);
                hashmap.put("studentid", Global.profileDetail.id);
                hashmap.put("languageid", Global.testlang);
                return hashmap;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.REPORT_SOLUTION_QUESTION_ID_URL);
        AppController.getInstance().addToRequestQueue(requestInstance);
    }

    /**
     * Second step of the chain: fetches the student's result for the current question and stores
     * it in testsolutionreport. Any non-null parse moves on to getQuestionData. The question id is
     * read from arraylist, which holds the same ids as QueId.
     */
    public void getSolutionReportList() {
        this.progressbar.show();
        StringRequest requestInstance = new StringRequest(Request.Method.POST, Constant.REPORT_SOLUTION_URL, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.v("RESPONSE:", response);
                testsolutionreport = new Gson().fromJson(response, ReportSolutionQuePalletResponseModel.class);
                if (testsolutionreport != null) {
                    getQuestionData();
                }
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> hashmap = new HashMap<>();
                Log.v("testid", Global.testid);
                Log.v("studentid", Global.profileDetail.id);
                Log.v("languageid", Global.testlang);
                Log.v("questionid", arraylist.get(currentqustionno).questionid);
                hashmap.put("testid", Global.testid);
                hashmap.put("studentid", Global.profileDetail.id);
                hashmap.put("languageid", Global.testlang);
                hashmap.put("questionid", arraylist.get(currentqustionno).questionid);
                return hashmap;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.REPORT_SOLUTION_URL);
        AppController.getInstance().addToRequestQueue(requestInstance);
    }

    /**
     * Fetches the explanation for the current question in the test language and opens it with
     * openQuestionExplanation.
     */
    public void getQuestionExplanation() {
        this.progressbar.show();
        StringRequest requestInstance = new StringRequest(Request.Method.POST, Constant.QUESTION_EXPLANATION_URL, new Response.Listener<String>() {
            public void onResponse(String response) {
                explanation = JSONUtils.getQuestionExplanation(response);
                Log.v("RESPONSE:", explanation.toString());
                if (explanation != null && !explanation.equals("")) {
                    openQuestionExplanation();
                } else {
                    Toast.makeText(mainActivity, "Explanation not available", Toast.LENGTH_LONG).show();
                }
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> hashmap = new HashMap<>();
                hashmap.put("questionid", QueId[currentqustionno]);
                Log.e("questionidfromsolustion", QueId[currentqustionno]);
                hashmap.put("languageid", Global.testlang);
                Log.e("languageidfromsolustion", Global.testlang);
                return hashmap;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.QUESTION_EXPLANATION_URL);
        AppController.getInstance().addToRequestQueue(requestInstance);
    }

    /**
     * Called from updateQuestion for matrix types with the report's matrixanswerid. Only the first
     * parsed entry is used. Its non-empty choice1 to choice12 go into choicelist and its non-empty
     * answer1 to answer12 go into answerlist, keeping their order and closing any gaps, before
     * creatematrix draws the grid. Every field must be non-null, because equals is called on each
     * one.
     */
    public void getMatrixData() {
        this.progressbar.show();
        StringRequest requestInstance = new StringRequest(Request.Method.POST, Constant.QUESTION_MATRIX_DATA_URL, new Response.Listener<String>() {
            public void onResponse(String response) {
                matrixAnswers = JSONUtils.getMatrixData(response);
                if (matrixAnswers != null && matrixAnswers.length > 0) {
                    choicelist = new ArrayList<>();
                    if (!matrixAnswers[0].choice1.equals("")) {
                        choicelist.add(matrixAnswers[0].choice1);
                    }
                    if (!matrixAnswers[0].choice2.equals("")) {
                        choicelist.add(matrixAnswers[0].choice2);
                    }
                    if (!matrixAnswers[0].choice3.equals("")) {
                        choicelist.add(matrixAnswers[0].choice3);
                    }
                    if (!matrixAnswers[0].choice4.equals("")) {
                        choicelist.add(matrixAnswers[0].choice4);
                    }
                    if (!matrixAnswers[0].choice5.equals("")) {
                        choicelist.add(matrixAnswers[0].choice5);
                    }
                    if (!matrixAnswers[0].choice6.equals("")) {
                        choicelist.add(matrixAnswers[0].choice6);
                    }
                    if (!matrixAnswers[0].choice7.equals("")) {
                        choicelist.add(matrixAnswers[0].choice7);
                    }
                    if (!matrixAnswers[0].choice8.equals("")) {
                        choicelist.add(matrixAnswers[0].choice8);
                    }
                    if (!matrixAnswers[0].choice9.equals("")) {
                        choicelist.add(matrixAnswers[0].choice9);
                    }
                    if (!matrixAnswers[0].choice10.equals("")) {
                        choicelist.add(matrixAnswers[0].choice10);
                    }
                    if (!matrixAnswers[0].choice11.equals("")) {
                        choicelist.add(matrixAnswers[0].choice11);
                    }
                    if (!matrixAnswers[0].choice12.equals("")) {
                        choicelist.add(matrixAnswers[0].choice12);
                    }
                    // answerlist index k holds the correct columns for matrix row k + 1.
                    answerlist = new ArrayList<>();
                    if (!matrixAnswers[0].answer1.equals("")) {
                        answerlist.add(matrixAnswers[0].answer1);
                    }
                    if (!matrixAnswers[0].answer2.equals("")) {
                        answerlist.add(matrixAnswers[0].answer2);
                    }
                    if (!matrixAnswers[0].answer3.equals("")) {
                        answerlist.add(matrixAnswers[0].answer3);
                    }
                    if (!matrixAnswers[0].answer4.equals("")) {
                        answerlist.add(matrixAnswers[0].answer4);
                    }
                    if (!matrixAnswers[0].answer5.equals("")) {
                        answerlist.add(matrixAnswers[0].answer5);
                    }
                    if (!matrixAnswers[0].answer6.equals("")) {
                        answerlist.add(matrixAnswers[0].answer6);
                    }
                    if (!matrixAnswers[0].answer7.equals("")) {
                        answerlist.add(matrixAnswers[0].answer7);
                    }
                    if (!matrixAnswers[0].answer8.equals("")) {
                        answerlist.add(matrixAnswers[0].answer8);
                    }
                    if (!matrixAnswers[0].answer9.equals("")) {
                        answerlist.add(matrixAnswers[0].answer9);
                    }
                    if (!matrixAnswers[0].answer10.equals("")) {
                        answerlist.add(matrixAnswers[0].answer10);
                    }
                    if (!matrixAnswers[0].answer11.equals("")) {
                        answerlist.add(matrixAnswers[0].answer11);
                    }
                    if (!matrixAnswers[0].answer12.equals("")) {
                        answerlist.add(matrixAnswers[0].answer12);
                    }
                    creatematrix();
                }
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> hashmap = new HashMap<>();
                hashmap.put("matrixanswerid", matrixid);
                hashmap.put("languageid", Global.testlang);
                return hashmap;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.QUESTION_MATRIX_DATA_URL);
        AppController.getInstance().addToRequestQueue(requestInstance);
    }

    /**
     * Adds a bookmark for the current question. On a "success" result (any case), the returned id
     * is stored in testsolutionreport.bookmark, so the next tap removes it. Any other result is
     * toasted. This method and RemoveBookmark queue through addToRequestQueueSpecial instead of
     * addToRequestQueue.
     */
    public void AddToBookmark() {
        this.progressbar.show();
        StringRequest requestInstance = new StringRequest(Request.Method.POST, Constant.ADD_TO_BOOKMARK, new Response.Listener<String>() {
            public void onResponse(String response) {
                bookmarkadd = JSONUtils.bookmarkQuestion(response);
                if (bookmarkadd != null && bookmarkadd.result != null) {
                    if (bookmarkadd.result.toLowerCase().equals("success")) {
                        testsolutionreport.bookmark = bookmarkadd.id;
                        Toast.makeText(mainActivity, "Bookmark", Toast.LENGTH_LONG).show();
                        linear_bookmark.setBackgroundColor(mainActivity.getResources().getColor(R.color.buttonclick));
                    } else {
                        Toast.makeText(mainActivity, bookmarkadd.result, Toast.LENGTH_LONG).show();
                    }
                }
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> hashmap = new HashMap<>();
                hashmap.put("questionid", QueId[currentqustionno]);
                hashmap.put("studentid", Global.profileDetail.id);
                hashmap.put("testid", Global.testid);
                return hashmap;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.ADD_TO_BOOKMARK);
        AppController.getInstance().addToRequestQueueSpecial(requestInstance);
    }

    /**
     * Removes the bookmark and, on a "success" result (any case), clears
     * testsolutionreport.bookmark so the next tap adds it again. The current question's id is sent
     * under the key bookmarkid.
     */
    public void RemoveBookmark() {
        this.progressbar.show();
        StringRequest requestInstance = new StringRequest(Request.Method.POST, Constant.REMOVE_BOOKMARK, new Response.Listener<String>() {
            public void onResponse(String response) {
                unbookmarkResponse = JSONUtils.unBookmarkQuestion(response);
                if (unbookmarkResponse != null && unbookmarkResponse.result != null) {
                    if (unbookmarkResponse.result.toLowerCase().equals("success")) {
                        Toast.makeText(mainActivity, "Unbookmark", Toast.LENGTH_LONG).show();
                        testsolutionreport.bookmark = "";
                        linear_bookmark.setBackgroundColor(mainActivity.getResources().getColor(R.color.PackageBg));
                    } else {
                        Toast.makeText(mainActivity, unbookmarkResponse.result, Toast.LENGTH_LONG).show();
                    }
                }
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.hide();
                }
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> hashmap = new HashMap<>();
                hashmap.put("bookmarkid", QueId[currentqustionno].trim());
                hashmap.put("testid", Global.testid);
                hashmap.put("studentid", Global.profileDetail.id);
                return hashmap;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.REMOVE_BOOKMARK);
        AppController.getInstance().addToRequestQueueSpecial(requestInstance);
    }

    /**
     * The single loader used for this class's WebViews; it hands everything to loadAWSImages.
     */
    public void loadSolutionWebData(TouchyWebView tourchWv, String txt) {
        loadAWSImages(tourchWv, txt);


    }

    /**
     * Turns on JavaScript and zoom, and uses a consuming long-click listener plus
     * setLongClickable(false) so a long press does nothing. The HTML is then rewritten and loaded
     * asynchronously, so it appears after this method returns.
     */
    public void loadAWSImages(final TouchyWebView wv, final String text) {
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(true);
        wv.getSettings().setLoadWithOverviewMode(false);
        // The second call wins, so overview mode ends up on.
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.setInitialScale(0);
        wv.setBackgroundColor(this.mainActivity.getResources().getColor(R.color.dark_gray));
        wv.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        wv.setLongClickable(false);
        // the images are checked over the network, so off the main thread; the page is loaded then
        new AsyncTask<Void, Void, String>() {
            // Splitting on "<img" leaves the text before the first image in split[0], and each
            // later part begins with one image tag's attributes. For example, a<img src="x">b
            // splits into "a" and " src="x">b".
            @Override
            protected String doInBackground(Void... params) {
                String html = text;
                String[] split = html.split("<img");
                html = split[0];
                for (int s = 1; s < split.length; s++) {
                    // In the example above, "src=\"" is found at 1, so pos = 6 and the closing
                    // quote is at 7, which gives src = "x".
                    int pos = split[s].indexOf("src=\"") + 5;
                    int e = split[s].indexOf("\"", pos);
                    if (e > 0) {
                        String src = split[s].substring(pos, e);
                        Log.e("src", src);

                        try {
                            URL u = new URL(src);
                            HttpURLConnection huc = (HttpURLConnection) u.openConnection();

                            // Every image URL costs one blocking connection on this background
                            // thread. Any response code other than 200 leads to the replacement
                            // below.
                            int code = huc.getResponseCode();
                            huc.disconnect();
                            // Unreachable images are replaced by a presigned S3 link to the uploaded file
                            if (code != 200) {
                                String sub;
                                // The S3 key runs from the last "uploaded" in the part up to the
                                // "?" or, when there is no query, up to the next quote. For
                                // example, .../uploaded/q1.png?x=1" gives "uploaded/q1.png". A
                                // part without "uploaded" makes substring throw, and the catch
                                // keeps the image as it was.
                                int count = split[s].lastIndexOf("uploaded");
                                int qEnd = split[s].indexOf("?", count);
                                if (qEnd > 0) {
                                    sub = split[s].substring(count, qEnd);
                                    Log.e("src1", sub);
                                    generateS3ShareUrl(sub);
                                    // shareUrl was just set by generateS3ShareUrl on this same
                                    // thread; every occurrence of the old src in the part is
                                    // replaced with it.
                                    split[s] = split[s].replace(src, shareUrl + "");

                                } else if (qEnd < 0) {
                                    qEnd = split[s].indexOf("\"", count);
                                    sub = split[s].substring(count, qEnd);
                                    Log.e("src1", sub);
                                    generateS3ShareUrl(sub);
                                    split[s] = split[s].replace(src, shareUrl + "");

                                }
                            }
                        } catch (Exception e1) {
                            Log.e("malformed", String.valueOf(e1.getMessage())); // the image stays as it was
                        }
                    }
                    // Puts back the "<img" that split removed, with an added space, whether or not
                    // the image was replaced.
                    html = html + "<img " + split[s];
                }
                return html;
            }

            @Override
            protected void onPostExecute(String html) {
                // Runs on the main thread. It wraps the HTML in a page with a device-width
                // viewport and CSS that shrinks images to fit the width and sets the text colour
                // to black. A null base URL means only absolute image URLs load.
                wv.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"><style type=\"text/css\">span{top:0 !important;}img{max-width: 100%; width:auto; height: auto; vertical-align:middle !important}body{color: #000}</style></head><body>" + html + "</body></html>", "text/html", "UTF-8", null);
            }
        }.execute();
    }

    /**
     * Runs on the AsyncTask thread. It signs a GET URL for the profile's bucket with the profile's
     * IAM key pair in the ap-south-1 region and stores the result in shareUrl for the caller. Any
     * failure here surfaces in the caller's catch.
     */
    public void generateS3ShareUrl(String sub) {
        String accessid = Global.profileDetail.iamkey;
        String secreatkey = Global.profileDetail.iamsecret;
        BasicAWSCredentials objBasicAWSCredentials = new BasicAWSCredentials(accessid, secreatkey);
        AmazonS3Client objAmazonS3Client = new AmazonS3Client(objBasicAWSCredentials);
        objAmazonS3Client.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
        // Sets a process-wide system property asking the AWS SDK for version 4 signing.
        System.setProperty("com.amazonaws.services.s3.enableV4", "true");
        Date expiration = new Date();
        long milliSeconds = expiration.getTime();
        // 1000 * 60 * 60 * 12 is 43,200,000 ms, which still fits in an int before being added to
        // the long.
        milliSeconds += 1000 * 60 * 60 * 12; // Add 12 hours.
        expiration.setTime(milliSeconds);
        // bucketname is "bucket/prefix": for example, "b/p" with sub "uploaded/q1.png" signs
        // bucket "b" and key "p/uploaded/q1.png". A name with no "/" makes str[1] throw.
        String[] str = Global.profileDetail.bucketname.split("/");
        GeneratePresignedUrlRequest generatePresignedUrlRequest =
                new GeneratePresignedUrlRequest(str[0], str[1] + "/" + sub);
        generatePresignedUrlRequest.setMethod(HttpMethod.GET);
        generatePresignedUrlRequest.setExpiration(expiration);

        shareUrl = objAmazonS3Client.generatePresignedUrl(generatePresignedUrlRequest);
        Log.e("utl", shareUrl + "");
    }


}

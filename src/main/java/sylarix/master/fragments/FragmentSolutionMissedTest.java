/*
 * Shows the solutions of a test the student missed, one question at a time, using data fetched
 * from the server with Volley POST requests. onCreateView calls getSolutionReportList, which loads
 * the report rows for the current test, language and student into testSolutionReportDetails and
 * Questionids. getQuestionData then fetches the question for the current row, and updateQuestion
 * draws it according to its type id; matrix types make one more request through getMatrixData
 * before creatematrix draws the grid. currentqustionno is the shared cursor into both report
 * arrays: the backward and forward buttons move it and refetch, and the review button fetches the
 * explanation for the row under it.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.json.BookmarkResponse;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.MatrixAnswerDetail;
import sylarix.master.json.QuestionDataDetail;
import sylarix.master.json.QuestionExplanationData;
import sylarix.master.json.RegisterResponse;
import sylarix.master.json.TestMissedSolutionReportDetail;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;
import sylarix.master.utils.TouchyWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads its test, language and student from static fields of Global and must be attached to a
 * MainActivity. Option views are looked up on that activity by generated resource names, so the
 * screen must contain tvOption1 to tvOption12 and imageincorrect1 to imageincorrect12.
 */
public class FragmentSolutionMissedTest extends Fragment {

    /**
     * Sequence numbers shown in the counter, indexed in step with testSolutionReportDetails; an
     * entry stays null when its report row is in a language other than Global.testlang.
     */
    private String[] Questionids;
    /**
     * Type id of the question on screen, parsed from its report row; 3 skips reading the twelve
     * option fields because the options are fixed to True and False.
     */
    private int Questiontype;
    private View rootView;

    private TouchyWebView wvEssay, wvEssayTxt;
    private TextView tvStatus, txtViewQuestionSequence;
    private LinearLayout llstatus;
    private MainActivity mainActivity;

    private LinearLayout textviewlayout;
    private LinearLayout linear_bookmark;
    private LinearLayout linear_backword;
    private LinearLayout linear_forward;
    private LinearLayout linear_review;
    BookmarkResponse bookmarkadd;
    RegisterResponse unbookmarkResponse;
    /**
     * Non-empty option texts of the current question, in field order, rebuilt on every
     * updateQuestion; for a matrix question they are the rows labelled A, B, C and so on.
     */
    private ArrayList<String> arrayList;
    TableLayout matrixview;
    QuestionExplanationData explanation;
    List<QuestionDataDetail> QUESTION_LIST, All_QUESTION_LIST;
    /**
     * Non-empty matrix choices in field order; each one becomes a grid column, labelled from P.
     */
    private List<String> choicelist;
    /**
     * One entry per grid row, each a comma-separated list of the column numbers that are correct
     * for that row.
     */
    private List<String> answerlist;
    /**
     * Report rows from the last list response; currentqustionno indexes this array and Questionids
     * alike.
     */
    private TestMissedSolutionReportDetail[] testSolutionReportDetails;
    /**
     * Question returned for the current row; only element 0 is ever read.
     */
    private QuestionDataDetail[] questionDetails;
    MatrixAnswerDetail[] matrixAnswers;
    /**
     * Matrix answer id of the current row, posted by getMatrixData.
     */
    String matrixid;
    /**
     * One dialog shared by all four requests, each of which shows it on start and hides it in both
     * callbacks.
     */
    ProgressDialog progressbar;
    private Global mGlobal;
    /**
     * Activity title in place before this fragment attached, restored on detach.
     */
    private String oldTitle = "";
    boolean questionlistopenflag = false;
    /**
     * Index of the current report row, from 0 to Questionids.length - 1; reset to 0 when the
     * report loads and moved only by the navigation buttons.
     */
    private int currentqustionno = 0;

    /**
     * Number of option slots, and of grid rows and columns besides the header, that the loops
     * walk; the layouts must hold that many numbered views.
     */
    int totalOption = 12;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the container adds the returned view itself.
        rootView = inflater.inflate(R.layout.solution_correct, container, false);
        mGlobal = new Global();
        // Views must be bound before any request goes out, because the response callbacks write
        // into them.
        initVariable();

        // Built from mainActivity, which onAttach sets before onCreateView runs.
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);

        // Starts the request chain; the screen stays blank until both the report and the first
        // question have arrived.
        getSolutionReportList();

        return rootView;
    }

    private void initVariable() {
        wvEssayTxt = (TouchyWebView) rootView.findViewById(R.id.online_test_questionTextWv);
        wvEssay = (TouchyWebView) rootView.findViewById(R.id.online_test_questionEssayWv);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        txtViewQuestionSequence = (TextView) rootView.findViewById(R.id.txtViewQuestionSequence);
        llstatus = (LinearLayout) rootView.findViewById(R.id.llstatus);
        // The status row, the "vid" view and the bookmark row stay hidden on this screen.
        llstatus.setVisibility(View.GONE);
        (rootView.findViewById(R.id.vid)).setVisibility(View.GONE);
        txtViewQuestionSequence.setTypeface(Global.AppsFont);
        linear_bookmark = (LinearLayout) rootView.findViewById(R.id.linear_bookmark);
        linear_bookmark.setVisibility(View.GONE);

        linear_backword = (LinearLayout) rootView.findViewById(R.id.linear_backword);
        linear_forward = (LinearLayout) rootView.findViewById(R.id.linear_forward);
        linear_review = (LinearLayout) rootView.findViewById(R.id.linear_review);
        matrixview = (TableLayout) rootView.findViewById(R.id.matrixview);
        textviewlayout = (LinearLayout) rootView.findViewById(R.id.textviewlayout);

        // Does nothing while questionlistopenflag is set. At index 0 it shows a toast; otherwise
        // it moves the cursor back first and then refetches, so the new request reads the new
        // index.
        linear_backword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!questionlistopenflag) {
                    final int qno = currentqustionno;
                    if (qno != 0) {
                        currentqustionno--;
                        getQuestionData();
                    } else {
                        Toast.makeText(mainActivity.getApplicationContext(), "this is first Question", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Mirror of the backward button: with 20 report rows the cursor stops at 19, and a further
        // tap only shows the toast.
        linear_forward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!questionlistopenflag && Questionids != null) { // none before the report's questions come

                    if (currentqustionno != Questionids.length - 1) {
                        currentqustionno++;
                        getQuestionData();
                    } else {
                        Toast.makeText(mainActivity.getApplicationContext(), "this is Last Question", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Asks for the explanation only when the report is loaded and the current row has a
        // non-empty id; both failing cases show the same toast.
        linear_review.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (testSolutionReportDetails != null && testSolutionReportDetails.length > 0) {
                    if (!testSolutionReportDetails[currentqustionno].id.equals("")) {
                        getQuestionExplanation();
                    } else {
                        Toast.makeText(mainActivity, "Data not available", Toast.LENGTH_LONG).show();
                    }
                } else {

                    Toast.makeText(mainActivity, "Data not available", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Draws the question now held in questionDetails for the row given by currentQuestionBefore,
     * which its only caller passes as currentqustionno. It reloads the essay and question text,
     * sets the counter, and gathers the options into arrayList. It then switches on the row's type
     * id: 1, 2 and 3 mark the answer options in green, 4 shows options without marks, and 5 and 6
     * hand over to getMatrixData.
     */
    protected void updateQuestion(int currentQuestionBefore) {

        // Hidden first so that a question without an essay does not keep showing the previous
        // question's essay.
        wvEssay.setVisibility(View.GONE);
        if (!testSolutionReportDetails[currentqustionno].essay.equals("")) {
            mGlobal.loadSolutionWebData(wvEssay, testSolutionReportDetails[currentqustionno].essay);
            wvEssay.setVisibility(View.VISIBLE);
        }

        // Inserts "</br></br>" after each "/>" and resumes the search three characters past the
        // match; the inserted text holds no "/>", so the loop ends after the last original match.
        // For example "a<img/>b" becomes "a<img/></br></br>b" with count 1, and the result goes to
        // the log.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(questionDetails[0].question);
        int flag = 0;
        int lastIndex = 0;
        int count = 0;

        while (flag != -1) {
            flag = stringBuffer.indexOf("/>", lastIndex);
            if (flag != -1) {
                if (questionDetails[0].question.contains("/>")) {

                    int index = questionDetails[0].question.indexOf("/>");
                    Log.e("index", "" + flag);
                    stringBuffer.insert(flag + 2, "</br></br>");
                }

                count++;
                lastIndex = flag + 3;
            }
        }
        Log.e("count", String.valueOf(count));
        Log.e("Final String", stringBuffer.toString());

        // The web view is given the question field exactly as the server sent it.
        mGlobal.loadSolutionWebData(wvEssayTxt, questionDetails[0].question);
        // A type id that is not a number throws NumberFormatException inside the response
        // callback.
        int selectedOptionValue = Integer.parseInt(testSolutionReportDetails[currentqustionno].typeofquestionid);
        // For example, sequence "3" with 20 report rows reads "Que.No :3/20"; the total counts
        // every row, including rows in other languages.
        txtViewQuestionSequence.setText("Que.No :" + Questionids[currentQuestionBefore] + "/" + Questionids.length);

        Questiontype = Integer.parseInt(testSolutionReportDetails[currentQuestionBefore].typeofquestionid.trim());
        arrayList = new ArrayList<String>();
        // Empty option fields are skipped, so the later options close up. If option2 is empty,
        // option3's text lands in slot 2 and is checked against answer number 2.
        if (Questiontype != 3) {
            StringBuffer[] stringBuffers = new StringBuffer[totalOption];
            stringBuffers[0] = new StringBuffer(QUESTION_LIST.get(0).option1);
            stringBuffers[1] = new StringBuffer(QUESTION_LIST.get(0).option2);
            stringBuffers[2] = new StringBuffer(QUESTION_LIST.get(0).option3);
            stringBuffers[3] = new StringBuffer(QUESTION_LIST.get(0).option4);

            stringBuffers[4] = new StringBuffer(QUESTION_LIST.get(0).option5);
            stringBuffers[5] = new StringBuffer(QUESTION_LIST.get(0).option6);
            stringBuffers[6] = new StringBuffer(QUESTION_LIST.get(0).option7);
            stringBuffers[7] = new StringBuffer(QUESTION_LIST.get(0).option8);

            stringBuffers[8] = new StringBuffer(QUESTION_LIST.get(0).option9);
            stringBuffers[9] = new StringBuffer(QUESTION_LIST.get(0).option10);
            stringBuffers[10] = new StringBuffer(QUESTION_LIST.get(0).option11);
            stringBuffers[11] = new StringBuffer(QUESTION_LIST.get(0).option12);

            if (!stringBuffers[0].toString().equals("")) {
                arrayList.add(stringBuffers[0].toString());
            }
            if (!stringBuffers[1].toString().equals("")) {
                arrayList.add(stringBuffers[1].toString());
            }
            if (!stringBuffers[2].toString().equals("")) {
                arrayList.add(stringBuffers[2].toString());
            }
            if (!stringBuffers[3].toString().equals("")) {
                arrayList.add(stringBuffers[3].toString());
            }

            if (!stringBuffers[4].toString().equals("")) {
                arrayList.add(stringBuffers[4].toString());
            }
            if (!stringBuffers[5].toString().equals("")) {
                arrayList.add(stringBuffers[5].toString());
            }
            if (!stringBuffers[6].toString().equals("")) {
                arrayList.add(stringBuffers[6].toString());
            }
            if (!stringBuffers[7].toString().equals("")) {
                arrayList.add(stringBuffers[7].toString());
            }
            if (!stringBuffers[8].toString().equals("")) {
                arrayList.add(stringBuffers[8].toString());
            }
            if (!stringBuffers[9].toString().equals("")) {
                arrayList.add(stringBuffers[9].toString());
            }
            if (!stringBuffers[10].toString().equals("")) {
                arrayList.add(stringBuffers[10].toString());
            }
            if (!stringBuffers[11].toString().equals("")) {
                arrayList.add(stringBuffers[11].toString());
            }
        }


        // Both layouts are hidden first so only the one for this type shows; a type id outside 1
        // to 6 leaves both hidden.
        matrixview.setVisibility(View.GONE);
        textviewlayout.setVisibility(View.GONE);
        switch (selectedOptionValue) {
            case 1:
            case 2:
                textviewlayout.setVisibility(View.VISIBLE);
                // An answer such as "1,3" splits into "1" and "3", and slot j turns green when its
                // number is listed, so options 1 and 3 are marked.
                String strSelectedOption[] = testSolutionReportDetails[currentqustionno].answer.split(",");
                // Every one of the twelve slots is reset to gray and hidden before filling, which
                // clears options left over from the previous question; ids are resolved by name
                // from the app package and the views are found on the activity.
                for (int i = 0; i < totalOption; i++) {
                    int j = i + 1;
                    int tv1resID = mainActivity.getResources().getIdentifier("tvOption" + j, "id", mainActivity.getPackageName());

                    int tvicon = mainActivity.getResources().getIdentifier("imageincorrect" + j, "id", mainActivity.getPackageName());
                    ImageView btn = (ImageView) mainActivity.findViewById(tvicon);
                    btn.setVisibility(View.GONE);
                    TouchyWebView tv1 = (TouchyWebView) mainActivity.findViewById(tv1resID);
                    tv1.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                    tv1.setVisibility(View.GONE);
                    // Only slots with non-blank text are shown, so a question with four options
                    // shows slots 1 to 4.
                    if (i < arrayList.size() && !arrayList.get(i).trim().equals("")) {
                        mGlobal.loadSolutionWebData(tv1, arrayList.get(i));
                        tv1.setVisibility(View.VISIBLE);
                        if (Arrays.asList(strSelectedOption).contains("" + j)) {
                            tv1.setBackgroundColor(mainActivity.getResources().getColor(R.color.green));
                        } else {
                            tv1.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                        }
                    }
                }
                break;
            // For this type arrayList starts empty, so True and False fill slots 1 and 2 and show
            // as "1. True" and "2. False"; an answer of "2" marks False.
            case 3:
                textviewlayout.setVisibility(View.VISIBLE);
                arrayList.add("True");
                arrayList.add("False");

                String strSelectedOption1[] = testSolutionReportDetails[currentqustionno].answer.split(",");
                for (int i = 0; i < totalOption; i++) {
                    int j = i + 1;
                    int tv1resID = mainActivity.getResources().getIdentifier("tvOption" + j, "id", mainActivity.getPackageName());

                    int tvicon = mainActivity.getResources().getIdentifier("imageincorrect" + j, "id", mainActivity.getPackageName());
                    ImageView btn = (ImageView) mainActivity.findViewById(tvicon);
                    btn.setVisibility(View.GONE);
                    TouchyWebView tv1 = (TouchyWebView) mainActivity.findViewById(tv1resID);
                    tv1.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                    tv1.setVisibility(View.GONE);
                    if (i < arrayList.size() && !arrayList.get(i).trim().equals("")) {
                        mGlobal.loadSolutionWebData(tv1, j + ". " + arrayList.get(i));
                        tv1.setVisibility(View.VISIBLE);
                        if (Arrays.asList(strSelectedOption1).contains("" + j)) {
                            tv1.setBackgroundColor(mainActivity.getResources().getColor(R.color.green));
                        } else {
                            tv1.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                        }
                    }
                }
                break;
            // Options are shown without any mark; the row's answer field is not read for this
            // type.
            case 4:
                textviewlayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < totalOption; i++) {
                    int j = i + 1;
                    int tv1resID = mainActivity.getResources().getIdentifier("tvOption" + j, "id", mainActivity.getPackageName());

                    int tvicon = mainActivity.getResources().getIdentifier("imageincorrect" + j, "id", mainActivity.getPackageName());
                    ImageView btn = (ImageView) mainActivity.findViewById(tvicon);
                    btn.setVisibility(View.GONE);
                    TouchyWebView tv1 = (TouchyWebView) mainActivity.findViewById(tv1resID);
                    tv1.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                    tv1.setVisibility(View.GONE);
                    if (i < arrayList.size() && !arrayList.get(i).trim().equals("")) {

                        mGlobal.loadSolutionWebData(tv1, arrayList.get(i));
                        tv1.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // The grid is drawn only after getMatrixData's response. With no matrix id, no request
            // is made and both layouts stay hidden.
            case 5:
            case 6:
                matrixid = testSolutionReportDetails[currentqustionno].matrixanswerid;
                if (matrixid != null && !matrixid.equals("")) {
                    getMatrixData();
                }
                break;
        }

    }

    /**
     * Builds a grid of up to 13 by 13 cells, with arrayList as rows, choicelist as columns and
     * answerlist as marks; the first comes from updateQuestion and the other two from
     * getMatrixData. It then replaces the question text with the question followed by the lettered
     * options and choices. Each row is inflated from solution_matrix_row_item, whose cells are
     * found as tv1 to tv13.
     */
    public void creatematrix() {

        // Cleared so the grid of a previous matrix question is not left under the new one.
        matrixview.removeAllViews();
        matrixview.setVisibility(View.VISIBLE);
        // Create an array of TableRows
        TableRow[] rows = new TableRow[totalOption + 1];
        for (int rowCtr = 0; rowCtr < rows.length; rowCtr++) {
            LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rows[rowCtr] = (TableRow) inflater.inflate(R.layout.solution_matrix_row_item, null);
            // Shows the header row plus one row per option; with 4 options, rows 0 to 4 show and
            // rows 5 to 12 are hidden but still added.
            if (rowCtr < arrayList.size() + 1) {

                String arr[] = null;
                if (rowCtr != 0 && rowCtr - 1 < answerlist.size()) { // a row without an answer has none listed
                    // An entry such as "1,3" gives the column numbers to mark for that row.
                    arr = answerlist.get(rowCtr - 1).split(",");
                }
                // Column colCtr uses the view "tv" + (colCtr + 1). Columns past the last choice
                // are hidden, so 3 choices leave columns 0 to 3 visible.
                for (int colCtr = 0; colCtr < totalOption + 1; colCtr++) {
                    int colResId = mainActivity.getResources().getIdentifier("tv" + (colCtr + 1), "id", mainActivity.getPackageName());
                    TextView tv;

                    tv = (TextView) rows[rowCtr].findViewById(colResId);
                    tv.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                    if (colCtr < choicelist.size() + 1) { // the columns are the choices
                        // Row 0 and column 0 hold labels, and their shared corner cell is blank on
                        // the PackageBg color.
                        if (rowCtr == 0 || colCtr == 0) {
                            if (rowCtr == colCtr) {
                                tv.setText("");
                                tv.setBackgroundColor(mainActivity.getResources().getColor(R.color.PackageBg));
                            } else if (rowCtr == 0 && colCtr != 0) {
                                // column headers are lettered from 'P', like the choice labels
                                int ascii = 79 + colCtr;
                                // 79 + colCtr gives 'P' (80) at column 1 and 'Z' (90) at column
                                // 11; column 12 would give 91, which is '[', so it reads "AA"
                                // instead.
                                if (ascii == 91) {
                                    tv.setText("AA");
                                } else {
                                    tv.setText(Character.toString((char) ascii));
                                }
                            } else if (colCtr == 0 && rowCtr != 0) {
                                // 64 + rowCtr labels row 1 as 'A' and row 2 as 'B', matching the
                                // option letters in the text below.
                                tv.setText(Character.toString((char) (64 + rowCtr)));
                            }
                        } else if (arr != null) {

                            // A body cell in column c turns green when its row's answer lists c,
                            // so "1,3" marks the cells under P and R.
                            if (Arrays.asList(arr).contains("" + colCtr)) {
                                tv.setBackgroundColor(mainActivity.getResources().getColor(R.color.green));
                            } else {
                                tv.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                            }
                        }
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                }
            } else {
                rows[rowCtr].setVisibility(View.GONE);
            }

            matrixview.addView(rows[rowCtr]);
        }

        // Choices are lettered from 'P' (80) with a colon and joined with no separator, for
        // example "P:xQ:y".
        String strchoice = "";
        for (int i = 0; i < choicelist.size(); i++) {
            String value = choicelist.get(i).toString();
            strchoice = strchoice + Character.toString((char) (80 + i)) + ":" + value;
        }
        String stroption = "";
        // Options are lettered from 'A' (65) with a dot, for example "A.xB.y".
        for (int i = 0; i < arrayList.size(); i++) {
            String value = arrayList.get(i).toString();
            stroption = stroption + Character.toString((char) (65 + i)) + "." + value;
        }
        // Overwrites the plain question text that updateQuestion loaded into the same view.
        mGlobal.loadSolutionWebData(wvEssayTxt, (questionDetails[0].question) + "Options:" + "<br>" + stroption + "Choices: " + "<br>" + strchoice);
    }

    /**
     * Shows explanation.solution in a dialog built from the question_explanation layout, or a
     * toast when the solution is null. It expects explanation to have been set by the
     * getQuestionExplanation response.
     */
    public void openQuestionExplanation() {
        if (explanation.solution != null) {
            Dialog dialog = new Dialog(mainActivity);
            dialog.setContentView(R.layout.question_explanation);
            dialog.setTitle("Question Explanation");
            TouchyWebView webView = (TouchyWebView) dialog.findViewById(R.id.tvexplanation);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(explanation.solution);
            int flag = 0;
            int lastIndex = 0;
            int count = 0;

            // Same "/>" loop as in updateQuestion; the changed copy is only logged.
            while (flag != -1) {
                flag = stringBuffer.indexOf("/>", lastIndex);
                if (flag != -1) {
                    if (explanation.solution.contains("/>")) {

                        int index = explanation.solution.indexOf("/>");
                        Log.e("index", "" + flag);
                        stringBuffer.insert(flag + 2, "</br></br>");
                    }

                    count++;
                    lastIndex = flag + 3;
                }
            }
            Log.e("count", String.valueOf(count));
            Log.e("Final String", stringBuffer.toString());
            // The web view is given the solution text as received.
            mGlobal.loadSolutionWebData(webView, explanation.solution);

            dialog.show();
        } else {
            Toast.makeText(mainActivity, "Explanation not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The cast throws ClassCastException for any activity that is not a MainActivity. The title is
     * saved before it is replaced, so onDetach can put it back.
     */
    @Override
    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        oldTitle = mainActivity.getSetTitle();
        mainActivity.setTitle("Solution");
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // Puts back the title saved in onAttach.
        mainActivity.setTitle(oldTitle);
        super.onDetach();
    }

    /**
     * Not a Fragment callback, so the owning activity has to call it. It pops the top back-stack
     * entry and does nothing when the stack is empty.
     */
    public void onBackPressed() {
        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Posts the language and the current row's question id. A non-empty parsed response is stored
     * and drawn through updateQuestion; an empty response or an error only hides the dialog and
     * leaves the screen as it was.
     */
    public void getQuestionData() {
        progressbar.show();
        StringRequest RegistrationReq = new StringRequest(Request.Method.POST, Constant.REPORT_SOLUTION_QUESTION_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        questionDetails = JSONUtils.getQuestionData(response);

                        if (questionDetails != null && questionDetails.length > 0) {
                            // A fixed-size list view backed by the same array; updateQuestion
                            // reads the options from its first element.
                            QUESTION_LIST = Arrays.asList(questionDetails);
                            updateQuestion(currentqustionno);
                        }
                        if (progressbar != null) {
                            progressbar.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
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
                params.put("languageid", Global.testlang);
                // Volley calls getParams when it builds the request body, so the id sent is that
                // of the row current at that moment.
                params.put("questionid", testSolutionReportDetails[currentqustionno].id);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Declares the body as form fields, the encoding Volley uses for the map from
                // getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // All requests go through the app-wide queue; Volley delivers both callbacks on the main
        // thread, where they touch views.
        AppController.getInstance().addToRequestQueue(RegistrationReq);

    }

    /**
     * Posts the current row's question id and language. A response is parsed into explanation and
     * handed to openQuestionExplanation; an error only hides the dialog, with no message.
     */
    public void getQuestionExplanation() {

        progressbar.show();
        StringRequest RegistrationReq = new StringRequest(Request.Method.POST, Constant.QUESTION_EXPLANATION_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        explanation = JSONUtils.getQuestionExplanation(response);

                        // A null result gives the toast; any parsed object goes on to
                        // openQuestionExplanation, which then checks its solution field.
                        if (explanation != null && !explanation.equals("")) {
                            openQuestionExplanation();
                        } else {
                            Toast.makeText(mainActivity, "Explanation not available", Toast.LENGTH_LONG).show();
                        }
                        if (progressbar != null) {
                            progressbar.hide();
                        }


                    }
                },
                new Response.ErrorListener() {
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
                params.put("questionid", testSolutionReportDetails[currentqustionno].id);
                params.put("languageid", Global.testlang);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(RegistrationReq);

    }

    /**
     * Posts matrixid and the language. From the first matrix record it gathers the non-empty
     * choice and answer fields in order, then draws the grid; an empty response leaves the grid
     * undrawn.
     */
    public void getMatrixData() {
        progressbar.show();
        StringRequest RegistrationReq = new StringRequest(Request.Method.POST, Constant.QUESTION_MATRIX_DATA_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        matrixAnswers = JSONUtils.getMatrixData(response);

                        if (matrixAnswers != null && matrixAnswers.length > 0) {
                            // Empty choices are dropped and the later ones move up, so with
                            // choice2 empty, choice3 becomes column Q.
                            choicelist = new ArrayList<String>();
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
                            // answerN marks row N only while every earlier answer is non-empty; an
                            // empty answer moves the later ones up a row.
                            answerlist = new ArrayList<String>();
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
                            // creatematrix also reads arrayList, which updateQuestion filled
                            // before this request was sent.
                            creatematrix();

                        }
                        if (progressbar != null) {
                            progressbar.hide();
                        }

                    }
                },
                new Response.ErrorListener() {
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
                // Read when Volley builds the body, so it is the id set by the latest
                // updateQuestion.
                params.put("matrixanswerid", matrixid);
                params.put("languageid", Global.testlang);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(RegistrationReq);

    }
    /**
     * First request of the screen. It posts Global.testid, Global.testlang and Global.StudentID,
     * stores the report rows, fills Questionids, and loads the first question only when row 0 has
     * a sequence number in the current language.
     */
    public void getSolutionReportList() {
        progressbar.show();
        StringRequest RegistrationReq = new StringRequest(Request.Method.POST, Constant.REPORT_SOLUTION_MISS_TEST_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        testSolutionReportDetails = JSONUtils.getTestMissedSolutionReport(response);

                        if (testSolutionReportDetails != null && testSolutionReportDetails.length > 0) {
                            // Sized to the whole report, so indices match
                            // testSolutionReportDetails; for 10 rows the indices are 0 to 9, and
                            // rows in other languages stay null.
                            Questionids = new String[testSolutionReportDetails.length];
                            for (int j = 0; j < testSolutionReportDetails.length; j++) {
                                if (testSolutionReportDetails[j].languageid.equals(Global.testlang)) {
                                    Questionids[j] = testSolutionReportDetails[j].sequenceno;
                                }
                            }
                            // When row 0 is null or empty, no question is requested and the screen
                            // stays blank until a navigation button is used.
                            if (Questionids[0] != null && !Questionids[0].equals("")) {
                                currentqustionno = 0;
                                getQuestionData();
                            }

                        }
                        // Runs after getQuestionData has already shown the dialog again for its
                        // own request.
                        if (progressbar != null) {
                            progressbar.hide();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressbar != null) {
                            progressbar.hide();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params1 = new HashMap<String, String>();
                // The Global fields must be set before this request's body is built, which happens
                // when Volley sends it.
                params1.put("testid", Global.testid);
                params1.put("languageid", Global.testlang);
                params1.put("studentid", Global.StudentID);
                return params1;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };


        AppController.getInstance().addToRequestQueue(RegistrationReq);

    }

}

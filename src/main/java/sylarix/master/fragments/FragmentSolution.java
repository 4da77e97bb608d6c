/*
 * Shows the solution review of a finished test, one question at a time. On creation it posts the
 * test, student and language to the report endpoint, and the returned per-question entries fill
 * testSolutionReportDetails and Questionids before the first question is fetched. Each question
 * fetch ends in updateQuestion, which paints the status, the options and the right and given
 * answers by question type; matrix types also fetch matrix data and draw it in creatematrix. The
 * index currentqustionno is shared state: the navigation buttons and the grid change it, and every
 * request and response reads it to pick its report entry.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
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
import sylarix.master.adapter.QuestionlistAdapter1;
import sylarix.master.json.BookmarkResponse;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.MatrixAnswerDetail;
import sylarix.master.json.QuestionDataDetail;
import sylarix.master.json.QuestionExplanationData;
import sylarix.master.json.RegisterResponse;
import sylarix.master.json.TestSolutionReportDetail;
import sylarix.master.model.TypeOfData;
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
 * Must be hosted by MainActivity, whose reference is set in onAttach and used for toasts,
 * resources, the progress dialog and looking up option views by name; those option views are found
 * on the activity rather than on rootView.
 */
public class FragmentSolution extends Fragment {
    private View rootView;
    private MainActivity mainActivity;
    private Global mGlobal;

    private LinearLayout llMain;
    private TextView tvStatus;
    private LinearLayout llGrid;
    /**
     * wvEssayTxt shows the question text, or in the matrix case the question followed by the
     * lettered options and choices; wvEssay shows the report entry's essay and is hidden when that
     * essay is empty.
     */
    private TouchyWebView wvEssayTxt, wvEssay;
    LinearLayout matrixview;
    private LinearLayout linear_bookmark, llQuestionList;
    private TextView txtViewQuestionSequence;
    private LinearLayout linear_backword;
    private LinearLayout linear_forward;
    private LinearLayout linear_review;
    private GridView gridViewQuestionlist;

    private String oldTitle = "";
    /**
     * While true, the back and forward buttons ignore clicks.
     */
    boolean questionlistopenflag = false;

    /**
     * Index into testSolutionReportDetails and Questionids of the question on screen; the
     * navigation checks keep it between 0 and Questionids.length - 1.
     */
    private int currentqustionno = 0;

    BookmarkResponse bookmarkadd;
    String matrixid;
    private int Questiontype;
    private List<String> choicelist, answerlist;
    private LinearLayout textviewlayout;
    /**
     * Number of option slots per question and of the named option views tvOption1..tvOption12 and
     * imageincorrect1..imageincorrect12; the matrix uses totalOption + 1 rows and columns (13) so
     * it can hold a header row and column.
     */
    int totalOption = 12;
    /**
     * Non-empty option texts of the current question in slot order, or "True"/"False" for type 3;
     * rebuilt by each updateQuestion and read later by creatematrix for row count and labels.
     */
    private ArrayList<String> arrayList;

    ProgressDialog progressbar;

    /**
     * One slot per report entry, holding its sequence number when the entry's language equals
     * Global.testlang and null otherwise; its length is the question count shown in the header and
     * in the grid.
     */
    private String Questionids[];

    /**
     * Per-question report from the server (id, correct answer, given answer, attempt and
     * correctness flags, bookmark id, type id, essay); the index into it is currentqustionno.
     */
    private TestSolutionReportDetail[] testSolutionReportDetails;
    /**
     * Only element 0 is read: the question returned by the latest getQuestionData reply.
     */
    private QuestionDataDetail[] questionDetails;
    QuestionExplanationData explanation;
    MatrixAnswerDetail[] matrixAnswers;

    List<QuestionDataDetail> QUESTION_LIST;

    RegisterResponse unbookmarkResponse;
    QuestionlistAdapter1 questionadapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.solution_correct, container, false);
        mGlobal = new Global();
        // Needs rootView already inflated, since every view lookup and listener in initVariable
        // hangs off it.
        initVariable();
        llMain.setVisibility(View.VISIBLE);
        // The dialog must exist before getSolutionReportList, which shows it at once; it is not
        // cancelable, so it stays up until a response or error handler hides it.
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        getSolutionReportList();
        return rootView;
    }

    private void initVariable() {
        llMain = (LinearLayout) rootView.findViewById(R.id.frg_solution_mainLl);
        llGrid = (LinearLayout) rootView.findViewById(R.id.frg_solution_gridLl);

        wvEssayTxt = (TouchyWebView) rootView.findViewById(R.id.online_test_questionTextWv);
        wvEssay = (TouchyWebView) rootView.findViewById(R.id.online_test_questionEssayWv);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        txtViewQuestionSequence = (TextView) rootView.findViewById(R.id.txtViewQuestionSequence);
        txtViewQuestionSequence.setTypeface(Global.AppsFont);
        llQuestionList = (LinearLayout) rootView.findViewById(R.id.frg_solutionCorrect_queLsBgLl);
        linear_bookmark = (LinearLayout) rootView.findViewById(R.id.linear_bookmark);
        linear_backword = (LinearLayout) rootView.findViewById(R.id.linear_backword);
        linear_forward = (LinearLayout) rootView.findViewById(R.id.linear_forward);
        linear_review = (LinearLayout) rootView.findViewById(R.id.linear_review);
        matrixview = (LinearLayout) rootView.findViewById(R.id.matrixview);
        textviewlayout = (LinearLayout) rootView.findViewById(R.id.textviewlayout);
        gridViewQuestionlist = (GridView) rootView.findViewById(R.id.frg_solution_grid);

        linear_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llGrid.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
                // Acts only when the report is loaded, a test id is set, the student id is
                // non-empty and the current entry has a server id; otherwise the click just
                // switches back to the main panel.
                if (testSolutionReportDetails != null && Global.testid != null && Global.testid.length() > 0 && !Global.profileDetail.id.equals("") && !testSolutionReportDetails[currentqustionno].id.equals("")) {
                    // An empty bookmark field means not bookmarked. AddToBookmark writes the
                    // returned bookmark id here and RemoveBookmark clears it, so the same button
                    // toggles between the two requests.
                    if (testSolutionReportDetails[currentqustionno].bookmark.trim().equals("")) {
                        AddToBookmark();
                    } else {
                        RemoveBookmark();
                    }
                }
            }
        });

        linear_backword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llGrid.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
                if (!questionlistopenflag) {
                    // At index 0 there is no earlier question; the index is lowered only after
                    // this check, so it never drops below 0.
                    if (currentqustionno != 0) {
                        currentqustionno--;
                        getQuestionData();
                    } else {
                        Toast.makeText(mainActivity.getApplicationContext(), "this is first Question", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        linear_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!questionlistopenflag && Questionids != null) { // none before the report's questions come
                    llGrid.setVisibility(View.GONE);
                    llMain.setVisibility(View.VISIBLE);
                    // Stops at the last entry; with 25 report entries the index tops out at 24 and
                    // a further click only shows the toast.
                    if (currentqustionno != Questionids.length - 1) {
                        currentqustionno++;
                        getQuestionData();
                    } else {
                        Toast.makeText(mainActivity.getApplicationContext(), "this is Last Question", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        linear_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llGrid.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
                // The explanation request sends the current entry's id, so it needs a non-empty
                // report and an entry whose id is set.
                if (testSolutionReportDetails != null && testSolutionReportDetails.length > 0 && !testSolutionReportDetails[currentqustionno].id.equals("")) {
                    getQuestionExplanation();
                } else {
                    Toast.makeText(mainActivity, "Data not available", Toast.LENGTH_LONG).show();
                }
            }
        });

        llQuestionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Questionids == null) return; // none before the report's questions come
                llGrid.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);
                // The adapter is built over the sequence numbers in report order, so a grid
                // position equals a report index.
                questionadapter = new QuestionlistAdapter1(mainActivity, Arrays.asList(Questionids), TypeOfData.solutionQuestionList);
                gridViewQuestionlist.setAdapter(questionadapter);
            }
        });

        gridViewQuestionlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on that one-to-one order: tapping the fifth cell loads report entry 4.
                currentqustionno = position;
                getQuestionData();
                llGrid.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Called only from getQuestionData's response, after questionDetails and QUESTION_LIST hold
     * the current question; there questionNo equals currentqustionno, and the method reads both.
     */
    protected void updateQuestion(int questionNo) {
        // Hidden first so an essay left over from the previous question does not stay on screen
        // when the new entry has none.
        wvEssay.setVisibility(View.GONE);
        if (!testSolutionReportDetails[currentqustionno].essay.equals("")) {
            mGlobal.loadSolutionWebData(wvEssay, testSolutionReportDetails[currentqustionno].essay);
            wvEssay.setVisibility(View.VISIBLE);
        }

        StringBuffer str = new StringBuffer();
        String questionText = questionDetails[0].question;
        str.append(questionText);

        // Each "/>" found gets "</br></br>" inserted right after it, and the search resumes three
        // characters later. For "a<img/>b" the match is at 5, the insert goes at 7 giving
        // "a<img/></br></br>b", count becomes 1, and the search restarts at 8, where no further
        // "/>" occurs.
        int index = 0, count = 0;
        while (index != -1) {
            index = str.indexOf("/>", index);
            if (index != -1) {
                if (questionText.contains("/>")) {
                    Log.e("index", "" + index);
                    str.insert(index + 2, "</br></br>");
                }
                count++;
                index += 3;
            }
        }

        Log.e("count", String.valueOf(count));
        Log.e("Final String", str.toString());

        // The question webview is filled from the fetched question's text field.
        mGlobal.loadSolutionWebData(wvEssayTxt, questionDetails[0].question);

        // Bookmark button colour mirrors whether the entry carries a bookmark id, so it is right
        // again after navigating.
        if (testSolutionReportDetails != null) {
            if (!testSolutionReportDetails[currentqustionno].bookmark.equals("")) {
                linear_bookmark.setBackgroundColor(mainActivity.getResources().getColor(R.color.buttonclick));
            } else {
                linear_bookmark.setBackgroundColor(mainActivity.getResources().getColor(R.color.PackageBg));
            }
        }

        // typeofQuestion drives the switch below and Questiontype drives option building; both
        // come from typeofquestionid, the second after trimming.
        int typeofQuestion = Integer.parseInt(testSolutionReportDetails[currentqustionno].typeofquestionid);
        // Header shows the entry's sequence number over the entry count, for example "Que.No
        // :7/25".
        txtViewQuestionSequence.setText("Que.No :" + Questionids[questionNo] + "/" + Questionids.length);

        Questiontype = Integer.parseInt(testSolutionReportDetails[questionNo].typeofquestionid.trim());

        // Status is chosen in order: isattempt "0" gives Unattempted; otherwise istrue "0" gives
        // Incorrect; any other istrue gives Correct.
        if (testSolutionReportDetails[currentqustionno].isattempt.equals("0")) {
            tvStatus.setText("Unattempted");
        } else if (testSolutionReportDetails[currentqustionno].istrue.equals("0")) {
            tvStatus.setText("Incorrect");
        } else {
            tvStatus.setText("Correct");
        }
        arrayList = new ArrayList<String>();
        // For types other than 3 the twelve option slots are copied in order, skipping empty ones,
        // so numbering follows list position rather than slot: slots "A", "", "C" give ["A", "C"],
        // shown as "1. A" and "2. C".
        if (Questiontype != 3) {
            final StringBuffer option[] = new StringBuffer[totalOption];
            option[0] = new StringBuffer(QUESTION_LIST.get(0).option1);
            option[1] = new StringBuffer(QUESTION_LIST.get(0).option2);
            option[2] = new StringBuffer(QUESTION_LIST.get(0).option3);
            option[3] = new StringBuffer(QUESTION_LIST.get(0).option4);
            option[4] = new StringBuffer(QUESTION_LIST.get(0).option5);
            option[5] = new StringBuffer(QUESTION_LIST.get(0).option6);
            option[6] = new StringBuffer(QUESTION_LIST.get(0).option7);
            option[7] = new StringBuffer(QUESTION_LIST.get(0).option8);
            option[8] = new StringBuffer(QUESTION_LIST.get(0).option9);
            option[9] = new StringBuffer(QUESTION_LIST.get(0).option10);
            option[10] = new StringBuffer(QUESTION_LIST.get(0).option11);
            option[11] = new StringBuffer(QUESTION_LIST.get(0).option12);

            if (!option[0].toString().equals("")) {
                arrayList.add(option[0].toString());
            }
            if (!option[1].toString().equals("")) {
                arrayList.add(option[1].toString());
            }
            if (!option[2].toString().equals("")) {
                arrayList.add(option[2].toString());
            }
            if (!option[3].toString().equals("")) {
                arrayList.add(option[3].toString());
            }
            if (!option[4].toString().equals("")) {
                arrayList.add(option[4].toString());
            }
            if (!option[5].toString().equals("")) {
                arrayList.add(option[5].toString());
            }
            if (!option[6].toString().equals("")) {
                arrayList.add(option[6].toString());
            }
            if (!option[7].toString().equals("")) {
                arrayList.add(option[7].toString());
            }
            if (!option[8].toString().equals("")) {
                arrayList.add(option[8].toString());
            }
            if (!option[9].toString().equals("")) {
                arrayList.add(option[9].toString());
            }
            if (!option[10].toString().equals("")) {
                arrayList.add(option[10].toString());
            }
            if (!option[11].toString().equals("")) {
                arrayList.add(option[11].toString());
            }
        }

        // Both answer containers are hidden first and each case turns its own back on, so a type
        // outside 1 to 6 shows neither.
        matrixview.setVisibility(View.GONE);
        textviewlayout.setVisibility(View.GONE);
        switch (typeofQuestion) {
            case 1:
            case 2: {
                textviewlayout.setVisibility(View.VISIBLE);

                // answer and givenanswer are comma lists of 1-based option numbers; answer "2,4"
                // paints options 2 and 4 green.
                String myanswer[] = testSolutionReportDetails[currentqustionno].answer.split(",");
                String gvnanswer[] = testSolutionReportDetails[currentqustionno].givenanswer.split(",");
                int j = 0;
                // All twelve slots are reset (hidden, grey, no cross) before the ones with text
                // are shown, so extra slots from a longer previous question disappear.
                for (int i = 0; i < totalOption; i++) {
                    j = i + 1;
                    // Ids are resolved by name at run time, and the views are searched on the
                    // activity, so the hosting layout must contain tvOption1..12 and
                    // imageincorrect1..12.
                    int resIdTv = mainActivity.getResources().getIdentifier("tvOption" + j, "id", mainActivity.getPackageName());
                    int resIdIv = mainActivity.getResources().getIdentifier("imageincorrect" + j, "id", mainActivity.getPackageName());
                    ImageView imageincorrect = (ImageView) mainActivity.findViewById(resIdIv);
                    imageincorrect.setVisibility(View.GONE);
                    TouchyWebView tvOption = (TouchyWebView) mainActivity.findViewById(resIdTv);
                    tvOption.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                    tvOption.setVisibility(View.GONE);

                    if (i < arrayList.size()) {
                        if (!arrayList.get(i).trim().equals("")) {
                            // A cross marks each option the student picked when the entry is not
                            // marked correct; with istrue "0" and given "3", option 3 gets the
                            // cross.
                            if ((!testSolutionReportDetails[currentqustionno].istrue.equals("1")) && (Arrays.asList(gvnanswer).contains("" + j))) {
                                imageincorrect.setVisibility(View.VISIBLE);
                            }

                            mGlobal.loadSolutionWebData(tvOption, j + ". " + arrayList.get(i));
                            tvOption.setVisibility(View.VISIBLE);
                            if (Arrays.asList(myanswer).contains("" + j)) {
                                tvOption.setBackgroundColor(mainActivity.getResources().getColor(R.color.green));
                            } else {
                                tvOption.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                            }
                        }
                    }
                }
                break;
            }

// true / false
            case 3: {
                textviewlayout.setVisibility(View.VISIBLE);
                // arrayList is empty here because option copying skipped type 3, so True becomes
                // option 1 and False option 2.
                arrayList.add("True");
                arrayList.add("False");
                String myans[] = testSolutionReportDetails[currentqustionno].answer.split(",");
                // The given answer is kept whole as text and compared case-insensitively with
                // "True" or "False", while the right answer is still matched by option number.
                String gvnanswer = testSolutionReportDetails[currentqustionno].givenanswer;
                int j = 0;
                for (int i = 0; i < totalOption; i++) {
                    j = i + 1;
                    int resIdTv = mainActivity.getResources().getIdentifier("tvOption" + j, "id", mainActivity.getPackageName());
                    int resIdIv = mainActivity.getResources().getIdentifier("imageincorrect" + j, "id", mainActivity.getPackageName());
                    ImageView imageincorrect = (ImageView) mainActivity.findViewById(resIdIv);
                    imageincorrect.setVisibility(View.GONE);

                    TouchyWebView tvOption = (TouchyWebView) mainActivity.findViewById(resIdTv);
                    tvOption.setVisibility(View.GONE);
                    if (i < arrayList.size()) {
                        if (!arrayList.get(i).trim().equals("")) {
                            if ((!testSolutionReportDetails[currentqustionno].istrue.equals("1")) && gvnanswer.toLowerCase().equals(arrayList.get(i).toLowerCase())) {
                                imageincorrect.setVisibility(View.VISIBLE);
                            }
                            mGlobal.loadSolutionWebData(tvOption, j + ". " + arrayList.get(i));
                            tvOption.setVisibility(View.VISIBLE);
                            if (Arrays.asList(myans).contains("" + j)) {
                                tvOption.setBackgroundColor(mainActivity.getResources().getColor(R.color.green));
                            } else {
                                tvOption.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                            }
                        }
                    }
                }
                break;
            }

            case 4: {
                textviewlayout.setVisibility(View.VISIBLE);
                // A blank given answer is replaced by twelve " ," pieces so every option row has a
                // matching "Your" value after the split.
                if (testSolutionReportDetails[currentqustionno].givenanswer.trim().length() == 0) {
                    String ans = "";
                    for (int i = 0; i < totalOption; i++) {
                        ans = ans + " ,";
                    }
                    testSolutionReportDetails[currentqustionno].givenanswer = ans;
                } else {
                    // Otherwise each comma is normalised to exactly one leading space: "5, 7"
                    // becomes "5 ,7" and stays "5 ,7" on later visits, because the first replace
                    // undoes the second. The result is written back into the shared report entry.
                    testSolutionReportDetails[currentqustionno].givenanswer = testSolutionReportDetails[currentqustionno].givenanswer.replace(" ,", ",").replace(",", " ,");
                }
                int m = 0;
                // Piece i of the split pairs with option i; splitting "5 ,7" gives "5 " and "7".
                String gvnanswer[] = testSolutionReportDetails[currentqustionno].givenanswer.split(",");
                for (int i = 0; i < totalOption; i++) {
                    m = i + 1;
                    int resIdTv = mainActivity.getResources().getIdentifier("tvOption" + m, "id", mainActivity.getPackageName());
                    int resIdIv = mainActivity.getResources().getIdentifier("imageincorrect" + m, "id", mainActivity.getPackageName());
                    ImageView imageincorrect = (ImageView) mainActivity.findViewById(resIdIv);
                    imageincorrect.setVisibility(View.GONE);

                    TouchyWebView tvOption = (TouchyWebView) mainActivity.findViewById(resIdTv);
                    tvOption.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                    tvOption.setVisibility(View.GONE);
                    if (i < arrayList.size()) {
                        if (!arrayList.get(i).trim().equals("")) {
                            if ((!testSolutionReportDetails[currentqustionno].istrue.equals("1")) && (Arrays.asList(gvnanswer).contains("" + m))) {
                                imageincorrect.setVisibility(View.VISIBLE);
                            }
                            // Each row shows the right text and the student's piece, for example
                            // "1. Right : 42Your : 5 "; the length check covers a given answer
                            // with fewer pieces than options.
                            mGlobal.loadSolutionWebData(tvOption, m + ". " + "Right : " + arrayList.get(i).toString().trim() + "Your : " + (i < gvnanswer.length ? gvnanswer[i] : ""));
                            tvOption.setVisibility(View.VISIBLE);
                        }
                    }
                }

                break;
            }

// matrix
            case 5:
            case 6: {
                // Matrix types draw nothing here; getMatrixData is asynchronous and creatematrix
                // runs when its reply arrives, using the arrayList built above.
                matrixid = testSolutionReportDetails[currentqustionno].matrixanswerid;
                if (matrixid != null && !matrixid.equals("")) {
                    getMatrixData();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Needs choicelist and answerlist from getMatrixData and arrayList from updateQuestion for the
     * same question before it runs.
     */
    public void creatematrix() {
        // Clears the previous grid so repeated draws do not stack rows.
        matrixview.removeAllViews();
        matrixview.setVisibility(View.VISIBLE);
        // Row 0 holds column headers and rows 1 to 12 stand for options; inflated rows are added
        // even when hidden.
        final TableRow tableRows[] = new TableRow[totalOption + 1];
        // Given matrix answers are row-column pairs such as "1-2", meaning option row 1 matched to
        // column 2.
        String gvnanswer[] = testSolutionReportDetails[currentqustionno].givenanswer.split(",");
        for (int i = 0; i < totalOption + 1; i++) {
            LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            tableRows[i] = (TableRow) inflater.inflate(R.layout.solution_matrix_row_item, null);
            // Rows past the option count are hidden: with 4 options rows 0 to 4 show and rows 5 to
            // 12 are GONE.
            if (i < arrayList.size() + 1) {
                String[] answer = null;
                // Row i takes answerlist entry i - 1, a comma list of correct column numbers; row
                // 0 and rows beyond the list get null and stay grey.
                if (i != 0 && i - 1 < answerlist.size()) // a row without an answer has none listed
                    answer = answerlist.get(i - 1).split(",");
                for (int j = 0; j < totalOption + 1; j++) {
                    // Each row layout carries cells tv1..tv13; column j uses tv(j + 1).
                    int rId = mainActivity.getResources().getIdentifier("tv" + (j + 1), "id", mainActivity.getPackageName());
                    final TextView cell = (TextView) tableRows[i].findViewById(rId);
                    cell.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                    // Columns past the choice count are hidden, so 3 choices leave columns 0 to 3
                    // visible.
                    if (j < choicelist.size() + 1) { // the columns are the choices
                        if ((i != 0) && (j != 0)) {

                            // A wrong-answer icon marks each pair the student chose when the entry
                            // is not marked correct; pair "2-3" marks row 2, column 3.
                            if ((!testSolutionReportDetails[currentqustionno].istrue.equals("1")) && (Arrays.asList(gvnanswer).contains((i) + "-" + (j)))) {
                                cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_wrong, 0);
                            }
                            if (answer != null) {
                                // Green marks the correct columns of this row; answer "1,3" on row
                                // 2 paints columns 1 and 3.
                                if (Arrays.asList(answer).contains("" + (j))) {
                                    cell.setBackgroundColor(mainActivity.getResources().getColor(R.color.green));
                                } else {
                                    cell.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                                }
                            }
                        } else if (i == j) {
                            cell.setText("");
                            cell.setBackgroundColor(mainActivity.getResources().getColor(R.color.PackageBg));
                        } else if (i == 0 && j != 0) {
                            // column headers are lettered from 'P'; the twelfth one is shown as "AA"
                            int key = j - 1 + 65 + 15;
                            // Worked values: j = 1 gives 80, 'P'; j = 11 gives 90, 'Z'; j = 12
                            // gives 91.
                            if (key == 91) {
                                cell.setText("AA");
                            } else {
                                char replyCharacter = (char) key;
                                cell.setText(Character.toString(replyCharacter));
                            }
                        } else if (j == 0 && i != 0) {
                            // Row labels run from 'A' for row 1 to 'L' for row 12; both branches
                            // set the same letter whether or not the option holds an image.
                            int key = i + 64;
                            if (arrayList.get(i - 1).contains("<img")) {
                                char replyCharacter = (char) key;
                                cell.setText(Character.toString(replyCharacter));
                            } else {
                                char replyCharacter = (char) key;
                                cell.setText(Character.toString(replyCharacter));
                            }
                        }
                    } else {
                        cell.setVisibility(View.GONE);
                    }
                }
            } else {
                tableRows[i].setVisibility(View.GONE);
            }
            matrixview.addView(tableRows[i]);
        }
        // Choices are joined letter-first from 'P' with no separator between entries, so ["x",
        // "y"] gives "P:xQ:y", matching the column headers.
        String choice = "";
        for (int i = 0; i < choicelist.size(); i++) {
            String choice1 = choicelist.get(i).toString();
            char replyCharacter = (char) (i + 65 + 15);
            choice = choice + Character.toString(replyCharacter) + ":" + choice1;
        }

        // Options are lettered from 'A' to match the row labels, so ["a", "b"] gives "A.aB.b".
        String option = "";
        for (int i = 0; i < arrayList.size(); i++) {
            String option1 = arrayList.get(i).toString();
            char replyCharacter = (char) (i + 65);
            option = option + Character.toString(replyCharacter) + "." + option1;
        }
        // Replaces the plain question text loaded by updateQuestion with question, options and
        // choices together.
        mGlobal.loadSolutionWebData(wvEssayTxt, questionDetails[0].question + "Options:<br>" + option + "Choices: <br>" + choice);
    }

    /**
     * Called from getQuestionExplanation's response with explanation already set; a null solution
     * only shows a toast.
     */
    public void openQuestionExplanation() {
        if (explanation.solution != null) {
            // A new dialog is built on each call, sized to the explanation layout, and shown once
            // its webview is filled.
            final Dialog dialog = new Dialog(mainActivity);
            dialog.setContentView(R.layout.question_explanation);
            dialog.setTitle("Question Explanation");
            TouchyWebView description = (TouchyWebView) dialog.findViewById(R.id.tvexplanation);
            StringBuffer str = new StringBuffer();
            String solutionText = explanation.solution;
            str.append(solutionText);

            // Same "/>" scan as in updateQuestion, applied to the solution text.
            int index = 0, count = 0;
            while (index != -1) {
                index = str.indexOf("/>", index);
                if (index != -1) {
                    if (solutionText.contains("/>")) {
                        Log.e("index", "" + index);
                        str.insert(index + 2, "</br></br>");
                    }
                    count++;
                    index += 3;
                }
            }

            Log.e("count", String.valueOf(count));
            Log.e("Final String", str.toString());
            mGlobal.loadSolutionWebData(description, explanation.solution);
            dialog.show();
        } else {
            Toast.makeText(mainActivity, "Explanation not available", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast fails unless the host is MainActivity. Assigned before onCreateView runs, which
        // uses it to build the progress dialog.
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and hold focus to receive key events such as Back.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one press acts once; returning true consumes the
                // key, which skips the activity's default back handling.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    mainActivity.hideNavigation();
                    mainActivity.removeCurrentFragment();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Loads the question for the current report entry; an error only hides the dialog, leaving the
     * previous question on screen.
     */
    public void getQuestionData() {
        progressbar.show();
        StringRequest sr = new StringRequest(Request.Method.POST,
                Constant.REPORT_SOLUTION_QUESTION_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                questionDetails = JSONUtils.getQuestionData(response);
                // A reply that parses to nothing leaves the screen as it was; only the dialog is
                // hidden.
                if (questionDetails != null && questionDetails.length > 0) {
                    QUESTION_LIST = Arrays.asList(questionDetails);
                    updateQuestion(currentqustionno);
                }
                if (progressbar != null) progressbar.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) progressbar.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the request body, so the question id comes
                // from currentqustionno at that moment.
                Map<String, String> params = new HashMap<String, String>();
                params.put("languageid", Global.testlang);
                params.put("questionid", testSolutionReportDetails[currentqustionno].id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Form encoding matches the key-value map from getParams; every request in this
                // class sets the same header.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * First request of the screen, sent from onCreateView; its reply sets up all the shared
     * arrays.
     */
    public void getSolutionReportList() {
        progressbar.show();
        StringRequest sr = new StringRequest(Request.Method.POST,
                Constant.REPORT_SOLUTION_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                testSolutionReportDetails = JSONUtils.getSolutionReport(response);
                if (testSolutionReportDetails != null && testSolutionReportDetails.length > 0) {
                    // Same length as the report so the two arrays share indexes; entries in
                    // another language leave their slot null.
                    Questionids = new String[testSolutionReportDetails.length];
                    for (int i = 0; i < testSolutionReportDetails.length; i++) {
                        Log.d("TAG", "Response=>" + (testSolutionReportDetails[i].languageid));
                        if (testSolutionReportDetails[i].languageid.equals(Global.testlang)) {
                            Questionids[i] = testSolutionReportDetails[i].sequenceno;
                        }
                    }
                    // Only loads a question when entry 0 is in the chosen language and has a
                    // sequence number; otherwise the screen stays empty.
                    if (Questionids[0] != null && !Questionids[0].equals("")) {
                        currentqustionno = 0;
                        getQuestionData();
                    }
                }
                if (progressbar != null) progressbar.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) progressbar.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("testid", Global.testid);
                params.put("studentid", Global.profileDetail.id);
                params.put("languageid", Global.testlang);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Fetches the explanation for the current entry; its reply opens the explanation dialog or
     * shows a toast.
     */
    public void getQuestionExplanation() {
        progressbar.show();
        StringRequest sr = new StringRequest(Request.Method.POST,
                Constant.QUESTION_EXPLANATION_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                explanation = JSONUtils.getQuestionExplanation(response);
                if (explanation != null && !explanation.equals("")) {
                    openQuestionExplanation();
                } else {
                    Toast.makeText(mainActivity, "Explanation not available", Toast.LENGTH_LONG).show();
                }
                if (progressbar != null) progressbar.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) progressbar.hide();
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Fetches the matrix for matrixid, set by updateQuestion just before this call; only the first
     * element of the reply is used.
     */
    public void getMatrixData() {
        progressbar.show();
        StringRequest sr = new StringRequest(Request.Method.POST,
                Constant.QUESTION_MATRIX_DATA_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                matrixAnswers = JSONUtils.getMatrixData(response);
                if (matrixAnswers != null && matrixAnswers.length > 0) {
                    // Choices keep slot order and skip empty ones; choice slots "x", "", "y" give
                    // ["x", "y"], which become columns P and Q.
                    choicelist = new ArrayList<String>();
                    if (!matrixAnswers[0].choice1.equals(""))
                        choicelist.add(matrixAnswers[0].choice1);
                    if (!matrixAnswers[0].choice2.equals(""))
                        choicelist.add(matrixAnswers[0].choice2);
                    if (!matrixAnswers[0].choice3.equals(""))
                        choicelist.add(matrixAnswers[0].choice3);
                    if (!matrixAnswers[0].choice4.equals(""))
                        choicelist.add(matrixAnswers[0].choice4);
                    if (!matrixAnswers[0].choice5.equals(""))
                        choicelist.add(matrixAnswers[0].choice5);
                    if (!matrixAnswers[0].choice6.equals(""))
                        choicelist.add(matrixAnswers[0].choice6);
                    if (!matrixAnswers[0].choice7.equals(""))
                        choicelist.add(matrixAnswers[0].choice7);
                    if (!matrixAnswers[0].choice8.equals(""))
                        choicelist.add(matrixAnswers[0].choice8);
                    if (!matrixAnswers[0].choice9.equals(""))
                        choicelist.add(matrixAnswers[0].choice9);
                    if (!matrixAnswers[0].choice10.equals(""))
                        choicelist.add(matrixAnswers[0].choice10);
                    if (!matrixAnswers[0].choice11.equals(""))
                        choicelist.add(matrixAnswers[0].choice11);
                    if (!matrixAnswers[0].choice12.equals(""))
                        choicelist.add(matrixAnswers[0].choice12);

                    // Answers follow the same rule, so the list can be shorter than the row count;
                    // creatematrix checks the size before reading an entry.
                    answerlist = new ArrayList<String>();
                    if (!matrixAnswers[0].answer1.equals(""))
                        answerlist.add(matrixAnswers[0].answer1);
                    if (!matrixAnswers[0].answer2.equals(""))
                        answerlist.add(matrixAnswers[0].answer2);
                    if (!matrixAnswers[0].answer3.equals(""))
                        answerlist.add(matrixAnswers[0].answer3);
                    if (!matrixAnswers[0].answer4.equals(""))
                        answerlist.add(matrixAnswers[0].answer4);
                    if (!matrixAnswers[0].answer5.equals(""))
                        answerlist.add(matrixAnswers[0].answer5);
                    if (!matrixAnswers[0].answer6.equals(""))
                        answerlist.add(matrixAnswers[0].answer6);
                    if (!matrixAnswers[0].answer7.equals(""))
                        answerlist.add(matrixAnswers[0].answer7);
                    if (!matrixAnswers[0].answer8.equals(""))
                        answerlist.add(matrixAnswers[0].answer8);
                    if (!matrixAnswers[0].answer9.equals(""))
                        answerlist.add(matrixAnswers[0].answer9);
                    if (!matrixAnswers[0].answer10.equals(""))
                        answerlist.add(matrixAnswers[0].answer10);
                    if (!matrixAnswers[0].answer11.equals(""))
                        answerlist.add(matrixAnswers[0].answer11);
                    if (!matrixAnswers[0].answer12.equals(""))
                        answerlist.add(matrixAnswers[0].answer12);

                    // Drawn only after both lists are built, since creatematrix reads both.
                    creatematrix();
                }
                if (progressbar != null) progressbar.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) progressbar.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("matrixanswerid", matrixid);
                params.put("languageid", Global.testlang);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Posts the current question, student and test; a "success" result (any case) stores the
     * returned id as the entry's bookmark and turns the button to its pressed colour, and any
     * other result text is shown as a toast.
     */
    public void AddToBookmark() {
        progressbar.show();
        StringRequest sr = new StringRequest(Request.Method.POST,
                Constant.ADD_TO_BOOKMARK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                bookmarkadd = JSONUtils.bookmarkQuestion(response);
                if (bookmarkadd != null && bookmarkadd.result != null) {
                    if (bookmarkadd.result.toLowerCase().equals("success")) {
                        // The entry is picked by currentqustionno when the reply arrives, not when
                        // the request was made.
                        testSolutionReportDetails[currentqustionno].bookmark = bookmarkadd.id;
                        Toast.makeText(mainActivity, "Bookmark", Toast.LENGTH_LONG).show();
                        linear_bookmark.setBackgroundColor(mainActivity.getResources().getColor(R.color.buttonclick));
                    } else {
                        Toast.makeText(mainActivity, bookmarkadd.result, Toast.LENGTH_LONG).show();
                    }
                }
                if (progressbar != null) progressbar.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) progressbar.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("questionid", testSolutionReportDetails[currentqustionno].id);
                params.put("studentid", Global.profileDetail.id);
                params.put("testid", Global.testid);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(sr);
    }

    /**
     * On a "success" result (any case) clears the entry's bookmark field and restores the button
     * colour, so the next click adds again; any other result text is shown as a toast.
     */
    public void RemoveBookmark() {
        progressbar.show();
        StringRequest sr = new StringRequest(Request.Method.POST,
                Constant.REMOVE_BOOKMARK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                unbookmarkResponse = JSONUtils.unBookmarkQuestion(response);
                if (unbookmarkResponse != null && unbookmarkResponse.result != null) {
                    if (unbookmarkResponse.result.toLowerCase().equals("success")) {
                        Toast.makeText(mainActivity, "Unbookmark", Toast.LENGTH_LONG).show();
                        testSolutionReportDetails[currentqustionno].bookmark = "";
                        linear_bookmark.setBackgroundColor(mainActivity.getResources().getColor(R.color.PackageBg));
                    } else {
                        Toast.makeText(mainActivity, unbookmarkResponse.result, Toast.LENGTH_LONG).show();
                    }
                }
                if (progressbar != null) progressbar.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only hide the dialog; the bookmark field and button colour stay
                // unchanged.
                if (progressbar != null) progressbar.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("bookmarkid", testSolutionReportDetails[currentqustionno].id.trim());
                params.put("testid", Global.testid);
                params.put("studentid", Global.profileDetail.id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(sr);
    }
}

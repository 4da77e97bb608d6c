/*
 * Shows a test's solution report one question at a time in a fragment. It fetches the test's
 * question ids for the current student, then the report record and the text of the selected
 * question, and renders the question, its options and the marked answers into web views. Each
 * fetch is a Volley form POST whose success handler starts the next step, in the order
 * getQuestionID, getSolutionReportList, getQuestionData, updateQuestion, and for matrix types
 * getMatrixData then creatematrix. Navigation sets currentqustionno and restarts the chain from
 * getQuestionID, so the id list is reloaded for every move. The steps share fields holding the id
 * arrays, the current report, the question, the option lists and one progress dialog that each
 * request shows and its handlers hide.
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
 * The host activity must be a MainActivity, because onAttach casts to it and every toast, dialog,
 * resource lookup and view search goes through that reference.
 */
public class FragmentSolutionMissedReportDetail extends Fragment {

    /**
     * View inflated in onCreateView; initVariable looks up the fragment's own containers in it,
     * while option and cell views are found through the activity instead.
     */
    private View rootView;

    /**
     * Helper whose loadSolutionWebData renders the essay, the question and the option slots; the
     * explanation dialog uses this class's own loader.
     */
    private Global mGlobal;
    /**
     * llMain holds the question view and llGrid the question picker; the click handlers keep
     * exactly one of the two visible. matrixview holds the matrix table and textviewlayout the
     * option slots.
     */
    private LinearLayout llstatus, llGrid, llMain, llQuestionList, linear_bookmark, linear_backword, linear_forward,
            linear_review,  matrixview, textviewlayout;
    /**
     * Rebuilt each time the question list is opened.
     */
    QuestionlistAdapter1 questionadapter;
    private LinearLayout l_webview;
    /**
     * Grid of question numbers; a tapped position becomes the current question index directly.
     */
    private GridView gridViewQuestionlist;

    private String oldTitle = "";

    /**
     * wvEssayTxt shows the question, or for matrix types the question with its option and choice
     * legends; wvEssay shows the shared passage when the report has one.
     */
    private TouchyWebView wvEssayTxt, wvEssay;
    private TextView tvStatus;
    /**
     * Shows the current 1-based position over the question count.
     */
    private TextView txtViewQuestionSequence;
    /**
     * Forward and back act only while this is false.
     */
    boolean questionlistopenflag = false;
    /**
     * Question type parsed with surrounding spaces trimmed; type 3 skips reading the twelve option
     * fields.
     */
    private int Questiontype;
    /**
     * Question entries from the id response, in server order; the report request reads the current
     * entry's id from here.
     */
    List<QuestionanswerResponse.Questions> arraylist;
    /**
     * Report record for the current question: type, answer, essay, matrix answer id, bookmark and
     * id.
     */
    private ReportSolutionQuePalletResponseModel testsolutionreport;
    private QuestionanswerResponse questionanswerResponse;
    private TestSolutionReportDetail[] testSolutionReportDetails;
    /**
     * Fixed-size list view over questionDetails; only its first element supplies the options.
     */
    List<QuestionDataDetail> QUESTION_LIST;
    /**
     * Parsed question records for the current question; index 0 supplies the question HTML.
     */
    private QuestionDataDetail[] questionDetails;
    /**
     * Zero-based index shared by QueId, Questionids, arraylist and the grid positions; every
     * request reads it when its body is built.
     */
    private int currentqustionno = 0;
    /**
     * Server question ids, one per entry of arraylist and in the same order.
     */
    private String[] QueId;
    /**
     * Display labels "1" to "n" for the same questions, used by the grid and the sequence text.
     */
    private String[] Questionids;
    /**
     * Set in onAttach before onCreateView runs, which needs it for the progress dialog.
     */
    private MainActivity mainActivity;
    /**
     * Non-empty option texts of the current question in field order, or "True" and "False" for
     * type 3; creatematrix reads it for the row count and the option legend.
     */
    private ArrayList<String> arrayList;
    /**
     * One dialog shared by all requests; each request shows it and both of its handlers hide it,
     * so chained requests show it again in turn.
     */
    ProgressDialog progressbar;
    /**
     * Set by getQuestionExplanation before openQuestionExplanation reads its solution.
     */
    QuestionExplanationData explanation;
    BookmarkResponse bookmarkadd;
    RegisterResponse unbookmarkResponse;
    /**
     * Matrix records from getMatrixData; only the first is read.
     */
    MatrixAnswerDetail[] matrixAnswers;
    /**
     * Non-empty matrix choices in field order; they become the lettered columns starting at P.
     */
    private List<String> choicelist;
    /**
     * Non-empty comma-separated answer lists, one per option row, in field order; each holds the
     * 1-based column numbers marked for that row.
     */
    private List<String> answerlist;
    /**
     * Copied from the report in updateQuestion and sent by getMatrixData.
     */
    String matrixid;
    /**
     * Number of option slots and of matrix rows and columns besides the label row and column; the
     * layouts provide views numbered from 1 to this count.
     */
    int totalOption = 12;

    /**
     * Builds the view, wires the controls, prepares the non-cancelable progress dialog and starts
     * the load chain for question index 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.solution_correct, container, false);
        mGlobal = new Global();
        initVariable();
        // The question view starts visible, with the picker grid left as the layout sets it.
        llMain.setVisibility(View.VISIBLE);
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        // First call of the chain; the dialog must be built before it because the request shows it
        // at once.
        getQuestionID();
        return rootView;
    }

    /**
     * Looks up the containers in the fragment's view and attaches the navigation, review, list and
     * grid handlers, all of which act on currentqustionno and restart the load chain.
     */
    private void initVariable() {
        llMain = rootView.findViewById(R.id.frg_solution_mainLl);
        llGrid = rootView.findViewById(R.id.frg_solution_gridLl);
        wvEssayTxt = rootView.findViewById(R.id.online_test_questionTextWv);
        wvEssay = rootView.findViewById(R.id.online_test_questionEssayWv);
        llstatus = rootView.findViewById(R.id.llstatus);
        txtViewQuestionSequence = rootView.findViewById(R.id.txtViewQuestionSequence);
        // The status strip and the bookmark button are hidden for this screen.
        llstatus.setVisibility(View.GONE);
        txtViewQuestionSequence.setTypeface(Global.AppsFont);
        llQuestionList = rootView.findViewById(R.id.frg_solutionCorrect_queLsBgLl);
        linear_bookmark = rootView.findViewById(R.id.linear_bookmark);
        linear_bookmark.setVisibility(View.GONE);
        linear_backword = rootView.findViewById(R.id.linear_backword);
        linear_forward = rootView.findViewById(R.id.linear_forward);
        linear_review = rootView.findViewById(R.id.linear_review);
        matrixview = rootView.findViewById(R.id.matrixview);
        textviewlayout = rootView.findViewById(R.id.textviewlayout);
        gridViewQuestionlist = rootView.findViewById(R.id.frg_solution_grid);
        // Back: closes the picker, then steps to the previous index and reloads, or at index 0
        // only shows a toast.
        linear_backword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llGrid.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
                if (questionlistopenflag == false) {
                    // Index 0 is the lower bound, so the index never goes negative.
                    if (currentqustionno != 0) {
                        currentqustionno = currentqustionno - 1;
                        getQuestionID();
                    } else {
                        Toast.makeText(mainActivity.getApplicationContext(), "this is first Question", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Forward: steps to the next index and reloads, stopping at the last id in QueId with a
        // toast.
        linear_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionlistopenflag == false) {
                    llGrid.setVisibility(View.GONE);
                    llMain.setVisibility(View.VISIBLE);
                    // The last valid index is QueId.length - 1; with 10 questions the index stops
                    // at 9.
                    if (currentqustionno != QueId.length - 1) {
                        currentqustionno = currentqustionno + 1;
                        getQuestionID();
                    } else {
                        Toast.makeText(mainActivity.getApplicationContext(), "this is Last Question", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Review: requests the explanation of the current question once a report with a non-empty
        // id has loaded; otherwise shows a toast.
        linear_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llGrid.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
                if (null != testsolutionreport && !testsolutionreport.id.equals("")) {

                    getQuestionExplanation();
                } else {
                    Toast.makeText(mainActivity, "Data not available", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Opens the question picker, building a fresh adapter from the labels "1" to "n" in
        // Questionids.
        llQuestionList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llGrid.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);
                questionadapter = new QuestionlistAdapter1(mainActivity, Arrays.asList(Questionids), TypeOfData.solutionQuestionList);
                gridViewQuestionlist.setAdapter(questionadapter);
            }
        });
        // Picking a number jumps straight to that index and reloads the chain, then returns to the
        // question view.
        gridViewQuestionlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Grid positions match indexes because the adapter lists Questionids in the same
                // order as QueId.
                currentqustionno = position;
                getQuestionID();
                llGrid.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Renders the current question from the report and the first question record: the optional
     * essay, the question HTML, the sequence label, then the options or matrix chosen by the
     * question type; queno only picks the label.
     */
    protected void updateQuestion(int queno) {

        // The essay view is hidden first and shown only when the report has a non-empty essay, so
        // a passage from an earlier question does not stay on screen.
        wvEssay.setVisibility(View.GONE);
        if (!testsolutionreport.essay.equals("")) {
           mGlobal.loadSolutionWebData(wvEssay, testsolutionreport.essay);
            wvEssay.setVisibility(View.VISIBLE);
        }

        // Builds a copy of the question with line breaks after each self-closing tag; only logged
        StringBuffer finalstring = new StringBuffer();
        int ind = 0;
        int count = 0;
        // Only the first question record is read here and in the rest of the method.
        finalstring.append(questionDetails[0].question);
        while (ind != -1) {
            ind = finalstring.indexOf("/>", ind);
            if (ind != -1) {
                if (questionDetails[0].question.contains("/>")) {
                    questionDetails[0].question.indexOf("/>");
                    Log.e("index", ind + "");
                    finalstring.insert(ind + 2, "</br></br>");

                }
                count++;
                ind += 3;
            }
        }
        Log.e("count", String.valueOf(count));
        Log.e("Final String", finalstring.toString());
        // The question is loaded as received; the logged copy with extra breaks is not displayed.
        mGlobal.loadSolutionWebData(wvEssayTxt, questionDetails[0].question);
        // Quetype picks the display branch below, while Questiontype, parsed from the same field
        // after trimming, decides whether options are read.
        int Quetype = Integer.parseInt(testsolutionreport.typeofquestionid);
        // For index 2 of 10 questions this shows "Que.No :3/10".
        txtViewQuestionSequence.setText("Que.No :" + Questionids[queno] + "/" + Questionids.length);
        Questiontype = Integer.parseInt(testsolutionreport.typeofquestionid.trim());
        // Refilled on every render so options of the previous question are never reused.
        arrayList = new ArrayList<>();
        // Options are read from the first question record for every type but 3; a blank field is
        // skipped, so with option2 empty option3 lands at index 1 and the list holds only filled
        // entries.
        if (Questiontype != 3) {

            // Twelve buffers, one per option field, matching totalOption.
            StringBuffer[] MyOptionsList = new StringBuffer[totalOption];
            MyOptionsList[0] = new StringBuffer(QUESTION_LIST.get(0).option1);
            MyOptionsList[1] = new StringBuffer(QUESTION_LIST.get(0).option2);
            MyOptionsList[2] = new StringBuffer(QUESTION_LIST.get(0).option3);
            MyOptionsList[3] = new StringBuffer(QUESTION_LIST.get(0).option4);
            MyOptionsList[4] = new StringBuffer(QUESTION_LIST.get(0).option5);
            MyOptionsList[5] = new StringBuffer(QUESTION_LIST.get(0).option6);
            MyOptionsList[6] = new StringBuffer(QUESTION_LIST.get(0).option7);
            MyOptionsList[7] = new StringBuffer(QUESTION_LIST.get(0).option8);
            MyOptionsList[8] = new StringBuffer(QUESTION_LIST.get(0).option9);
            MyOptionsList[9] = new StringBuffer(QUESTION_LIST.get(0).option10);
            MyOptionsList[10] = new StringBuffer(QUESTION_LIST.get(0).option11);
            MyOptionsList[11] = new StringBuffer(QUESTION_LIST.get(0).option12);

            if (!MyOptionsList[0].toString().equals(""))
                arrayList.add(MyOptionsList[0].toString());
            if (!MyOptionsList[1].toString().equals(""))
                arrayList.add(MyOptionsList[1].toString());
            if (!MyOptionsList[2].toString().equals(""))
                arrayList.add(MyOptionsList[2].toString());
            if (!MyOptionsList[3].toString().equals(""))
                arrayList.add(MyOptionsList[3].toString());
            if (!MyOptionsList[4].toString().equals(""))
                arrayList.add(MyOptionsList[4].toString());
            if (!MyOptionsList[5].toString().equals(""))
                arrayList.add(MyOptionsList[5].toString());
            if (!MyOptionsList[6].toString().equals(""))
                arrayList.add(MyOptionsList[6].toString());
            if (!MyOptionsList[7].toString().equals(""))
                arrayList.add(MyOptionsList[7].toString());
            if (!MyOptionsList[8].toString().equals(""))
                arrayList.add(MyOptionsList[8].toString());
            if (!MyOptionsList[9].toString().equals(""))
                arrayList.add(MyOptionsList[9].toString());
            if (!MyOptionsList[10].toString().equals(""))
                arrayList.add(MyOptionsList[10].toString());
            if (!MyOptionsList[11].toString().equals(""))
                arrayList.add(MyOptionsList[11].toString());

        }
        // Both containers are hidden first; a type outside 1 to 6 then shows neither, and types 5
        // and 6 show nothing until the matrix response arrives.
        matrixview.setVisibility(View.GONE);
        textviewlayout.setVisibility(View.GONE);
        // Types 1 and 2 show highlighted options, 3 shows True and False, 4 shows options without
        // marks, and 5 and 6 load a matrix.
        switch (Quetype) {
            case 1:
            case 2:
                textviewlayout.setVisibility(View.VISIBLE);
                // The answer is a comma-separated list of 1-based option numbers, compared as
                // written without trimming.
                String answersplit[] = testsolutionreport.answer.split(",");
                // Every one of the twelve slots is reset and hidden before filling, so slots
                // beyond the current option count stay hidden.
                for (int Weight = 0; Weight < totalOption; Weight++) {

                    int optId = Weight + 1;
                    // Slot views are found by name, tvOption1 to tvOption12 and imageincorrect1 to
                    // imageincorrect12, in the activity's view hierarchy.
                    int tvId = mainActivity.getResources().getIdentifier("tvOption" + optId, "id", mainActivity.getPackageName());
                    int ivId = mainActivity.getResources().getIdentifier("imageincorrect" + optId, "id", mainActivity.getPackageName());
                    ImageView imageincorrect = mainActivity.findViewById(ivId);
                    imageincorrect.setVisibility(View.GONE);
                    TouchyWebView myTextView = mainActivity.findViewById(tvId);
                    myTextView.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                    myTextView.setVisibility(View.GONE);
                    // Only indexes inside the option list with non-blank text are loaded and
                    // shown.
                    if (Weight < arrayList.size()) {
                        if (!arrayList.get(Weight).trim().equals("")) {
                            mGlobal.loadSolutionWebData(myTextView, arrayList.get(Weight));
                            myTextView.setVisibility(View.VISIBLE);
                            // With the answer "1,3", slots 1 and 3 turn green and the others stay
                            // gray.
                            if (Arrays.asList(answersplit).contains("" + (optId))) {
                                myTextView.setBackgroundColor(mainActivity.getResources().getColor(R.color.green));
                            } else {
                                myTextView.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                            }
                        }
                    }
                }
                break;
            // The option fields are not read for this type, so the list is empty here and True
            // fills slot 1 and False slot 2.
            case 3:
                textviewlayout.setVisibility(View.VISIBLE);
                arrayList.add("True");
                arrayList.add("False");
                String answersplit1[] = testsolutionreport.answer.split(",");
                for (int Weight = 0; Weight < totalOption; Weight++) {


                    int optId = Weight + 1;
                    int tvId = mainActivity.getResources().getIdentifier("tvOption" + optId, "id", mainActivity.getPackageName());
                    int ivId = mainActivity.getResources().getIdentifier("imageincorrect" + optId, "id", mainActivity.getPackageName());
                    ImageView imageincorrect = mainActivity.findViewById(ivId);
                    imageincorrect.setVisibility(View.GONE);
                    TouchyWebView myTextView = mainActivity.findViewById(tvId);
                    myTextView.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                    myTextView.setVisibility(View.GONE);
                    if (Weight < arrayList.size()) {
                        if (!arrayList.get(Weight).trim().equals("")) {
                            // Labels carry the slot number, giving "1. True" and "2. False"; an
                            // answer of "2" turns False green.
                            mGlobal.loadSolutionWebData(myTextView, optId + ". " + arrayList.get(Weight));
                            myTextView.setVisibility(View.VISIBLE);
                            if (Arrays.asList(answersplit1).contains("" + (optId))) {
                                myTextView.setBackgroundColor(mainActivity.getResources().getColor(R.color.green));
                            } else {
                                myTextView.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                            }
                        }
                    }
                }
                break;
            // Options are shown without reading the answer, so no slot is highlighted.
            case 4:
                textviewlayout.setVisibility(View.VISIBLE);
                for (int Weight = 0; Weight < totalOption; Weight++) {

                    int optId = Weight + 1;
                    int tvId = mainActivity.getResources().getIdentifier("tvOption" + optId, "id", mainActivity.getPackageName());
                    int ivId = mainActivity.getResources().getIdentifier("imageincorrect" + optId, "id", mainActivity.getPackageName());
                    ImageView imageincorrect = mainActivity.findViewById(ivId);
                    imageincorrect.setVisibility(View.GONE);
                    TouchyWebView myTextView = mainActivity.findViewById(tvId);
                    myTextView.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                    myTextView.setVisibility(View.GONE);
                    if (Weight < arrayList.size()) {
                        if (!arrayList.get(Weight).trim().equals("")) {
                            mGlobal.loadSolutionWebData(myTextView, arrayList.get(Weight));
                            myTextView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            // The matrix is drawn only after its data request returns, and only when the report
            // carries a non-empty matrix answer id.
            case 5:
            case 6:
                matrixid = testsolutionreport.matrixanswerid;
                if (null != matrixid && !matrixid.equals(""))
                    getMatrixData();
                break;
        }

    }


    /**
     * Draws the answer matrix into matrixview: a header row of choice letters from P, one row per
     * option labelled from A, and green cells where the row's answer list names the column number;
     * then it rewrites the question view with option and choice legends.
     */
    public void creatematrix() {
        // Old rows are cleared so a redraw does not append a second table.
        matrixview.removeAllViews();
        matrixview.setVisibility(View.VISIBLE);
        // Room for the header row plus one row per option slot.
        TableRow[] myRow = new TableRow[totalOption + 1];
        for (int i = 0; i < (totalOption + 1); i++) {
            LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated without a parent and attached to the table by addView at the end
            // of each pass.
            myRow[i] = (TableRow) inflater.inflate(R.layout.solution_matrix_row_item, null);
            String[] ques = null;
            // Only the header row and one row per entry of arrayList stay visible; with 4 options
            // rows 0 to 4 show and rows 5 to 12 are hidden but still added.
            if (i < (arrayList.size() + 1)) {
                if (i != 0 && i - 1 < answerlist.size()) // a row without an answer has none listed
                    ques = answerlist.get(i - 1).split(",");
                for (int j = 0; j < (totalOption + 1); j++) {

                    // Cells tv1 to tv13 are found inside this row; j is 0 for the label column.
                    int tvId = mainActivity.getResources().getIdentifier("tv" + (j + 1), "id", mainActivity.getPackageName());
                    TextView myTxtView = myRow[i].findViewById(tvId);
                    myTxtView.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                    // Columns beyond the choice count are hidden; with 5 choices columns 0 to 5
                    // show.
                    if (j < (choicelist.size() + 1)) { // the columns are the choices
                        if (i == 0 || j == 0) {
                            // header row and column labels
                            if (i == j) {
                                // The top-left corner stays blank in the package background color.
                                myTxtView.setText("");
                                myTxtView.setBackgroundColor(mainActivity.getResources().getColor(R.color.PackageBg));
                            } else if (i == 0 && j != 0) {
                                // Header letters start at P: j=1 gives 80 'P' and j=11 gives 90
                                // 'Z'; j=12 would give 91, which is shown as "AA".
                                char chara = (char) (j + 79);
                                if ((int) chara == 91) {
                                    myTxtView.setText("AA");
                                } else {
                                    myTxtView.setText(Character.toString(chara));
                                }
                            } else if (j == 0 && i != 0) {
                                // Row labels start at A: i=1 gives 65 'A' and i=3 gives 67 'C'.
                                char chara = (char) (i + 64);
                                myTxtView.setText(Character.toString(chara));
                            }
                        } else {
                            // Row B with the answer "2,4" turns the cells under Q and S green;
                            // rows with no answer list stay gray.
                            if (null != ques) {
                                if (Arrays.asList(ques).contains("" + (j))) {
                                    myTxtView.setBackgroundColor(mainActivity.getResources().getColor(R.color.green));
                                } else {
                                    myTxtView.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                                }
                            }
                        }
                    } else {
                        myTxtView.setVisibility(View.GONE);
                    }
                }
            } else {
                myRow[i].setVisibility(View.GONE);
            }
            matrixview.addView(myRow[i]);
        }
        // Choice legend lettered from 80 'P' to match the column headers, with the entries joined
        // without separators.
        String optionstr = "";
        for (int i = 0; i < choicelist.size(); i++) {
            String str = choicelist.get(i).toString();
            char chara = (char) (i + 80);
            optionstr += Character.toString(chara) + ":" + str;

        }
        // Option legend lettered from 65 'A' to match the row labels, such as "A.first" followed
        // by "B.second".
        String choicestr = "";
        for (int i = 0; i < arrayList.size(); i++) {
            String str = arrayList.get(i).toString();
            char chara = (char) (i + 65);
            choicestr += Character.toString(chara) + "." + str;

        }
        // Replaces the question HTML loaded in updateQuestion; the "Options:" heading precedes the
        // lettered option rows and "Choices:" the P-lettered columns.
        mGlobal.loadSolutionWebData(wvEssayTxt, questionDetails[0].question + "Options:<br>" + choicestr + "Choices: <br>" + optionstr);
    }

    /**
     * Expects explanation to be set; getQuestionExplanation calls this only after a non-null
     * result.
     */
    public void openQuestionExplanation() {
        if (explanation.solution != null) {
            Dialog dialog = new Dialog(mainActivity);
            dialog.setContentView(R.layout.question_explanation);
            dialog.setTitle("Question Explanation");
            TouchyWebView data = dialog.findViewById(R.id.tvexplanation);
            // Uses this class's loader, which adds its own style block and zoom settings, rather
            // than the Global helper.
            loadSolutionWebData(data, explanation.solution);
            dialog.show();
        } else {
            Toast.makeText(mainActivity, "Explanation not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the activity before anything else in the fragment runs, since onCreateView depends on
     * it.
     */
    @Override
    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Takes focus on the fragment's root view each time it resumes so its key listener receives
     * the back key.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is handled; it hides the navigation, removes
                // this fragment and consumes the event, while every other key event is passed on.
                if (event.getAction() == KeyEvent.ACTION_UP)
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        mainActivity.hideNavigation();
                        mainActivity.removeCurrentFragment();
                        return true;
                    }
                return false;
            }
        });
    }

    /**
     * Last network step: fetches the records of the current question in the test language and
     * renders them.
     */
    public void getQuestionData() {
        progressbar.show();
        StringRequest request = new StringRequest(Request.Method.POST, Constant.REPORT_SOLUTION_QUESTION_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null or empty result renders nothing, but the dialog is still hidden.
                        questionDetails = JSONUtils.getQuestionData(response);
                        if (questionDetails != null) {
                            if (questionDetails.length > 0) {
                                QUESTION_LIST = Arrays.asList(questionDetails);
                                // Runs only after the report has loaded, because updateQuestion
                                // reads the report's type, answer and essay.
                                updateQuestion(currentqustionno);
                            }
                        }
                        if (progressbar != null)
                            progressbar.hide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null)
                    progressbar.hide();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<>();
                MyData.put("languageid", Global.testlang);
                // The id is read when Volley builds the body, so it follows currentqustionno as it
                // is at send time.
                MyData.put("questionid", QueId[currentqustionno]);
                return MyData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Adding request to request queue
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.REPORT_SOLUTION_QUESTION_URL);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * First step of the chain: fetches the question ids of the current test and student in the
     * test language and, when the first id is non-empty, requests the current question's report.
     */
    public void getQuestionID() {
        progressbar.show();
        StringRequest request = new StringRequest(Request.Method.POST, Constant.REPORT_SOLUTION_QUESTION_ID_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Gson gives null for an empty reply, which the next statement turns into
                        // an empty list.
                        questionanswerResponse = new Gson().fromJson(response, QuestionanswerResponse.class);
                        arraylist = questionanswerResponse == null || questionanswerResponse.questions == null
                                ? new ArrayList<QuestionanswerResponse.Questions>() : questionanswerResponse.questions; // an empty or other reply: none
                        // Both arrays are sized to the question count, so an empty reply leaves
                        // them empty rather than null.
                        QueId = new String[arraylist.size()];
                        Questionids = new String[arraylist.size()];
                        if (null != questionanswerResponse) {
                            if (arraylist.size() > 0) {
                                for (int i = 0; i < arraylist.size(); i++) {
                                    QueId[i] = arraylist.get(i).questionid;
                                    // Labels are 1-based positions: index 0 gets "1", index 9 gets
                                    // "10".
                                    Questionids[i] = String.valueOf(i + 1);
                                }
                                // The check looks only at the first id, even when a later index is
                                // current.
                                if (null != QueId[0] && !QueId[0].equals("")) {
                                    getSolutionReportList();
                                }
                            }
                        }
                        if (progressbar != null)
                            progressbar.hide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null)
                    progressbar.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<>();
                MyData.put("testid", Global.testid);
                MyData.put("studentid", Global.profileDetail.id);
                MyData.put("languageid", Global.testlang);
                return MyData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Adding request to request queue
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.REPORT_SOLUTION_QUESTION_ID_URL);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches the report record of the current question and, when it parses to non-null, requests
     * the question text.
     */
    public void getSolutionReportList() {
        progressbar.show();
        StringRequest request = new StringRequest(Request.Method.POST, Constant.REPORT_SOLUTION_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Replaces the previous report, so bookmark updates and renders always act
                        // on the question last loaded.
                        testsolutionreport = new Gson().fromJson(response, ReportSolutionQuePalletResponseModel.class);
                        if (null != testsolutionreport) {
                            getQuestionData();
                        }
                        if (progressbar != null)
                            progressbar.hide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null)
                    progressbar.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<>();
                MyData.put("testid", Global.testid);
                MyData.put("studentid", Global.profileDetail.id);
                MyData.put("languageid", Global.testlang);
                // Reads the id from the entry list rather than QueId; both hold the same ids in
                // the same order.
                MyData.put("questionid", arraylist.get(currentqustionno).questionid);
                return MyData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Adding request to request queue
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.REPORT_SOLUTION_URL);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches the explanation of the current question in the test language and shows it in a
     * dialog, or a toast when none comes back.
     */
    public void getQuestionExplanation() {
        progressbar.show();
        StringRequest request = new StringRequest(Request.Method.POST, Constant.QUESTION_EXPLANATION_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Parsed result is kept in the field that openQuestionExplanation reads.
                        explanation = JSONUtils.getQuestionExplanation(response);
                        if (null != explanation && !explanation.equals("")) {
                            openQuestionExplanation();
                        } else {
                            Toast.makeText(mainActivity, "Explanation not available", Toast.LENGTH_LONG).show();

                        }
                        if (progressbar != null)
                            progressbar.hide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null)
                    progressbar.hide();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<>();
                // Sends and logs the server id at the current index.
                MyData.put("questionid", QueId[currentqustionno]);
                Log.e("questionid", QueId[currentqustionno]);
                MyData.put("languageid", Global.testlang);
                return MyData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };
        // Adding request to request queue
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.QUESTION_EXPLANATION_URL);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches the matrix record named by matrixid, reduces its twelve choice and twelve answer
     * fields to the non-empty ones and draws the table.
     */
    public void getMatrixData() {
        progressbar.show();
        StringRequest request = new StringRequest(Request.Method.POST, Constant.QUESTION_MATRIX_DATA_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null or empty result draws nothing, leaving the matrix area hidden.
                        matrixAnswers = JSONUtils.getMatrixData(response);
                        if (matrixAnswers != null) {
                            if (matrixAnswers.length > 0) {
                                // Choices are compacted in field order; a blank choice3 moves
                                // choice4 into the third column.
                                choicelist = new ArrayList<>();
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
                                // Answers are compacted the same way, so the n-th non-empty answer
                                // list belongs to option row n.
                                answerlist = new ArrayList<>();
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

                                // Drawing needs arrayList from updateQuestion, which has run
                                // before this request was sent.
                                creatematrix();
                            }
                        }
                        if (progressbar != null)
                            progressbar.hide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null)
                    progressbar.hide();
            }


        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<>();
                // matrixid was set in updateQuestion just before this request was queued.
                MyData.put("matrixanswerid", matrixid);
                MyData.put("languageid", Global.testlang);
                return MyData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };
        // Adding request to request queue
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.QUESTION_MATRIX_DATA_URL);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Bookmarks the current question for this student and test; on success the report keeps the
     * returned bookmark id.
     */
    public void AddToBookmark() {
        progressbar.show();
        StringRequest request = new StringRequest(Request.Method.POST, Constant.ADD_TO_BOOKMARK,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        bookmarkadd = JSONUtils.bookmarkQuestion(response);
                        if (null != bookmarkadd) {
                            if (null != bookmarkadd.result) {
                                // The result is compared in lower case, so "Success" and "SUCCESS"
                                // also count; any other text is shown as the toast message.
                                if (bookmarkadd.result.toLowerCase().equals("success")) {
                                    // Stores the new bookmark id on the current report.
                                    testsolutionreport.bookmark = bookmarkadd.id;
                                    Toast.makeText(mainActivity, "Bookmark", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(mainActivity, bookmarkadd.result, Toast.LENGTH_LONG).show();
                                }

                            }
                        }
                        if (progressbar != null)
                            progressbar.hide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null)
                    progressbar.hide();
            }


        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<>();
                MyData.put("questionid", QueId[currentqustionno]);
                MyData.put("studentid", Global.profileDetail.id);
                MyData.put("testid", Global.testid);
                return MyData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };
        // Adding request to request queue
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.ADD_TO_BOOKMARK);
        // Sent through addToRequestQueueSpecial rather than the queue used by the loading
        // requests.
        AppController.getInstance().addToRequestQueueSpecial(request);
    }

    /**
     * Asks the server to remove the bookmark of the current question and, on success, clears the
     * stored bookmark id.
     */
    public void RemoveBookmark() {
        progressbar.show();
        StringRequest request = new StringRequest(Request.Method.POST, Constant.REMOVE_BOOKMARK,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        unbookmarkResponse = JSONUtils.unBookmarkQuestion(response);
                        if (null != unbookmarkResponse) {
                            if (null != unbookmarkResponse.result) {
                                // Same case-insensitive "success" check as for adding; other
                                // results are shown as a toast.
                                if (unbookmarkResponse.result.toLowerCase().equals("success")) {
                                    Toast.makeText(mainActivity, "Unbookmark", Toast.LENGTH_LONG).show();
                                    testsolutionreport.bookmark = "";
                                } else {
                                    Toast.makeText(mainActivity, unbookmarkResponse.result, Toast.LENGTH_LONG).show();
                                }

                            }
                        }
                        if (progressbar != null)
                            progressbar.hide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null)
                    progressbar.hide();
            }


        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<>();
                // The current question id, trimmed of surrounding spaces, is sent as the bookmark
                // id.
                MyData.put("bookmarkid", QueId[currentqustionno].trim());
                MyData.put("testid", Global.testid);
                MyData.put("studentid", Global.profileDetail.id);
                return MyData;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };
        // Any cached entry for this URL is dropped before the request is queued, as for every
        // request here.
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.REMOVE_BOOKMARK);
        AppController.getInstance().addToRequestQueueSpecial(request);
    }

    /**
     * Wraps an HTML fragment in a page with a small style block and loads it into the given web
     * view with scripting and zoom controls on.
     */
    public void loadSolutionWebData(TouchyWebView ls_essay, String html) {
        ls_essay.getSettings().setJavaScriptEnabled(true);
        ls_essay.getSettings().setJavaScriptEnabled(true);
        ls_essay.getSettings().setBuiltInZoomControls(true);
        ls_essay.getSettings().setDisplayZoomControls(true);
        // The page opens at 150 percent.
        ls_essay.setInitialScale(150);
        // Dark gray fills the view behind the page content.
        ls_essay.setBackgroundColor(mainActivity.getResources().getColor(R.color.dark_gray));
        // Inline spans are pinned to top 0, images are centered vertically on the text line and
        // body text is black.
        String stylehead = "<html><head><style type=\"text/css\">span{top:0 !important;}img{vertical-align:middle !important}body{color: #000}</style></head><body>";
        String endhead = "</body></html>";

        // Loaded as UTF-8 HTML with no base URL and no history URL.
        ls_essay.loadDataWithBaseURL(null, stylehead + html + endhead, "text/html", "UTF-8", null);

    }
}

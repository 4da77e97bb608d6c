/*
 * Shows a student's bookmarked questions one at a time, each with its correct answer, the
 * student's own answer and an attempt status, and lets the student step through them, remove a
 * bookmark or open an explanation. onCreateView calls LanguegeList, which fills the language
 * spinner. Choosing a language that has a bookmark count calls getBookMarkList, which then calls
 * getQuestionData for the current index. That result feeds updateQuestion, which draws the options
 * according to the question type; types 5 and 6 go on through getMatrixData to creatematrix. Every
 * server call is a form-encoded Volley POST that shares one progress dialog, and the callbacks
 * pass their results through fields such as bookmarkQuestions, currentqustionno, sTestLanguageID,
 * QUESTION_LIST and arrayList.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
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
import sylarix.master.adapter.SpinAdapter;
import sylarix.master.json.BookMarkQuestion;
import sylarix.master.json.BookmarkLanguagesDetail;
import sylarix.master.json.BookmarkResponse;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.MatrixAnswerDetail;
import sylarix.master.json.QuestionDataDetail;
import sylarix.master.json.QuestionExplanationData;
import sylarix.master.json.RegisterResponse;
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
 * Works only inside MainActivity, because onAttach casts its host to that type. It also needs
 * Global.profileDetail to be set before the view is created.
 */
public class BookMarkDetailFragment extends Fragment {
    private View rootView;
    private MainActivity mainActivity;
    private Global mGlobal;
    /**
     * Holds the activity title captured in onAttach, which onDetach puts back after this screen
     * has replaced it.
     */
    private String oldTitle = "";
    /**
     * sTestLanguageID is set when a language with bookmarks is chosen, and it goes out with the
     * list, question, explanation and matrix requests. sTestID is only set by updateQuestion, so
     * the unbookmark button does nothing until a question has been shown.
     */
    private String sTestLanguageID, sTestID, sTestName;
    ProgressDialog progressbar;
    /**
     * Filled by getQuestionData. Only element 0 is read, for the question text.
     */
    private QuestionDataDetail[] questionDetails;
    /**
     * Replaced on every bookmark-list response. It is indexed by currentqustionno in every handler
     * and request body.
     */
    private BookMarkQuestion[] bookmarkQuestions;
    private BookmarkLanguagesDetail[] languageDetails;
    BookmarkResponse bookmarkadd;
    /**
     * QUESTION_LIST is a list view over questionDetails, and option1 to option12 are read from its
     * first element.
     */
    List<QuestionDataDetail> QUESTION_LIST, All_QUESTION_LIST;
    private TextView txtViewQuestionSequence, tvtestname, tvStatus, tvdatanot;
    private LinearLayout linear_bookmark, linear_backword, linear_forward, linear_review,
            textviewlayout, bottommenu;
    private TouchyWebView vWtextQuestion, vWtextEssay;
    private Spinner spinnerLanguage;
    /**
     * Copied from the current bookmark for matrix-type questions, then sent as matrixanswerid by
     * getMatrixData.
     */
    String matrixid;
    MatrixAnswerDetail[] matrixAnswers;
    QuestionExplanationData explanation;
    /**
     * Built by getMatrixData from the first matrix record, keeping only non-empty fields in order.
     * Entry k of answerlist is a comma-separated list of correct column numbers for matrix row
     * k+1.
     */
    private List<String> choicelist, answerlist;
    /**
     * Sized to the number of bookmarks returned. Its length is the total in the "Que.No" label and
     * sets the last index forward navigation can reach.
     */
    private String[] Questionids;
    TableLayout matrixview;
    /**
     * Rebuilt on every updateQuestion call. It holds the current question's non-empty options, or
     * True/False for type 3, and its size decides how many option views and matrix rows are shown.
     */
    private ArrayList<String> arrayList;
    private SpinAdapter spinnerArrayAdapter;
    /**
     * While true, the back and forward buttons ignore clicks.
     */
    boolean questionlistopenflag = false;
    /**
     * Zero-based index into bookmarkQuestions. It is set to 0 when a new list with a usable first
     * id arrives.
     */
    private int Questiontype, currentqustionno = 0;
    RegisterResponse unbookmarkResponse;
    ScrollView scbookmarkquestion;
    String selectedLanguageID;
    /**
     * Records whether the last chosen language reported a bookmark count.
     */
    boolean flag = true;
    /**
     * The number of option slots. It matches the fields option1 to option12, the view ids
     * tvOption1 to tvOption12 and imageincorrect1 to imageincorrect12, and the matrix, which is
     * one larger in each direction to make room for its header row and column.
     */
    int totalOption = 12;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bookmarkview, container, false);
        mGlobal = new Global();
        // Must run after the inflate, because it looks up every view in rootView and attaches the
        // click handlers.
        initVariable();

        spinnerLanguage = (Spinner) rootView.findViewById(R.id.spiLanguage);

        // The question area, the bottom menu and the spinner stay hidden until the language
        // response decides whether there is anything to show.
        scbookmarkquestion.setVisibility(View.GONE);
        bottommenu.setVisibility(View.GONE);
        spinnerLanguage.setVisibility(View.GONE);


        // One dialog serves every request. Each request shows it on start, and both the success
        // and the error callbacks hide it again.
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);

        // The language list is requested only for a non-null, non-empty profile id. Otherwise the
        // spinner is never filled and the content stays hidden.
        if (Global.profileDetail.id != null) {
            if (Global.profileDetail.id.length() > 0) {
                Log.e("Profile id:", Global.profileDetail.id);
                Log.e("Profile id length: ", Global.profileDetail.id.length() + "");
                LanguegeList();
            }
        }

        // Spinner also reports its initial selection after an adapter is set, so the first list
        // loads without a tap once LanguegeList has installed its adapter or preselected a
        // language.
        spinnerLanguage
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View v,
                                               int position, long id) {

                        // The adapter item is cast to BookmarkLanguagesDetail, so the adapter must
                        // be built over languageDetails, as LanguegeList does.
                        BookmarkLanguagesDetail langud = (BookmarkLanguagesDetail) spinnerArrayAdapter
                                .getItem(position);
                        selectedLanguageID = langud.id;
                        // A null or empty bookmark count changes only selectedLanguageID and flag.
                        // sTestLanguageID and the question already on screen stay as they were.
                        if (langud.bookmarkcount != null
                                && langud.bookmarkcount.length() > 0) {
                            flag = true;
                            sTestLanguageID = langud.id;
                            getBookMarkList();
                        } else {
                            flag = false;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

        return rootView;
    }

    private void initVariable() {

        vWtextQuestion = (TouchyWebView) rootView.findViewById(R.id.online_test_questionWv);
        vWtextEssay = (TouchyWebView) rootView.findViewById(R.id.online_test_questionTxtnWv);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        txtViewQuestionSequence = (TextView) rootView.findViewById(R.id.txtViewQuestionSequence);
        tvtestname = (TextView) rootView.findViewById(R.id.tvtestname);
        tvdatanot = (TextView) rootView.findViewById(R.id.datanotavailable);


        // Applies the shared app font to the two header labels.
        txtViewQuestionSequence.setTypeface(Global.AppsFont);
        tvtestname.setTypeface(Global.AppsFont);

        linear_bookmark = (LinearLayout) rootView.findViewById(R.id.linear_bookmark);
        linear_backword = (LinearLayout) rootView.findViewById(R.id.linear_backword);
        linear_forward = (LinearLayout) rootView.findViewById(R.id.linear_forward);
        linear_review = (LinearLayout) rootView.findViewById(R.id.linear_review);
        matrixview = (TableLayout) rootView.findViewById(R.id.matrixview);
        textviewlayout = (LinearLayout) rootView.findViewById(R.id.textviewlayout);

        scbookmarkquestion = (ScrollView) rootView.findViewById(R.id.scbookmarkquestion);
        bottommenu = (LinearLayout) rootView.findViewById(R.id.bottommenu);


        linear_bookmark.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unbookmarking needs a loaded list, a test id (set only by updateQuestion), a
                // non-empty profile id and a non-empty question id for the current bookmark.
                if (bookmarkQuestions != null && (sTestID != null && sTestID.length() > 0) && !Global.profileDetail.id.equals("") && !bookmarkQuestions[currentqustionno].questionid.equals("")) {
                    RemoveBookmark();
                }
            }
        });

        linear_backword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moving back lowers the index and then requests that question. At index 0 only a
                // toast appears.
                if (!questionlistopenflag) {
                    if (currentqustionno != 0) {
                        currentqustionno--;
                        getQuestionData();
                    } else {
                        Toast.makeText(mainActivity.getApplicationContext(),
                                "this is first Question", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        });

        linear_forward.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!questionlistopenflag && Questionids != null) { // none before the bookmark list comes
                    // The last index is Questionids.length - 1. With 3 bookmarks, a click at index
                    // 2 shows the "Last Question" toast and the index does not change.
                    if (currentqustionno != (Questionids.length - 1)) {
                        currentqustionno++;
                        getQuestionData();
                    } else {
                        Toast.makeText(mainActivity.getApplicationContext(),
                                "this is Last Question", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        });

        linear_review.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The guard checks the bookmark's id, but getQuestionExplanation sends its
                // questionid.
                if (bookmarkQuestions != null && bookmarkQuestions.length > 0 && !bookmarkQuestions[currentqustionno].id.equals("")) {
                    getQuestionExplanation();
                } else {
                    Toast.makeText(mainActivity, "Data not available", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * getQuestionData passes the field currentqustionno itself, so the parameter and the field
     * point at the same bookmark.
     */
    protected void updateQuestion(int currentqustionno2) {

        // The essay view is hidden first, so an essay from the previous question does not stay
        // visible when the new one has none.
        vWtextEssay.setVisibility(View.GONE);
        if (!bookmarkQuestions[currentqustionno].essay.equals("")) {
            mGlobal.loadSolutionWebData(vWtextEssay, bookmarkQuestions[currentqustionno].essay);
            vWtextEssay.setVisibility(View.VISIBLE);
        }
        tvtestname.setText("Test : " + bookmarkQuestions[currentqustionno].testname);
        // The question text comes from the first detail record of the latest getQuestionData
        // response.
        mGlobal.loadSolutionWebData(vWtextQuestion, questionDetails[0].question.toString());

        // Keeps the test id in step with the question on screen, because RemoveBookmark sends it.
        sTestID = bookmarkQuestions[currentqustionno].testid;

        // set question no
        int questiontypeid = Integer.parseInt(bookmarkQuestions[currentqustionno].typeofquestionid);
        // For example, index 0 out of 5 ids shows "Que.No :1/5".
        txtViewQuestionSequence.setText(
                "Que.No :" + (currentqustionno + 1) + "/"
                        + Questionids.length);

        Questiontype = Integer.parseInt(bookmarkQuestions[currentqustionno2].typeofquestionid.trim());

        // If isattempt is "0", the status is "Unattempted". Otherwise istrue "0" gives "Incorrect"
        // and any other value gives "Correct", with "Blank " in front for type 4.
        if (bookmarkQuestions[currentqustionno].isattempt.equals("0")) {
            tvStatus.setText("Unattempted");
        } else {
            if (bookmarkQuestions[currentqustionno].istrue.equals("0")) {
                if (Questiontype == 4) {
                    tvStatus.setText("Blank Incorrect");
                } else {
                    tvStatus.setText("Incorrect");
                }
            } else {
                if (Questiontype == 4) {
                    tvStatus.setText("Blank Correct");
                } else {
                    tvStatus.setText("Correct");
                }
            }
        }

        String testname = bookmarkQuestions[currentqustionno].testname;
        arrayList = new ArrayList<String>();
        // True/false questions skip this step, so arrayList is still empty when case 3 adds its
        // two fixed entries.
        if (Questiontype != 3) {
            StringBuffer[] option = new StringBuffer[totalOption];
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

            // Empty options are dropped and the rest close up. If option3 is empty and option4 is
            // not, option4 becomes entry 2 and is shown and matched as option number 3.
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
        // Both layouts are hidden here, and each case makes the one it draws visible again. Matrix
        // types leave the text layout hidden.
        matrixview.setVisibility(View.GONE);
        textviewlayout.setVisibility(View.GONE);
        int resid;
        int resim;
        int resop;
        String[] ansArray;
        ImageView imginc;
        switch (questiontypeid) {
            // For types 1 and 2, answer and givenanswer are comma-separated 1-based option
            // numbers. An answer of "1,3" turns tvOption1 and tvOption3 green.
            case 1:
            case 2:
                textviewlayout.setVisibility(View.VISIBLE);
                ansArray = bookmarkQuestions[currentqustionno].answer.split(",");
                String[] ansGivenA = bookmarkQuestions[currentqustionno].givenanswer.split(",");
                for (int resId = 0; resId < totalOption; resId++) {
                    // The views are found by name through the activity, which searches the whole
                    // window, including this fragment's inflated layout.
                    resid = getResources().getIdentifier("tvOption" + (resId + 1), "id", mainActivity.getPackageName());
                    resim = getResources().getIdentifier("imageincorrect" + (resId + 1), "id", mainActivity.getPackageName());
                    imginc = (ImageView) mainActivity.findViewById(resim);
                    // Every one of the twelve slots is reset to hidden and grey before it is
                    // filled, so nothing from the previous question is left behind.
                    imginc.setVisibility(View.GONE);
                    TouchyWebView tv = ((TouchyWebView) mainActivity.findViewById(resid));
                    tv.setBackgroundColor(getResources().getColor(R.color.graysky));
                    tv.setVisibility(View.GONE);
                    if (resId < arrayList.size()) {
                        if (!arrayList.get(resId).trim().equals("")) {
                            if (Arrays.asList(ansArray).contains("" + (resId + 1))) {
                                tv.setBackgroundColor(getResources().getColor(R.color.green));
                            }

                            // The wrong-answer marker appears only when the bookmark is not marked
                            // correct and the option's number is among the given answers.
                            if (!bookmarkQuestions[currentqustionno].istrue
                                    .equals("1")) {

                                if (Arrays.asList(ansGivenA).contains("" + (resId + 1))) {
                                    imginc.setVisibility(View.VISIBLE);
                                }
                            }
                            mGlobal.loadSolutionWebData(tv, (resId + 1) + ". "
                                    + arrayList.get(resId));
                            tv.setVisibility(View.VISIBLE);

                            // The background is set again after the content loads. The final
                            // colour is green for correct option numbers and grey for the rest.
                            if (Arrays.asList(ansArray).contains("" + (resId + 1))) {
                                tv.setBackgroundColor(mainActivity.getResources().getColor(R.color.green));
                            } else {
                                tv.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                            }
                        }
                    }
                }

                break;
            // Slot 1 is "True" and slot 2 is "False", so an answer of "2" turns False green. The
            // given answer is compared with the option text, ignoring case: a given "true" marks
            // slot 1 as wrong when the bookmark is incorrect.
            case 3:
                textviewlayout.setVisibility(View.VISIBLE);
                arrayList.add("True");
                arrayList.add("False");

                ansArray = bookmarkQuestions[currentqustionno].answer.split(",");
                String ansGiven = bookmarkQuestions[currentqustionno].givenanswer;
                for (int i = 0; i < totalOption; i++) {
                    resop = getResources().getIdentifier("tvOption" + (i + 1), "id", mainActivity.getPackageName());
                    resim = getResources().getIdentifier("imageincorrect" + (i + 1), "id", mainActivity.getPackageName());
                    imginc = (ImageView) mainActivity.findViewById(resim);
                    imginc.setVisibility(View.GONE);
                    TouchyWebView tv = ((TouchyWebView) mainActivity.findViewById(resop));
                    tv.setBackgroundColor(getResources().getColor(R.color.graysky));
                    tv.setVisibility(View.GONE);
                    if (i < arrayList.size()) {
                        if (!arrayList.get(i).trim().equals("")) {
                            if (Arrays.asList(ansArray).contains("" + (i + 1))) {
                                tv.setBackgroundColor(getResources().getColor(R.color.green));
                            }
                            if (!bookmarkQuestions[currentqustionno].istrue
                                    .equals("1")) {
                                if (ansGiven.toLowerCase().equals(
                                        arrayList.get(i).toLowerCase())) {
                                    imginc.setVisibility(View.VISIBLE);
                                }
                            }

                            mGlobal.loadSolutionWebData(tv, (i + 1) + ". "
                                    + arrayList.get(i));
                            tv.setVisibility(View.VISIBLE);

                            if (Arrays.asList(ansArray).contains("" + (i + 1))) {
                                tv.setBackgroundColor(mainActivity.getResources().getColor(R.color.green));
                            } else {
                                tv.setBackgroundColor(mainActivity.getResources().getColor(R.color.graysky));
                            }
                        }
                    }
                }
                break;
            case 4:

                textviewlayout.setVisibility(View.VISIBLE);
                // An empty given answer becomes twelve " ," pieces, which split into twelve
                // single-space entries. Otherwise each comma ends up with exactly one space before
                // it: "a,b" and "a ,b" both become "a ,b", so repeated visits give the same form.
                // The change is written back into the bookmark.
                if (bookmarkQuestions[currentqustionno].givenanswer.trim().length() == 0) {
                    String x = "";
                    for (int i = 0; i < totalOption; i++) {
                        x = x + " ,";
                    }

                    bookmarkQuestions[currentqustionno].givenanswer = x;
                } else {
                    bookmarkQuestions[currentqustionno].givenanswer = bookmarkQuestions[currentqustionno].givenanswer
                            .replace(" ,", ",");
                    bookmarkQuestions[currentqustionno].givenanswer = bookmarkQuestions[currentqustionno].givenanswer
                            .replace(",", " ,");
                }
                String[] ansGivenDrop = bookmarkQuestions[currentqustionno].givenanswer.split(",");


                for (int i = 0; i < totalOption; i++) {
                    resop = getResources().getIdentifier("tvOption" + (i + 1), "id", mainActivity.getPackageName());
                    resim = getResources().getIdentifier("imageincorrect" + (i + 1), "id", mainActivity.getPackageName());
                    imginc = (ImageView) mainActivity.findViewById(resim);

                    imginc.setVisibility(View.GONE);
                    TouchyWebView tv = ((TouchyWebView) mainActivity.findViewById(resop));
                    tv.setBackgroundColor(getResources().getColor(R.color.graysky));
                    tv.setVisibility(View.GONE);
                    if (i < arrayList.size()) {
                        if (!arrayList.get(i).trim().equals("")) {

                            if (!bookmarkQuestions[currentqustionno].istrue
                                    .equals("1")) {
                                // The marker test looks for the option's number among the split
                                // entries. Entries made here keep a trailing space, so for example
                                // "1 " does not match "1".
                                if (Arrays.asList(ansGivenDrop).contains("" + (i + 1))) {
                                    imginc.setVisibility(View.VISIBLE);
                                }
                            }

                            // Each slot reads "n. Right : <option with HTML removed>Your : <given
                            // entry>", and the given entry is empty when there are fewer entries
                            // than options. For example, option "<b>Paris</b>" with given "Rome "
                            // shows "1. Right : ParisYour : Rome ".
                            mGlobal.loadSolutionWebData(tv, (i + 1)
                                    + ". Right : "
                                    + Html.fromHtml(arrayList.get(i))
                                    .toString().trim() + "Your : "
                                    + (i < ansGivenDrop.length ? ansGivenDrop[i] : ""));
                            tv.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            // For types 5 and 6, drawing happens later, when the matrix response arrives. Without
            // a matrixanswerid both layouts stay hidden.
            case 5:
            case 6:
                matrixid = bookmarkQuestions[currentqustionno].matrixanswerid;
                if (matrixid != null && !matrixid.equals("")) {
                    getMatrixData();
                }
                break;

        }
    }

    /**
     * Draws a grid with row 0 as column headers and column 0 as row headers. Rows beyond
     * arrayList.size()+1 and columns beyond choicelist.size()+1 are hidden. It relies on arrayList
     * from updateQuestion and on the lists from getMatrixData, and that order holds because
     * updateQuestion starts the matrix request.
     */
    public void creatematrix() {
        // Rows from an earlier call are removed first, so showing the question again does not
        // stack a second grid.
        matrixview.removeAllViews();
        matrixview.setVisibility(View.VISIBLE);
        // With totalOption 12 this makes 13 rows, each inflated with views tv1 to tv13.
        TableRow[] tr = new TableRow[totalOption + 1];

        int resId;

        // Given matrix answers are "row-column" pairs, so "2-3" means row 2, column 3.
        String[] ansGivenA = bookmarkQuestions[currentqustionno].givenanswer.split(",");


        for (int r = 0; r < totalOption + 1; r++) {

            LayoutInflater inflater = (LayoutInflater) mainActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            tr[r] = (TableRow) inflater.inflate(
                    R.layout.solution_matrix_row_item, null);

            // Hidden rows are still added to the table, so all 13 are always present.
            if (r < arrayList.size() + 1) {
                String[] ansArray = {};
                if (r != 0 && r - 1 < answerlist.size()) { // a row without an answer has none listed
                    ansArray = answerlist.get((r - 1)).split(",");
                }

                for (int c = 0; c < totalOption + 1; c++) {
                    resId = getResources().getIdentifier("tv" + (c + 1), "id",
                            mainActivity.getPackageName());

                    TextView ms = (TextView) tr[r].findViewById(resId);
                    ms.setBackgroundColor(getResources().getColor(R.color.graysky));

                    if (c < choicelist.size() + 1) {
                        // A body cell gets the wrong marker when the answer is incorrect and the
                        // given list contains "r-c". It turns green when the row's answer list
                        // contains the column number: an answerlist entry "2,3" for row 1 turns
                        // cells (1,2) and (1,3) green.
                        if (r != 0 && c != 0) {
                            if (!bookmarkQuestions[currentqustionno].istrue
                                    .equals("1")) {
                                if (Arrays.asList(ansGivenA).contains(r + "-" + c)) {
                                    ms.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_wrong,
                                            0);
                                }
                            }
                            if (ansArray != null) {

                                if (Arrays.asList(ansArray).contains("" + c)) {
                                    ms.setBackgroundColor(getResources().getColor(R.color.green));
                                }
                            }
                        } else if (r == c) {
                            ms.setText("");
                            ms.setBackgroundColor(getResources().getColor(R.color.PackageBg));
                        } else if (r == 0 && c != 0) {
                            // Column headers are c + 79: c=1 gives 'P' and c=11 gives 'Z'. c=12
                            // gives '[', which is shown as "AA".
                            char ch = (char) (c + 64 + 15);
                            if (ch == '[') {
                                ms.setText("AA");
                            } else
                                ms.setText(Character.toString(ch));
                        } else if (c == 0 && r != 0) {
                            // Row headers are r + 64, so row 1 is 'A'.
                            char ch = (char) (r + 64);
                            ms.setText(Character.toString(ch));
                        }
                    } else {
                        ms.setVisibility(View.GONE);
                    }
                }

            } else {
                tr[r].setVisibility(View.GONE);
            }
            matrixview.addView(tr[r]);
        }
        // Builds the legend added to the question. The first choice is labelled 80 ('P'), matching
        // column 1's header, and the first option 'A', matching row 1.
        String choice = "";
        String option = "";
        for (int i = 0; i < choicelist.size(); i++) {
            String cho = choicelist.get(i).toString();
            choice = choice + Character.toString((char) (i + 65 + 15)) + ":"
                    + cho;
        }
        for (int i = 0; i < arrayList.size(); i++) {
            String opt = arrayList.get(i).toString();
            option = option + Character.toString((char) (i + 65)) + "." + opt;
        }

        // Replaces the question text that updateQuestion loaded with the same text followed by the
        // option and choice legends.
        mGlobal.loadSolutionWebData(vWtextQuestion, questionDetails[0].question
                + "Options:<br>" + option + "Choices: <br>" + choice);
    }

    /**
     * Reads explanation, which getQuestionExplanation must have set. A null solution shows a toast
     * instead of the dialog.
     */
    public void openQuestionExplanation() {
        if (explanation.solution != null) {
            final Dialog dialog = new Dialog(mainActivity);
            dialog.setContentView(R.layout.question_explanation);
            dialog.setTitle("Question Explanation");

            TouchyWebView tv = (TouchyWebView) dialog
                    .findViewById(R.id.tvexplanation);

            mGlobal.loadSolutionWebData(tv, explanation.solution);

            dialog.show();
        } else {
            Toast.makeText(mainActivity, "Explanation not available",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The cast throws ClassCastException if the host is not MainActivity. The current title is
     * saved so onDetach can restore it.
     */
    @Override
    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        if (mainActivity != null)
            oldTitle = mainActivity.getSetTitle();
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        mainActivity.setTitle(oldTitle);
        super.onDetach();
    }

    /**
     * Sends the student id and the chosen language id. Volley reads getParams when it builds the
     * request body, so the language id in force at that moment is the one sent.
     */
    public void getBookMarkList() {
        progressbar.show();

        StringRequest webReq = new StringRequest(Request.Method.POST,
                Constant.BOOKMARK_QUESTION_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The previous list is replaced even when the new one is empty.
                bookmarkQuestions = JSONUtils.getBookmarkQuestion(response);
                if (bookmarkQuestions != null && bookmarkQuestions.length > 0) {
                    // Only bookmarks whose language matches sTestLanguageID get their sequence
                    // number. The others stay null, but they still count toward the length used as
                    // the total and the navigation bound.
                    Questionids = new String[bookmarkQuestions.length];
                    for (int i = 0; i < bookmarkQuestions.length;
                         i++) {
                        if (bookmarkQuestions[i].languageid
                                .equals(sTestLanguageID)) {
                            Questionids[i] = bookmarkQuestions[i].sequenceno;
                        }
                    }
                    // Loading restarts at the first bookmark only when slot 0 holds a non-empty
                    // id. Otherwise the index and the view stay as they were.
                    if (Questionids[0] != null && !Questionids[0].equals("")) {
                        currentqustionno = 0;
                        getQuestionData();
                    }
                } else {
                    // An empty or unreadable list hides all content and shows the "data not
                    // available" label.
                    tvdatanot.setVisibility(View.VISIBLE);
                    scbookmarkquestion.setVisibility(View.GONE);
                    bottommenu.setVisibility(View.GONE);
                    spinnerLanguage.setVisibility(View.GONE);
                }
                if (progressbar != null)
                    progressbar.hide();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure, only the dialog is hidden and whatever was showing stays.
                if (progressbar != null)
                    progressbar.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.profileDetail.id);
                params.put("languageid", sTestLanguageID);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(webReq);

    }

    /**
     * Requests the details of the bookmark at the current index. Both the back and forward buttons
     * and the list loader change the index before calling this.
     */
    public void getQuestionData() {
        progressbar.show();

        StringRequest webReq = new StringRequest(
                Request.Method.POST,
                Constant.REPORT_SOLUTION_QUESTION_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        questionDetails = JSONUtils.getQuestionData(response);
                        // An empty or unreadable response leaves the screen unchanged, and only
                        // the dialog is hidden.
                        if (questionDetails != null && questionDetails.length > 0) {
                            QUESTION_LIST = Arrays.asList(questionDetails);
                            updateQuestion(currentqustionno);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("languageid", sTestLanguageID);
                params.put("questionid",
                        bookmarkQuestions[currentqustionno].questionid);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(webReq);
    }

    /**
     * Requests the solution for the current bookmark's question in the chosen language.
     */
    public void getQuestionExplanation() {
        progressbar.show();
        StringRequest webReq = new StringRequest(
                Request.Method.POST,
                Constant.QUESTION_EXPLANATION_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        explanation = JSONUtils.getQuestionExplanation(response);
                        // A non-null result opens the dialog, and openQuestionExplanation then
                        // checks the solution itself.
                        if (explanation != null
                                && !explanation.equals("")) {
                            openQuestionExplanation();
                        } else {
                            Toast.makeText(getActivity(),
                                    "Explanation not available",
                                    Toast.LENGTH_LONG).show();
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("questionid",
                        bookmarkQuestions[currentqustionno].questionid);
                params.put("languageid", sTestLanguageID);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return headers;
            }

        };
        AppController.getInstance().addToRequestQueue(webReq);

    }

    /**
     * Requests the choices and answers for matrixid, then builds the two lists and draws the grid.
     */
    public void getMatrixData() {
        progressbar.show();
        StringRequest webReq = new StringRequest(
                Request.Method.POST,
                Constant.QUESTION_MATRIX_DATA_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        matrixAnswers = JSONUtils.getMatrixData(response);
                        if (matrixAnswers != null && matrixAnswers.length > 0) {

                            choicelist = new ArrayList<String>();
                            // Empty choices are dropped and the rest close up, so choice k in the
                            // list becomes matrix column k+1.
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
                            answerlist = new ArrayList<String>();

                            // Answers close up the same way. If answer3 is empty, answer4's
                            // columns are shown on row 3.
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("matrixanswerid", matrixid);
                params.put("languageid", sTestLanguageID);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(webReq);

    }

    /**
     * Sends the current question id as bookmarkid, together with the test id and the student id.
     */
    public void RemoveBookmark() {
        progressbar.show();
        StringRequest webReq = new StringRequest(
                Request.Method.POST,
                Constant.REMOVE_BOOKMARK,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        unbookmarkResponse = JSONUtils.unBookmarkQuestion(response);
                        if (unbookmarkResponse != null) {
                            if (unbookmarkResponse.result != null) {

                                // A result of "success", in any case, reloads the list, which
                                // returns to the first bookmark. Any other result is shown as a
                                // toast, and a null result is ignored.
                                if (unbookmarkResponse.result.toLowerCase()
                                        .equals("success")) {
                                    getBookMarkList();
                                } else {
                                    Toast.makeText(mainActivity, unbookmarkResponse.result,
                                            Toast.LENGTH_LONG).show();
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("bookmarkid", bookmarkQuestions[currentqustionno].questionid);
                params.put("testid", sTestID);
                params.put("studentid", Global.profileDetail.id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(webReq);

    }

    /**
     * Requests the languages in which this student has bookmarks.
     */
    public void LanguegeList() {
        progressbar.show();

        StringRequest webReq = new StringRequest(
                Request.Method.POST,
                Constant.BOOKMARK_LANGUAGE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        languageDetails = JSONUtils.getBookmarkLanguage(response);
                        Log.e("Lang Respone", response);
                        // The adapter is built and set even when languageDetails is null.
                        spinnerArrayAdapter = new SpinAdapter(
                                mainActivity,
                                android.R.layout.simple_spinner_item,
                                languageDetails,
                                TypeOfData.BookmarkLanguages);
                        spinnerLanguage
                                .setAdapter(spinnerArrayAdapter);
                        // If several entries match the "languageid" argument, the last one is
                        // selected. Selecting it fires the spinner listener, which loads that
                        // language's bookmarks.
                        for (int i = 0; getArguments() != null && languageDetails != null && i < languageDetails.length; i++) {
                            if (languageDetails[i].id.equals(getArguments().getString("languageid"))) spinnerLanguage.setSelection(i); // chosen on BookMarkFragment
                        }
                        // Content is shown only when at least one language came back. Otherwise
                        // the "data not available" label appears.
                        if (languageDetails == null || languageDetails.length == 0) {
                            tvdatanot.setVisibility(View.VISIBLE);
                            scbookmarkquestion.setVisibility(View.GONE);
                            bottommenu.setVisibility(View.GONE);
                            spinnerLanguage.setVisibility(View.GONE);
                        } else {
                            scbookmarkquestion.setVisibility(View.VISIBLE);
                            bottommenu.setVisibility(View.VISIBLE);
                            spinnerLanguage.setVisibility(View.VISIBLE);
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.profileDetail.id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(webReq);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title comes back after returning to this screen. It is
        // "Bookmark" when Global.menuStatic is set, and otherwise the title comes from
        // AppController.
        if (!Global.menuStatic) {
            mainActivity.setTitle(AppController.getInstance().setTitle(6));
        } else {
            mainActivity.setTitle("Bookmark");
        }

    }


}

/*
 * Shows a test result comparison screen that puts the signed-in student's own figures beside
 * another student's figures, and draws two column charts. On creation it shows a blocking progress
 * dialog and sends four POST requests at once: own analysis, per-subject marks, the list of
 * students to compare against, and topper percentages. Each response, success or error, stores its
 * parsed result in a field and bumps the shared counter processid. The fourth callback to arrive
 * dismisses the dialog, fills the text views and draws the topper chart. The previous and next
 * buttons then move an index through the comparison list and refill the other student's column.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import sylarix.master.json.ReportAnalysisDetail;
import sylarix.master.json.StudentReportCompareDetail;
import sylarix.master.json.TimeTakenInSubjectDetail;
import sylarix.master.json.TopperPercentage;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * A fragment whose four request callbacks all share its fields: the parsed result arrays, the
 * paging index parameter and the completion counter processid. Any callback can be the last one,
 * so each repeats the same finishing block.
 */
public class FragmentComparision extends Fragment {
    /**
     * The inflated layout; initVariable looks up every view through it, so it must be set first.
     */
    View rootView;
    private MainActivity mainActivity;
    private TextView txttotalStudents, txtTotalMarks, txttotaltime, txtTotalQuestion, txtCorrectQuestion_rightarks, txtwrongQuestion_wrongarks, txtleftQuestion_LeftMarks,
            txtPerrcentage, txtRank, txtMarkSecured, txtTimeTaken, txtAttempted, txtProductive_Time, txtUnproductive_Time, txtIdle_Time, txtPercentile,
            txtyrTotalStudent, txtyrTotalmarks, txtyrtotaltime, txtyrTotalQuestion, txtyrCorrectQuestion_rightarks, txtyrwrongQuestion_wrongarks,
            txtyrleftQuestion_LeftMarks, txtyrPerrcentage, txtyrRank, txtyrMarkSecured, txtyrTimeTaken, txtyrAttempted, txtyrProductive_Time,
            txtyrtxtUnproductive_Time, txtyrtxtIdle_Time, txtyrtxtPercentile, txtotherTotalStudent, txtotherTotalmarks, txtothertotaltime,
            txtotherTotalQuestion, txtotherCorrectQuestion_rightarks, txtotherwrongQuestion_wrongarks, txtotherleftQuestion_LeftMarks, txtotherPerrcentage,
            txtotherRank, txtotherMarkSecured, txtotheryrTimeTaken, txtotherAttempted, txtotherProductive_Time, txtotherUnproductive_Time, txtotherIdle_Time,
            txtotherPercentile, tvyrTotalStudent, tvyrTotalmarks, tvyrtotaltime, tvyrTotalQuestion, tvyrCorrectQuestion_rightarks, tvwrongQuestion_wrongarks,
            tvyrleftQuestion_LeftMarks, tvyrPerrcentage, tvyrRank, tvyrMarkSecured, tvyrTimeTaken, tvyrAttempted, tvyrProductive_Time, tvyrtxtUnproductive_Time,
            tvyrIdle_Time, tvyourPercentile, tvotherTotalStudent, tvotherTotalmarks, tvothertotaltime, tvotherTotalQuestion, tvotherCorrectQuestion_rightarks,
            tvotherwrongQuestion_wrongarks, tvotherleftQuestion_LeftMarks, tvotherPerrcentage, tvotherRank, tvothertxtMarkSecured, tvotheryrTimeTaken,
            tvotherAttempted, tvotherProductive_Time, tvotherUnproductive_Time, tvotherIdle_Time, tvotherPercentile;
    private Button btnPrevious, btnnext;
    /**
     * Own analysis for the current test, set only by the getTestAnalyses success callback; it
     * stays null if that request fails or the parser returns null.
     */
    private ReportAnalysisDetail reportAnalysisDetail;
    String oldTitle = "";
    /**
     * Rows for the students being compared against. assignValue reads the row at index parameter
     * into the "other" column.
     */
    private StudentReportCompareDetail[] studentReportComparedetail;
    /**
     * Ids copied one for one from studentReportComparedetail, so both arrays have the same length;
     * the paging buttons use this length as their bound.
     */
    private String[] Questionids;
    private ArrayList<StudentReportCompareDetail> store_list;
    /**
     * parameter is the index of the comparison row now shown, kept within 0 to Questionids.length
     * - 1 by the button handlers.
     */
    private int parameter = 0, nextID;
    private Bundle bundle;
    private String questionID;
    /**
     * Per-subject marks parsed from the time-taken request; each entry becomes one column of the
     * stacked chart.
     */
    private TimeTakenInSubjectDetail[] timetakeninsubjectDetails;
    /**
     * chart holds the own-versus-toppers percentage columns, stackchart the per-subject stacked
     * columns.
     */
    private ColumnChartView chart,stackchart;
    private ColumnChartData data,stackchartdata;
    /**
     * Topper rows with a name and a percentage string; one chart column is drawn after the
     * student's own column for each row.
     */
    TopperPercentage[] chartdata;
    private static final int SUBCOLUMNS_DATA = 1;
    private  static final int STACKED_DATA = 2;
    private static final int NEGATIVE_SUBCOLUMNS_DATA = 3;
    private static final int NEGATIVE_STACKED_DATA = 4;
    private static final int DEFAULT_DATA = 0;

    /**
     * These flags are read while building both charts. hasAxes chooses between labelled axes and
     * none. The two label flags are passed to every column as it is built.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = false;

    /**
     * Created in onCreateView and dismissed only by the callback that finishes the batch.
     */
    ProgressDialog progressbar;
    /**
     * Counts finished requests of the current batch. The first three callbacks raise it 0→1→2→3,
     * the fourth sees 3, renders, and resets it to 0.
     */
    int processid = 0;

    public FragmentComparision() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout, wires the views, shows the progress dialog and starts all four
     * requests. The view is returned at once, before any data arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_comparision, container, false);
        // Must precede the requests, because their callbacks write into the views and charts that
        // initVariable looks up.
        initVariable();
        // Uses mainActivity, which onAttach has already set because attachment comes before view
        // creation in the fragment lifecycle.
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        // The user cannot dismiss the dialog; it closes only when the fourth callback reaches the
        // processid == 3 branch.
        progressbar.setCancelable(false);
        progressbar.show();
        // All four requests run at once and may finish in any order. Completion is tracked only
        // through processid, so the order of these calls does not affect the result.
        getTestAnalyses();
        getTimeTakenInSubject();
        getStudentCompareReport();
        getStudentByTopper();
        return rootView;
    }

    /**
     * Fills the "your" column from reportAnalysisDetail and the "other" column from
     * studentReportComparedetail[parameter]. It is called at the end of loading and on every
     * button press. Either half is skipped when its data is absent.
     */
    protected void assignValue() {

        if (reportAnalysisDetail != null && !reportAnalysisDetail.equals("")) {
            tvyrTotalStudent.setText(reportAnalysisDetail.totalstudent);
            tvyrTotalmarks.setText(reportAnalysisDetail.maximummarks);
            tvyrtotaltime.setText(reportAnalysisDetail.duration);
            tvyrTotalQuestion.setText(reportAnalysisDetail.totalquestion);
            // Correct, wrong and left are each shown as a count and its marks joined by a slash;
            // for example, 12 correct questions worth 48 marks gives "12/48".
            tvyrCorrectQuestion_rightarks.setText(reportAnalysisDetail.correctquestions + "/" + reportAnalysisDetail.rightmarks);
            tvwrongQuestion_wrongarks.setText(reportAnalysisDetail.incorrectquestions + "/" + reportAnalysisDetail.negativemarks);
            tvyrleftQuestion_LeftMarks.setText(reportAnalysisDetail.leftquestions + "/" + reportAnalysisDetail.leftmarks);
            // The server value is shown with a percent sign added, so "72.5" appears as "72.5%".
            tvyrPerrcentage.setText(reportAnalysisDetail.percentage + "%");
            tvyrRank.setText(reportAnalysisDetail.rank);
            tvyrMarkSecured.setText(reportAnalysisDetail.totalmarks);
            tvyrTimeTaken.setText(reportAnalysisDetail.timetaken);
            tvyrAttempted.setText(reportAnalysisDetail.totalattempted);
            tvyrProductive_Time.setText(reportAnalysisDetail.productivetime);
            tvyrtxtUnproductive_Time.setText(reportAnalysisDetail.unproductivetime);
            tvyrIdle_Time.setText(reportAnalysisDetail.idletime);
            tvyourPercentile.setText(reportAnalysisDetail.percentile);
        }
        // At load time this runs only when reportAnalysisDetail is also non-null, because the
        // finishing block calls assignValue only in that case. The buttons call it directly.
        if (studentReportComparedetail!=null && studentReportComparedetail.length>0){
            // parameter is 0 after loading and the buttons keep it within the array, so every
            // index used below is valid.
            tvotherTotalStudent.setText(studentReportComparedetail[parameter].totalstudent);
            tvotherTotalmarks.setText(studentReportComparedetail[parameter].maximummarks);
            tvothertotaltime.setText(studentReportComparedetail[parameter].duration);
            tvotherTotalQuestion.setText(studentReportComparedetail[parameter].totalquestions);
            tvotherCorrectQuestion_rightarks.setText(studentReportComparedetail[parameter].correctquestions+"/"+studentReportComparedetail[parameter].rightmarks);
            tvotherwrongQuestion_wrongarks.setText(studentReportComparedetail[parameter].incorrectquestions+"/"+studentReportComparedetail[parameter].negativemarks);
            tvotherleftQuestion_LeftMarks.setText(studentReportComparedetail[parameter].leftquestions+"/"+studentReportComparedetail[parameter].leftmarks);
            tvotherPerrcentage.setText(studentReportComparedetail[parameter].percentage+"%");
            tvotherRank.setText(studentReportComparedetail[parameter].rank);
            tvothertxtMarkSecured.setText(studentReportComparedetail[parameter].totalmarks);
            tvotheryrTimeTaken.setText(studentReportComparedetail[parameter].timetaken);
            tvotherAttempted.setText(studentReportComparedetail[parameter].totalattempted);
            tvotherProductive_Time.setText(studentReportComparedetail[parameter].productivetime);
            tvotherUnproductive_Time.setText(studentReportComparedetail[parameter].unproductivetime);
            tvotherIdle_Time.setText(studentReportComparedetail[parameter].idletime);
            tvotherPercentile.setText(studentReportComparedetail[parameter].percentile);
        }
    }
    /**
     * Binds all text views, buttons and charts from rootView, applies the shared Global.AppsFont
     * typeface, and installs the paging handlers. The txt* views only get the typeface here and
     * are never filled in this class. The tvyr* and tvother* views are the ones assignValue writes
     * to.
     */
    private void initVariable() {
        btnPrevious = (Button) rootView.findViewById(R.id.btnPrevious);
        btnnext = (Button) rootView.findViewById(R.id.btnnext);

        // Global.AppsFont is set elsewhere and is applied here to both buttons and to every text
        // view in the groups below.
        btnPrevious.setTypeface(Global.AppsFont);
        btnnext.setTypeface(Global.AppsFont);

        txttotalStudents = (TextView) rootView.findViewById(R.id.txttotalStudents);
        txtTotalMarks = (TextView) rootView.findViewById(R.id.txtTotalMarks);
        txttotaltime = (TextView) rootView.findViewById(R.id.txttotaltime);
        txtTotalQuestion = (TextView) rootView.findViewById(R.id.txtTotalQuestion);
        txtCorrectQuestion_rightarks = (TextView) rootView.findViewById(R.id.txtCorrectQuestion_rightarks);
        txtwrongQuestion_wrongarks = (TextView) rootView.findViewById(R.id.txtwrongQuestion_wrongarks);
        txtleftQuestion_LeftMarks = (TextView) rootView.findViewById(R.id.txtleftQuestion_LeftMarks);
        txtPerrcentage = (TextView) rootView.findViewById(R.id.txtPerrcentage);
        txtRank = (TextView) rootView.findViewById(R.id.txtRank);
        txtMarkSecured = (TextView) rootView.findViewById(R.id.txtMarkSecured);
        txtTimeTaken = (TextView) rootView.findViewById(R.id.txtTimeTaken);
        txtAttempted = (TextView) rootView.findViewById(R.id.txtAttempted);
        txtProductive_Time = (TextView) rootView.findViewById(R.id.txtProductive_Time);
        txtUnproductive_Time = (TextView) rootView.findViewById(R.id.txtUnproductive_Time);
        txtIdle_Time = (TextView) rootView.findViewById(R.id.txtIdle_Time);
        txtPercentile = (TextView) rootView.findViewById(R.id.txtPercentile);

        txtyrTotalStudent = (TextView) rootView.findViewById(R.id.txtyrTotalStudent);
        txtyrTotalmarks = (TextView) rootView.findViewById(R.id.txtyrTotalmarks);
        txtyrtotaltime = (TextView) rootView.findViewById(R.id.txtyrtotaltime);
        txtyrTotalQuestion = (TextView) rootView.findViewById(R.id.txtyrTotalQuestion);
        txtyrCorrectQuestion_rightarks = (TextView) rootView.findViewById(R.id.txtyrCorrectQuestion_rightarks);
        txtyrwrongQuestion_wrongarks = (TextView) rootView.findViewById(R.id.txtyrwrongQuestion_wrongarks);
        txtyrleftQuestion_LeftMarks = (TextView) rootView.findViewById(R.id.txtyrleftQuestion_LeftMarks);
        txtyrPerrcentage = (TextView) rootView.findViewById(R.id.txtyrPerrcentage);
        txtyrRank = (TextView) rootView.findViewById(R.id.txtyrRank);
        txtyrMarkSecured = (TextView) rootView.findViewById(R.id.txtyrMarkSecured);
        txtyrTimeTaken = (TextView) rootView.findViewById(R.id.txtyrTimeTaken);
        txtyrAttempted = (TextView) rootView.findViewById(R.id.txtyrAttempted);
        txtyrProductive_Time = (TextView) rootView.findViewById(R.id.txtyrProductive_Time);
        txtyrtxtUnproductive_Time = (TextView) rootView.findViewById(R.id.txtyrtxtUnproductive_Time);
        txtyrtxtIdle_Time = (TextView) rootView.findViewById(R.id.txtyrtxtIdle_Time);
        txtyrtxtPercentile = (TextView) rootView.findViewById(R.id.txtyrtxtPercentile);

        txtotherTotalStudent = (TextView) rootView.findViewById(R.id.txtotherTotalStudent);
        txtotherTotalmarks = (TextView) rootView.findViewById(R.id.txtotherTotalmarks);
        txtothertotaltime = (TextView) rootView.findViewById(R.id.txtothertotaltime);
        txtotherTotalQuestion = (TextView) rootView.findViewById(R.id.txtotherTotalQuestion);
        txtotherCorrectQuestion_rightarks = (TextView) rootView.findViewById(R.id.txtotherCorrectQuestion_rightarks);
        txtotherwrongQuestion_wrongarks = (TextView) rootView.findViewById(R.id.txtotherwrongQuestion_wrongarks);
        txtotherleftQuestion_LeftMarks = (TextView) rootView.findViewById(R.id.txtotherleftQuestion_LeftMarks);
        txtotherPerrcentage = (TextView) rootView.findViewById(R.id.txtotherPerrcentage);
        txtotherRank = (TextView) rootView.findViewById(R.id.txtotherRank);
        txtotherMarkSecured = (TextView) rootView.findViewById(R.id.txtotherMarkSecured);
        txtotheryrTimeTaken = (TextView) rootView.findViewById(R.id.txtotheryrTimeTaken);
        txtotherAttempted = (TextView) rootView.findViewById(R.id.txtotherAttempted);
        txtotherProductive_Time = (TextView) rootView.findViewById(R.id.txtotherProductive_Time);
        txtotherUnproductive_Time = (TextView) rootView.findViewById(R.id.txtotherUnproductive_Time);
        txtotherIdle_Time = (TextView) rootView.findViewById(R.id.txtotherIdle_Time);
        txtotherPercentile = (TextView) rootView.findViewById(R.id.txtotherPercentile);

        txtotherTotalStudent.setTypeface(Global.AppsFont);
        txtotherTotalmarks.setTypeface(Global.AppsFont);
        txtothertotaltime.setTypeface(Global.AppsFont);
        txtotherTotalQuestion.setTypeface(Global.AppsFont);
        txtotherCorrectQuestion_rightarks.setTypeface(Global.AppsFont);
        txtotherwrongQuestion_wrongarks.setTypeface(Global.AppsFont);
        txtotherleftQuestion_LeftMarks.setTypeface(Global.AppsFont);
        txtotherPerrcentage.setTypeface(Global.AppsFont);
        txtotherRank.setTypeface(Global.AppsFont);
        txtotherMarkSecured.setTypeface(Global.AppsFont);
        txtotheryrTimeTaken.setTypeface(Global.AppsFont);
        txtotherAttempted.setTypeface(Global.AppsFont);
        txtotherProductive_Time.setTypeface(Global.AppsFont);
        txtotherUnproductive_Time.setTypeface(Global.AppsFont);
        txtotherIdle_Time.setTypeface(Global.AppsFont);
        txtotherPercentile.setTypeface(Global.AppsFont);

        // The tvyr* group takes the signed-in student's values. The tvother* group below takes the
        // selected comparison row.
        tvyrTotalStudent = (TextView) rootView.findViewById(R.id.tvyrTotalStudent);
        tvyrTotalmarks = (TextView) rootView.findViewById(R.id.tvyrTotalmarks);
        tvyrtotaltime = (TextView) rootView.findViewById(R.id.tvyrtotaltime);
        tvyrTotalQuestion = (TextView) rootView.findViewById(R.id.tvyrTotalQuestion);
        tvyrCorrectQuestion_rightarks = (TextView) rootView.findViewById(R.id.tvyrCorrectQuestion_rightarks);
        tvwrongQuestion_wrongarks = (TextView) rootView.findViewById(R.id.tvwrongQuestion_wrongarks);
        tvyrleftQuestion_LeftMarks = (TextView) rootView.findViewById(R.id.tvyrleftQuestion_LeftMarks);
        tvyrPerrcentage = (TextView) rootView.findViewById(R.id.tvyrPerrcentage);
        tvyrRank = (TextView) rootView.findViewById(R.id.tvyrRank);
        tvyrMarkSecured = (TextView) rootView.findViewById(R.id.tvyrMarkSecured);
        tvyrTimeTaken = (TextView) rootView.findViewById(R.id.tvyrTimeTaken);
        tvyrAttempted = (TextView) rootView.findViewById(R.id.tvyrAttempted);
        tvyrProductive_Time = (TextView) rootView.findViewById(R.id.tvyrProductive_Time);
        tvyrtxtUnproductive_Time = (TextView) rootView.findViewById(R.id.tvyrtxtUnproductive_Time);
        tvyrIdle_Time = (TextView) rootView.findViewById(R.id.tvyrIdle_Time);
        tvyourPercentile = (TextView) rootView.findViewById(R.id.tvyourPercentile);

        tvotherTotalStudent = (TextView) rootView.findViewById(R.id.tvotherTotalStudent);
        tvotherTotalmarks = (TextView) rootView.findViewById(R.id.tvotherTotalmarks);
        tvothertotaltime = (TextView) rootView.findViewById(R.id.tvothertotaltime);
        tvotherTotalQuestion = (TextView) rootView.findViewById(R.id.tvotherTotalQuestion);
        tvotherCorrectQuestion_rightarks = (TextView) rootView.findViewById(R.id.tvotherCorrectQuestion_rightarks);
        tvotherwrongQuestion_wrongarks = (TextView) rootView.findViewById(R.id.tvotherwrongQuestion_wrongarks);
        tvotherleftQuestion_LeftMarks = (TextView) rootView.findViewById(R.id.tvotherleftQuestion_LeftMarks);
        tvotherPerrcentage = (TextView) rootView.findViewById(R.id.tvotherPerrcentage);
        tvotherRank = (TextView) rootView.findViewById(R.id.tvotherRank);
        tvothertxtMarkSecured = (TextView) rootView.findViewById(R.id.tvothertxtMarkSecured);
        tvotheryrTimeTaken = (TextView) rootView.findViewById(R.id.tvotheryrTimeTaken);
        tvotherAttempted = (TextView) rootView.findViewById(R.id.tvotherAttempted);
        tvotherProductive_Time = (TextView) rootView.findViewById(R.id.tvotherProductive_Time);
        tvotherUnproductive_Time = (TextView) rootView.findViewById(R.id.tvotherUnproductive_Time);
        tvotherIdle_Time = (TextView) rootView.findViewById(R.id.tvotherIdle_Time);
        tvotherPercentile = (TextView) rootView.findViewById(R.id.tvotherPercentile);

        txtyrTotalStudent.setTypeface(Global.AppsFont);
        txtyrTotalmarks.setTypeface(Global.AppsFont);
        txtyrtotaltime.setTypeface(Global.AppsFont);
        txtyrTotalQuestion.setTypeface(Global.AppsFont);
        txtyrCorrectQuestion_rightarks.setTypeface(Global.AppsFont);
        txtyrwrongQuestion_wrongarks.setTypeface(Global.AppsFont);
        txtyrleftQuestion_LeftMarks.setTypeface(Global.AppsFont);
        txtyrPerrcentage.setTypeface(Global.AppsFont);
        txtyrRank.setTypeface(Global.AppsFont);
        txtyrMarkSecured.setTypeface(Global.AppsFont);
        txtyrTimeTaken.setTypeface(Global.AppsFont);
        txtyrAttempted.setTypeface(Global.AppsFont);
        txtyrProductive_Time.setTypeface(Global.AppsFont);
        txtyrtxtUnproductive_Time.setTypeface(Global.AppsFont);
        txtyrtxtIdle_Time.setTypeface(Global.AppsFont);
        txtyrtxtPercentile.setTypeface(Global.AppsFont);

        txttotalStudents.setTypeface(Global.AppsFont);
        txtTotalMarks.setTypeface(Global.AppsFont);
        txttotaltime.setTypeface(Global.AppsFont);
        txtTotalQuestion.setTypeface(Global.AppsFont);
        txtCorrectQuestion_rightarks.setTypeface(Global.AppsFont);
        txtwrongQuestion_wrongarks.setTypeface(Global.AppsFont);
        txtleftQuestion_LeftMarks.setTypeface(Global.AppsFont);
        txtPerrcentage.setTypeface(Global.AppsFont);
        txtRank.setTypeface(Global.AppsFont);
        txtMarkSecured.setTypeface(Global.AppsFont);
        txtTimeTaken.setTypeface(Global.AppsFont);
        txtAttempted.setTypeface(Global.AppsFont);
        txtProductive_Time.setTypeface(Global.AppsFont);
        txtUnproductive_Time.setTypeface(Global.AppsFont);
        txtIdle_Time.setTypeface(Global.AppsFont);
        txtPercentile.setTypeface(Global.AppsFont);

        tvyrTotalStudent.setTypeface(Global.AppsFont);
        tvyrTotalmarks.setTypeface(Global.AppsFont);
        tvyrtotaltime.setTypeface(Global.AppsFont);
        tvyrTotalQuestion.setTypeface(Global.AppsFont);
        tvyrCorrectQuestion_rightarks.setTypeface(Global.AppsFont);
        tvwrongQuestion_wrongarks.setTypeface(Global.AppsFont);
        tvyrleftQuestion_LeftMarks.setTypeface(Global.AppsFont);
        tvyrPerrcentage.setTypeface(Global.AppsFont);
        tvyrRank.setTypeface(Global.AppsFont);
        tvyrMarkSecured.setTypeface(Global.AppsFont);
        tvyrTimeTaken.setTypeface(Global.AppsFont);
        tvyrAttempted.setTypeface(Global.AppsFont);
        tvyrProductive_Time.setTypeface(Global.AppsFont);
        tvyrtxtUnproductive_Time.setTypeface(Global.AppsFont);
        tvyrIdle_Time.setTypeface(Global.AppsFont);
        tvyourPercentile.setTypeface(Global.AppsFont);

        tvotherTotalStudent.setTypeface(Global.AppsFont);
        tvotherTotalmarks.setTypeface(Global.AppsFont);
        tvothertotaltime.setTypeface(Global.AppsFont);
        tvotherTotalQuestion.setTypeface(Global.AppsFont);
        tvotherCorrectQuestion_rightarks.setTypeface(Global.AppsFont);
        tvotherwrongQuestion_wrongarks.setTypeface(Global.AppsFont);
        tvotherleftQuestion_LeftMarks.setTypeface(Global.AppsFont);
        tvotherPerrcentage.setTypeface(Global.AppsFont);
        tvotherRank.setTypeface(Global.AppsFont);
        tvothertxtMarkSecured.setTypeface(Global.AppsFont);
        tvotheryrTimeTaken.setTypeface(Global.AppsFont);
        tvotherAttempted.setTypeface(Global.AppsFont);
        tvotherProductive_Time.setTypeface(Global.AppsFont);
        tvotherUnproductive_Time.setTypeface(Global.AppsFont);
        tvotherIdle_Time.setTypeface(Global.AppsFont);
        tvotherPercentile.setTypeface(Global.AppsFont);

        // Moves one comparison row back and refills the view. At the first row it shows a toast
        // and leaves the index where it is.
        btnPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Before the comparison list has loaded, or when it came back empty, the press
                // does nothing at all.
                if (Questionids != null && Questionids.length > 0) {
                    if (parameter != 0) {
                        parameter = parameter - 1;
                        assignValue();
                    } else {
                        Toast.makeText(mainActivity, "this is first data", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Moves one comparison row forward. With three rows, presses take parameter 0→1→2, and a
        // press at 2 shows the "last data" toast.
        btnnext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (Questionids != null && Questionids.length > 0) {
                    // Questionids.length - 1 is the last valid index into
                    // studentReportComparedetail, since both arrays are built with the same
                    // length.
                    if (parameter != Questionids.length-1) {
                        parameter = parameter + 1;
                        assignValue();
                    } else {
                        Toast.makeText(mainActivity, "this is last data", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Both charts are bound here, so the chart generators and touch listeners may only be used
        // after initVariable has run.
        chart = (ColumnChartView) rootView.findViewById(R.id.chart);
        stackchart=(ColumnChartView) rootView.findViewById(R.id.stackchart);
    }
    /**
     * Builds the percentage chart. Column 0 is the student's own percentage, labelled "You", and
     * column i (i ≥ 1) is chartdata[i-1]. It is called only when chartdata is non-empty and
     * reportAnalysisDetail is non-null.
     */
    private void generateDefaultData() {
        int numSubcolumns = 1;
        List<AxisValue> axisValues = new ArrayList<>();
        AxisValue axisValue=new AxisValue(0);
        axisValue.setLabel("You");
        axisValues.add(axisValue);
        // One extra column for the student; two toppers give three columns, indexed 0, 1 and 2.
        int numColumns = chartdata.length + 1;
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < numColumns; ++i) {

            values = new ArrayList<SubcolumnValue>();
            if (i==0){
                // numSubcolumns is 1, so this adds exactly one value. Float.parseFloat throws if
                // the percentage string is not numeric.
                for (int j = 0; j < numSubcolumns; ++j) {
                    values.add(new SubcolumnValue(Float.parseFloat(reportAnalysisDetail.percentage), Color.parseColor("#CD97EB")));
                }
            }else{
                // topper names are shortened to at most four characters for the axis label
                String names=chartdata[i-1].name;
                // Math.min keeps substring within bounds for short names: "AB" stays "AB" and
                // "ABCDEF" becomes "ABCD".
                names=names.substring(0, Math.min(chartdata[i-1].name.length(), 4));
                // The axis value index equals the column index, so each label sits under its own
                // column. The "You" label was added for index 0 before the loop.
                axisValues.add(new AxisValue(i).setLabel(names));
                values.add(new SubcolumnValue(Float.parseFloat(chartdata[i-1].percentage), Color.parseColor("#CD97EB")));
            }
            Column column = new Column(values);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected);
            columns.add(column);
        }

        // The columns are wrapped in chart data and stored in the data field before the chart is
        // given it.
        data = new ColumnChartData(columns);
        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis();
            // The bottom axis takes the labels collected above. The left axis is a plain axis with
            // automatic values.
            data.setAxisXBottom(new Axis(axisValues).setHasLines(true));
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        // Replaces whatever the chart showed before, so running this again at the end of a later
        // batch redraws it from scratch.
        chart.setColumnChartData(data);
    }
    /**
     * Builds one stacked column per subject from timetakeninsubjectDetails. It is called straight
     * from that request's success callback, before or after the others finish.
     */
    private void generateStackedData() {
        int numSubcolumns = 2;
        // An empty array gives no columns. The caller only invokes this when the array is
        // non-empty.
        int numColumns = timetakeninsubjectDetails.length;
        List<AxisValue> axisValues = new ArrayList<>();
        List<Column> columns = new ArrayList<Column>();
        for (int i = 0; i < numColumns; ++i) {
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            String subjectnames = timetakeninsubjectDetails[i].name;
            // Each subject name is used whole as its axis label, at the same index as its column.
            axisValues.add(new AxisValue(i).setLabel(subjectnames));

            for (int j = 0; j < numSubcolumns; ++j) {
                if (j == 0) {
                    float posofnegative = 0;
                    // Net marks for the subject are right minus wrong; for example, right 40 and
                    // wrong 6 give 34. A net value below zero yields a negative segment.
                    float rightmark = Float.parseFloat(timetakeninsubjectDetails[i].rightmark);
                    float wrongmark = Float.parseFloat(timetakeninsubjectDetails[i].wrongmark);
                    posofnegative = (rightmark - wrongmark);
                    values.add(new SubcolumnValue(posofnegative, Color.parseColor("#FF4A43")));
                } else {
                    // The second segment is the topper's marks for the subject, parsed the same
                    // way and stacked on top of the net marks.
                    values.add(new SubcolumnValue(Float.parseFloat(timetakeninsubjectDetails[i].toppermarks), Color.parseColor("#A2D200")));
                }
            }

            Column column = new Column(values);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected);
            columns.add(column);
        }

        stackchartdata = new ColumnChartData(columns);
        // Stacked mode draws the two values of a column as one bar rather than side by side.
        stackchartdata.setStacked(true);
        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis();
            // Subject names become the bottom axis labels; the left axis is a default axis.
            stackchartdata.setAxisXBottom(new Axis(axisValues).setHasLines(true));
            stackchartdata.setAxisYLeft(axisY);
        } else {
            stackchartdata.setAxisXBottom(null);
            stackchartdata.setAxisYLeft(null);
        }
        stackchart.setColumnChartData(stackchartdata);
    }
    /**
     * Returns -1 or 1. Math.random gives a value in [0, 1); rounding it yields 0 or 1, which picks
     * an entry of the two-element array.
     */
    private int getSign() {
        int[] sign = {-1, 1};
        return sign[Math.round((float) Math.random())];
    }

    /**
     * Keeps the host as MainActivity for toasts, the progress dialog and back handling. A host of
     * any other type makes this cast throw ClassCastException.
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
     * Makes the fragment's own view handle the Back key: it closes navigation and removes this
     * fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable in touch mode and hold focus, or the key listener below never
        // receives the key event.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is delivered as a down and an up event. Acting only on ACTION_UP handles
                // one press once, and returning true consumes it.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    // Hides navigation, removes this fragment through the activity, then clears
                    // the activity's navigationShown flag.
                    mainActivity.hideNavigation();
                    mainActivity.removeCurrentFragment();
                    mainActivity.navigationShown = false;
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Fetches the student's own analysis for Global.testid. Both success and error take part in
     * the four-way completion count.
     */
    public void getTestAnalyses() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.TEST_ANALYSES_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stored before the counter is checked, so if this is the last callback the
                // finishing block below already sees the new value.
                reportAnalysisDetail = JSONUtils.getTestAnalyses(response);
                // processid == 3 means the other three callbacks have already run, so this one
                // dismisses the dialog and renders. Otherwise it only counts itself.
                if (processid== 3) {
                    if (progressbar!=null){progressbar.dismiss();}
                    if (reportAnalysisDetail != null) {
                        assignValue();
                        // The topper chart needs both the own percentage and topper rows. It is
                        // drawn only when both exist and chartdata is non-empty.
                        if (chartdata != null && chartdata.length>0) {
                            chart.setOnValueTouchListener(new ValueTouchListener());
                            generateDefaultData();
                        }
                    }
                    // Resetting lets a new batch of four requests count from zero again.
                    processid=0;
                }else{processid++;}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure still counts as a completion, so the dialog closes even if some
                // requests fail. Rendering then uses whatever the other callbacks stored.
                if (processid== 3) {
                    if (progressbar!=null){progressbar.dismiss();}
                    if (reportAnalysisDetail != null) {
                        assignValue();
                        if (chartdata != null && chartdata.length>0) {
                            chart.setOnValueTouchListener(new ValueTouchListener());
                            generateDefaultData();
                        }
                    }
                    processid=0;
                }else{processid++;}
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("testid", Global.testid);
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

        // Queued on the application-wide queue held by AppController.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Fetches per-subject marks for the stacked chart. It also takes part in the shared completion
     * count.
     */
    public void getTimeTakenInSubject() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.TIME_TAKEN_IN_SUBJECT_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                timetakeninsubjectDetails = JSONUtils.getTimeTakenInSubject(response);
                // The stacked chart depends only on this response, so it is drawn immediately and
                // not deferred to the finishing block.
                if (timetakeninsubjectDetails != null && timetakeninsubjectDetails.length>0) {
                    stackchart.setOnValueTouchListener(new ValueTouchListener());
                    generateStackedData();
                }
                // Same finishing block as the other callbacks; it runs here only if this response
                // is the fourth to complete.
                if (processid== 3) {
                    if (progressbar!=null){progressbar.dismiss();}
                    if (reportAnalysisDetail != null) {
                        assignValue();
                        if (chartdata != null && chartdata.length>0) {
                            chart.setOnValueTouchListener(new ValueTouchListener());
                            generateDefaultData();
                        }
                    }
                    processid=0;
                }else{processid++;}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (processid== 3) {
                    if (progressbar!=null){progressbar.dismiss();}
                    if (reportAnalysisDetail != null) {
                        assignValue();
                        if (chartdata != null && chartdata.length>0) {
                            chart.setOnValueTouchListener(new ValueTouchListener());
                            generateDefaultData();
                        }
                    }
                    processid=0;
                }else{processid++;}
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("testid", Global.testid);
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

        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Fetches the rows of students to compare against and builds Questionids, which enables the
     * paging buttons.
     */
    public void getStudentCompareReport() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.REPORT_COMPARE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                studentReportComparedetail = JSONUtils.getStudentCompareReport(response);
                // A null or empty result leaves Questionids as it was, and the paging buttons stay
                // inactive while it is null or empty.
                if (studentReportComparedetail!=null && studentReportComparedetail.length>0){
                    Questionids=new String[studentReportComparedetail.length];
                    for (int i = 0; i < studentReportComparedetail.length; i++) {
                        Questionids[i] = studentReportComparedetail[i].id;
                    }
                    // questionID is set only when the first row's id is non-null and non-empty;
                    // otherwise it keeps its previous value.
                    if (Questionids[0] != null && !Questionids[0].equals("")) {
                        questionID = studentReportComparedetail[0].id;
                    }
                }
                if (processid== 3) {
                    if (progressbar!=null){progressbar.dismiss();}
                    if (reportAnalysisDetail != null) {
                        assignValue();
                        if (chartdata != null && chartdata.length>0) {
                            chart.setOnValueTouchListener(new ValueTouchListener());
                            generateDefaultData();
                        }
                    }
                    processid=0;
                }else{processid++;}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (processid== 3) {
                    if (progressbar!=null){progressbar.dismiss();}
                    if (reportAnalysisDetail != null) {
                        assignValue();
                        if (chartdata != null && chartdata.length>0) {
                            chart.setOnValueTouchListener(new ValueTouchListener());
                            generateDefaultData();
                        }
                    }
                    processid=0;
                }else{processid++;}
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Fixed values are sent for startid and isnext, so each call requests the same
                // starting page of results.
                params.put("startid", "0");
                params.put("studentid", Global.profileDetail.id);
                params.put("testid", Global.testid);
                params.put("isnext", "1");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Fetches the topper rows that feed the percentage chart.
     */
    public void getStudentByTopper() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.COMPARE_TOPPER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Replaced wholesale by each response. A null result skips the chart in the
                // finishing block.
                chartdata = JSONUtils.getStudentByTopper(response);
                if (processid== 3) {
                    if (progressbar!=null){progressbar.dismiss();}
                    if (reportAnalysisDetail != null) {
                        assignValue();
                        if (chartdata != null && chartdata.length>0) {
                            chart.setOnValueTouchListener(new ValueTouchListener());
                            generateDefaultData();
                        }
                    }
                    processid=0;
                }else{processid++;}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (processid== 3) {
                    // processid is reset before rendering on this path. Nothing below reads it, so
                    // the result matches the other callbacks.
                    if (progressbar!=null){progressbar.dismiss();}processid=0;
                    if (reportAnalysisDetail != null) {
                        assignValue();
                        if (chartdata != null && chartdata.length>0) {
                            chart.setOnValueTouchListener(new ValueTouchListener());
                            generateDefaultData();
                        }
                    }
                }else{processid++;}
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("testid", Global.testid);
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

        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Shared by both charts: a touch on any column segment shows its numeric value in a toast, and
     * deselection does nothing.
     */
    private class ValueTouchListener implements ColumnChartOnValueSelectListener {

        @Override
        public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
            // The float is shown as a string through concatenation; for example, 34.0 appears as
            // "34.0".
            Toast.makeText(mainActivity,""+value.getValue(),Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onValueDeselected() {

        }

    }
}

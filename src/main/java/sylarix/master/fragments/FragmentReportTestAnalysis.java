/*
 * Fetches a student's results for one test and shows them as text, rank rows and four charts.
 * onCreateView binds the views in InitVariable, shows a blocking progress dialog and queues three
 * form-encoded POST requests through AppController's queue: the score analysis, the per-question
 * time report and the test percentiles. Each response fills its own part of the screen. The score
 * fills the text views and both pie charts through assignValue. The question report builds the
 * time line chart, and the percentiles build the percentile line chart. All six callbacks share
 * the processflag counter, so the dialog closes after all three requests have finished, whichever
 * order they finish in. onResume makes the back key remove this fragment through MainActivity.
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
import sylarix.master.json.JSONUtils;
import sylarix.master.json.Percentiles;
import sylarix.master.json.ReportAnalysisDetail;
import sylarix.master.json.ReportQuestionAnswersDetail;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Holds view references, chart data and the three parsed reports. The response callbacks set the
 * reports and read them back through the generate methods. Each chart is rebuilt in full whenever
 * its data arrives.
 */
public class FragmentReportTestAnalysis extends Fragment {

    private View rootView;
    /**
     * Set in onAttach, which runs before onCreateView. The progress dialog, toasts, chart font
     * sizing and back-key handling all depend on this reference.
     */
    private MainActivity mainActivity;
    String oldTitle = "";
    private PieChartView chartmark;
    private PieChartData datamark;
    /**
     * The txt-prefixed views only get the app font in InitVariable. The tv-prefixed views also get
     * their text from reportScore in assignValue. The bare rank views (stateRank, cityRank,
     * instituteRank, countryRank) hold values, and their Lb partners hold labels.
     */
    private TextView tvmyRank, tvmyMark, txttotalStudents, txtmyRank, txtmyMark, tvwrongQuestion_wrongarks, txtmyPercentile, txtpercentage,
            tvpercentage, tvtotalmarkoftest, txttotaltimeoftest, tvtotalStudents,
            tvAttempted, txttotalmarkoftest, txtwrongQuestion_wrongarks,
            tvmyPercentile, tvmyTime, txtAttempted, txtmyTime, tvtotalQuestionintest, txttotalQuestionintest,
            tvleftQuestion_LeftMarks, txtleftQuestion_LeftMarks, tvCorrectQuestion_rightarks, txtCorrectQuestion_rightarks,
            txtProductive_Time, tvProductive_Time, txtunProductiveTime, tvunProductiveTime, tvtotaltimeoftest,
            tvidleTime, txtidleTime, stateRank, cityRank, instituteRank, cityRankLb,
            stateRankLb, instituteRankLb, countryRank, countryRankLb;
    /**
     * Each rank row is hidden together with its matching divider when that rank is null in the
     * score report.
     */
    private TableRow cityRankRow, stateRankRow, instituteRankRow, countryRankRow;
    private LineChartView charttime, chartpercentile;
    private PieChartData data;
    private LineChartData datatime, datapercentile;
    /**
     * Pie and line chart display switches, read by generateData, generateDataMarks and both line
     * builders. With these values slices get labels drawn inside a centre hole, no slice spacing
     * and no centre text.
     */
    private boolean hasLabels = true;
    private boolean hasLabelsOutside = false;
    private boolean hasCenterCircle = true;
    private boolean hasCenterText1 = false;
    private boolean hasCenterText2 = false;
    private boolean isExploaded = false;
    private boolean hasArcSeparated = false;
    private boolean hasLabelForSelected = false;
    /**
     * Chart containers made visible only when data for them arrives: the two pie containers in
     * assignValue, lllinegraph for the question report and lllinegraph2 for percentiles.
     */
    LinearLayout llpiegraph, llpiegraph2, lllinegraph,lllinegraph2;
    private PieChartView chart;
    private View countryRankDivider, cityRankDivider, stateRankDivider, instituteRankDivider;
    /**
     * Non-cancelable, so it stays on screen until the third request callback dismisses it.
     */
    ProgressDialog progressbar;

    /**
     * Filled by the percentile response and read by generateDataPercentileLine. Each entry's
     * percentile string must parse as a float.
     */
    Percentiles[] listpercentiles;
    boolean flagchartvalue;
    /**
     * Score report parsed from the analysis response. assignValue, generateData and
     * generateDataMarks all read it, and they only run after it has been set to a non-null value.
     */
    ReportAnalysisDetail reportScore;
    /**
     * Per-question report. Each entry's takentime is read as an H:M:S string by generateDataLine.
     */
    private ReportQuestionAnswersDetail[] reportQuestionAnswersDetail;

    public FragmentReportTestAnalysis() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_report_testanalysis, container, false);
        // Binding must come before any request is queued, since the response callbacks write
        // straight into these views and charts.
        InitVariable();
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();
        // The three requests run concurrently and may complete in any order. Each callback touches
        // only its own views, so the order does not matter for display.
        getTestAnalyses();
        getQuestionAnswerReport();
        getPercentiles();
        return rootView;
    }

    /**
     * Binds every view by id and applies Global.AppsFont to the text views. It also attaches the
     * touch listeners to the two line charts. Every later method assumes these fields are
     * non-null.
     */
    private void InitVariable() {
        txttotalStudents = (TextView) rootView.findViewById(R.id.txttotalStudents);
        txttotalmarkoftest = (TextView) rootView.findViewById(R.id.txtTotalMarks);
        txtmyTime = (TextView) rootView.findViewById(R.id.txtTimeTaken);
        txttotalQuestionintest = (TextView) rootView.findViewById(R.id.txtTotalQuestion);
        txtCorrectQuestion_rightarks = (TextView) rootView.findViewById(R.id.txtCorrectQuestion_rightarks);
        txtleftQuestion_LeftMarks = (TextView) rootView.findViewById(R.id.txtleftQuestion_LeftMarks);
        txtwrongQuestion_wrongarks = (TextView) rootView.findViewById(R.id.txtwrongQuestion_wrongarks);
        txtpercentage = (TextView) rootView.findViewById(R.id.txtPerrcentage);
        txtmyRank = (TextView) rootView.findViewById(R.id.txtRank);
        txtmyMark = (TextView) rootView.findViewById(R.id.txtMarkSecured);
        txttotaltimeoftest = (TextView) rootView.findViewById(R.id.txttotaltime);
        txtAttempted = (TextView) rootView.findViewById(R.id.txtAttempted);
        txtProductive_Time = (TextView) rootView.findViewById(R.id.txtProductive_Time);
        txtunProductiveTime = (TextView) rootView.findViewById(R.id.txtUnproductive_Time);
        txtidleTime = (TextView) rootView.findViewById(R.id.txtIdle_Time);
        txtmyPercentile = (TextView) rootView.findViewById(R.id.txtPercentile);
        txttotalStudents.setTypeface(Global.AppsFont);
        txttotalmarkoftest.setTypeface(Global.AppsFont);
        txtmyTime.setTypeface(Global.AppsFont);
        txttotalQuestionintest.setTypeface(Global.AppsFont);
        txtCorrectQuestion_rightarks.setTypeface(Global.AppsFont);
        txtleftQuestion_LeftMarks.setTypeface(Global.AppsFont);
        txtwrongQuestion_wrongarks.setTypeface(Global.AppsFont);
        txtpercentage.setTypeface(Global.AppsFont);
        txtmyRank.setTypeface(Global.AppsFont);
        txtmyMark.setTypeface(Global.AppsFont);
        txttotaltimeoftest.setTypeface(Global.AppsFont);
        txtAttempted.setTypeface(Global.AppsFont);
        txtProductive_Time.setTypeface(Global.AppsFont);
        txtunProductiveTime.setTypeface(Global.AppsFont);
        txtidleTime.setTypeface(Global.AppsFont);
        txtmyPercentile.setTypeface(Global.AppsFont);


        tvtotalStudents = (TextView) rootView.findViewById(R.id.tvtotalStudents);
        tvtotalmarkoftest = (TextView) rootView.findViewById(R.id.tvtotalMark);
        tvmyTime = (TextView) rootView.findViewById(R.id.tvTimeTaken);
        tvtotalQuestionintest = (TextView) rootView.findViewById(R.id.tvTotalQuestion);
        tvCorrectQuestion_rightarks = (TextView) rootView.findViewById(R.id.tvCorrectQuestion_rightarks);
        tvwrongQuestion_wrongarks = (TextView) rootView.findViewById(R.id.tvwrongQuestion_wrongarks);
        tvleftQuestion_LeftMarks = (TextView) rootView.findViewById(R.id.tvleftQuestion_LeftMarks);
        tvpercentage = (TextView) rootView.findViewById(R.id.tvPerrcentage);
        tvmyMark = (TextView) rootView.findViewById(R.id.tvMarkSecured);
        tvmyRank = (TextView) rootView.findViewById(R.id.tvRank);
        tvtotaltimeoftest = (TextView) rootView.findViewById(R.id.tvtotaltime);
        tvAttempted = (TextView) rootView.findViewById(R.id.tvAttempted);
        tvProductive_Time = (TextView) rootView.findViewById(R.id.tvProductive_Time);
        tvunProductiveTime = (TextView) rootView.findViewById(R.id.tvUnproductive_Time);
        tvidleTime = (TextView) rootView.findViewById(R.id.tvIdle_Time);
        tvmyPercentile = (TextView) rootView.findViewById(R.id.tvPercentile);

        llpiegraph = (LinearLayout) rootView.findViewById(R.id.llpiegraph);
        llpiegraph2 = (LinearLayout) rootView.findViewById(R.id.llpiegraph2);
        lllinegraph = (LinearLayout) rootView.findViewById(R.id.lllinegraph);
        lllinegraph2 = (LinearLayout) rootView.findViewById(R.id.lllinegraph2);

        stateRankLb = (TextView) rootView.findViewById(R.id.txt_state_rank_lb);
        cityRankLb = (TextView) rootView.findViewById(R.id.txt_city_rank_lb);
        instituteRankLb = (TextView) rootView.findViewById(R.id.txt_institute_rank_lb);
        stateRank = (TextView) rootView.findViewById(R.id.txt_state_rank);
        cityRank = (TextView) rootView.findViewById(R.id.txt_city_rank);
        instituteRank = (TextView) rootView.findViewById(R.id.txt_institute_rank);
        countryRank = (TextView) rootView.findViewById(R.id.txt_country_rank);
        countryRankLb = (TextView) rootView.findViewById(R.id.txt_country_rank_lb);

        instituteRankDivider = rootView.findViewById(R.id.institute_rank_divider);
        cityRankDivider = rootView.findViewById(R.id.city_rank_divider);
        stateRankDivider = rootView.findViewById(R.id.state_rank_divider);
        countryRankDivider = rootView.findViewById(R.id.country_rank_divider);

        instituteRankRow = (TableRow) rootView.findViewById(R.id.institute_rank_row);
        cityRankRow = (TableRow) rootView.findViewById(R.id.city_rank_row);
        stateRankRow = (TableRow) rootView.findViewById(R.id.state_rank_row);
        countryRankRow = (TableRow) rootView.findViewById(R.id.country_rank_row);

        cityRank.setTypeface(Global.AppsFont);
        countryRank.setTypeface(Global.AppsFont);
        stateRank.setTypeface(Global.AppsFont);
        instituteRank.setTypeface(Global.AppsFont);

        cityRankLb.setTypeface(Global.AppsFont);
        countryRankLb.setTypeface(Global.AppsFont);
        instituteRankLb.setTypeface(Global.AppsFont);
        stateRankLb.setTypeface(Global.AppsFont);

        tvtotalStudents.setTypeface(Global.AppsFont);
        tvtotalmarkoftest.setTypeface(Global.AppsFont);
        tvmyTime.setTypeface(Global.AppsFont);
        tvtotalQuestionintest.setTypeface(Global.AppsFont);
        tvCorrectQuestion_rightarks.setTypeface(Global.AppsFont);
        tvleftQuestion_LeftMarks.setTypeface(Global.AppsFont);
        tvwrongQuestion_wrongarks.setTypeface(Global.AppsFont);
        tvpercentage.setTypeface(Global.AppsFont);
        tvmyRank.setTypeface(Global.AppsFont);
        tvmyMark.setTypeface(Global.AppsFont);
        tvtotaltimeoftest.setTypeface(Global.AppsFont);
        tvAttempted.setTypeface(Global.AppsFont);
        tvProductive_Time.setTypeface(Global.AppsFont);
        tvunProductiveTime.setTypeface(Global.AppsFont);
        tvidleTime.setTypeface(Global.AppsFont);
        tvmyPercentile.setTypeface(Global.AppsFont);


        chart = (PieChartView) rootView.findViewById(R.id.chart);
        chartmark = (PieChartView) rootView.findViewById(R.id.chartmark);
        charttime = (LineChartView) rootView.findViewById(R.id.charttime);
        // Touching a point on the time chart shows a toast with its question number and time in
        // seconds.
        charttime.setOnValueTouchListener(new LineChartViewsecond());
        chartpercentile = (LineChartView) rootView.findViewById(R.id.chartpercentile);
        // Touching a point on the percentile chart shows a toast with its x index and percentile.
        chartpercentile.setOnValueTouchListener(new LineChartViewdata());

    }

    /**
     * Copies the score report into the text views, then builds both pie charts. Calls it only
     * after reportScore is non-null.
     */
    protected void assignValue() {
        tvtotalStudents.setText(reportScore.totalstudent);
        tvmyMark.setText(reportScore.totalmarks);
        tvtotaltimeoftest.setText(reportScore.duration);
        tvtotalQuestionintest.setText(reportScore.totalquestion);
        // The value is appended with a percent sign. For example, a percentage of "72.5" is shown
        // as "72.5%".
        tvpercentage.setText(reportScore.percentage + "%");
        tvmyRank.setText(reportScore.rank);
        tvtotalmarkoftest.setText(reportScore.maximummarks);
        // Shows count and marks as a pair. For example, 12 correct questions worth 48 marks
        // display as "12/48". The wrong and left rows below follow the same pattern.
        tvCorrectQuestion_rightarks.setText(reportScore.correctquestions + "/" + reportScore.rightmarks);
        tvwrongQuestion_wrongarks.setText(reportScore.incorrectquestions + "/" + reportScore.negativemarks);
        tvleftQuestion_LeftMarks.setText(reportScore.leftquestions + "/" + reportScore.leftmarks);
        tvmyTime.setText(reportScore.timetaken);
        tvAttempted.setText(reportScore.totalattempted);
        tvProductive_Time.setText(reportScore.productivetime);
        // The four rank blocks share one rule. A null rank hides its row and divider. A rank of
        // "0" is shown as "-". Any other string is shown as it is.
        if (reportScore.institutewiserank != null) {
            if (reportScore.institutewiserank.equalsIgnoreCase("0")) {
                instituteRank.setText("-");
            } else {
                instituteRank.setText(reportScore.institutewiserank);
            }
        } else {
            instituteRankRow.setVisibility(View.GONE);
            instituteRankDivider.setVisibility(View.GONE);
        }
        if (reportScore.statewiserank != null) {
            if (reportScore.statewiserank.equalsIgnoreCase("0")) {
                stateRank.setText("-");
            } else {
                stateRank.setText(reportScore.statewiserank);
            }
        } else {
            stateRankRow.setVisibility(View.GONE);
            stateRankDivider.setVisibility(View.GONE);
        }
        if (reportScore.citywiserank != null) {
            if (reportScore.citywiserank.equalsIgnoreCase("0")) {
                cityRank.setText("-");
            } else {
                cityRank.setText(reportScore.citywiserank);
            }
        } else {
            cityRankRow.setVisibility(View.GONE);
            cityRankDivider.setVisibility(View.GONE);
        }

        if (reportScore.countrywiserank != null) {
            if (reportScore.countrywiserank.equalsIgnoreCase("0")) {
                countryRank.setText("-");
            } else {
                countryRank.setText(reportScore.countrywiserank);
            }
        } else {
            countryRankRow.setVisibility(View.GONE);
            countryRankDivider.setVisibility(View.GONE);
        }

        tvunProductiveTime.setText(reportScore.unproductivetime);
        tvidleTime.setText(reportScore.idletime);
        tvmyPercentile.setText(reportScore.percentile + "%");
        // The pie containers are only revealed here, so they stay in their layout-defined state if
        // the score response never arrives or parses to null.
        llpiegraph.setVisibility(View.VISIBLE);
        llpiegraph2.setVisibility(View.VISIBLE);
        // generateData charts question counts, while generateDataMarks charts marks.
        generateData();
        generateDataMarks();
    }

    /**
     * Plots one filled line of percentiles, with x as the entry position. An extra point (0,0) is
     * placed first, so entry k sits at x = k+1. It is called only when listpercentiles is
     * non-empty.
     */
    private void generateDataPercentileLine() {
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        // Loops length+1 times to fit the origin point. For example, three percentiles "40", "65"
        // and "90" give the points (0,0), (1,40), (2,65) and (3,90).
        for (int j = 0; j < listpercentiles.length + 1; ++j) {
            if (j == 0)
                values.add(new PointValue(j, 0));
            else
                values.add(new PointValue(j, Float.parseFloat(listpercentiles[j - 1].percentile)));
        }

        Line line = new Line(values);
        line.setColor(Color.parseColor("#CD97EB"));
        // isCubic is false, so points are joined by straight segments. isFilled is true, so the
        // area under the line is shaded.
        line.setCubic(isCubic);
        line.setFilled(isFilled);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line.setHasLines(true);
        line.setHasPoints(true);
        lines.add(line);

        datapercentile = new LineChartData(lines);

        // hasAxes is true, so both axes are drawn. The Y axis also draws horizontal grid lines.
        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            datapercentile.setAxisXBottom(axisX);
            datapercentile.setAxisYLeft(axisY);
        } else {
            datapercentile.setAxisXBottom(null);
            datapercentile.setAxisYLeft(null);
        }

        // Sets the value the filled area is drawn from. Negative infinity puts it below every
        // point, so the fill reaches the bottom of the chart.
        datapercentile.setBaseValue(Float.NEGATIVE_INFINITY);
        chartpercentile.setLineChartData(datapercentile);

    }

    /**
     * A 4 by 12 table filled by generateValues, sized to maxNumberOfLines rows and numberOfPoints
     * columns.
     */
    float[][] randomNumbersTab = new float[4][12];

    private int numberOfLines = 1;
    private int maxNumberOfLines = 4;
    private int numberOfPoints = 12;

    /**
     * More line chart switches. generateDataLine reads shape, hasLines, isCubic and isFilled.
     * hasAxes controls whether both line charts get axes.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLines = true;
    private boolean hasPoints = true;
    private ValueShape shape = ValueShape.CIRCLE;
    private boolean isFilled = true;
    private boolean isCubic = false;

    /**
     * Fills every cell of randomNumbersTab with a value in [0, 100) from Math.random. The bounds
     * come from maxNumberOfLines and numberOfPoints, which match the table's size.
     */
    private void generateValues() {
        for (int i = 0; i < maxNumberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                randomNumbersTab[i][j] = (float) Math.random() * 100f;
            }
        }
    }

    /**
     * Plots the time taken per question as one filled line. The x value is the question's
     * position, counted from 1, and y is its time in seconds. Starting at the point (0,0) anchors
     * the line at the origin. An empty report yields only that origin point.
     */
    private void generateDataLine() {

        generateValues();
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        for (int j = 0; j < reportQuestionAnswersDetail.length + 1; ++j) {
            if (j == 0)
                values.add(new PointValue(j, 0));
            else {
                // takentime must have at least three colon-separated integer parts. Otherwise
                // parsing throws an ArrayIndexOutOfBoundsException or a NumberFormatException.
                String[] times = reportQuestionAnswersDetail[j - 1].takentime.split(":");
                int hourtime = Integer.parseInt(times[0]) * 60 * 60;
                int mintime = Integer.parseInt(times[1]) * 60;
                int sectime = Integer.parseInt(times[2]);
                // Converts the time to total seconds. For example, "00:01:30" gives 0*3600 + 1*60
                // + 30 = 90, so that question is plotted at y = 90.
                int finaltime = hourtime + mintime + sectime;
                values.add(new PointValue(j, finaltime));
            }
        }

        Line line = new Line(values);
        line.setColor(Color.parseColor("#FF4A43"));
        line.setShape(shape);
        line.setCubic(isCubic);
        line.setFilled(isFilled);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(hasLabelForSelected);
        line.setHasLines(hasLines);
        line.setHasPoints(true);
        lines.add(line);

        datatime = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            datatime.setAxisXBottom(axisX);
            datatime.setAxisYLeft(axisY);
        } else {
            datatime.setAxisXBottom(null);
            datatime.setAxisYLeft(null);
        }

        datatime.setBaseValue(Float.NEGATIVE_INFINITY);
        charttime.setLineChartData(datatime);

    }

    /**
     * Builds the marks pie from rightmarks, negativemarks and leftmarks. Each slice is that mark's
     * share of their sum, as a percentage rounded to two places. The three slices take the three
     * colours in the same order.
     */
    private void generateDataMarks() {

        String[] color = {"#A2D200", "#FFC100", "#FF4A43"};

        double correquestion = Float.parseFloat(reportScore.rightmarks);
        double incorquestion = Float.parseFloat(reportScore.negativemarks);
        double leftquestion = Float.parseFloat(reportScore.leftmarks);
        // The denominator is the sum of the three mark values. For example, marks of 40, 8 and 12
        // give a total of 60, and slices of 66.67, 13.33 and 20.0.
        double totalquestion = correquestion + incorquestion + leftquestion;
        float[] value = {round((correquestion * 100) / totalquestion, 2), round((incorquestion * 100) / totalquestion, 2), round((leftquestion * 100) / totalquestion, 2)};

        List<SliceValue> values = new ArrayList<SliceValue>();
        for (int i = 0; i < 3; i++) {
            SliceValue sliceValue = new SliceValue(value[i], Color.parseColor(color[i]));
            // isExploaded spaces all slices by 24. hasArcSeparated then sets the first slice to
            // 32. Both flags are false here, so no spacing is applied.
            if (isExploaded) {
                sliceValue.setSliceSpacing(24);
            }
            if (i == 0 && hasArcSeparated) {
                sliceValue.setSliceSpacing(32);
            }
            // The label repeats the rounded value with a percent suffix. For example, 66.67
            // becomes "66.67 %".
            sliceValue.setLabel(value[i] + " %");
            values.add(sliceValue);
        }

        datamark = new PieChartData(values);
        datamark.setHasLabels(hasLabels);
        datamark.setHasLabelsOnlyForSelected(hasLabelForSelected);
        datamark.setHasLabelsOutside(hasLabelsOutside);
        datamark.setHasCenterCircle(hasCenterCircle);


        // The centre text blocks are skipped while hasCenterText1 and hasCenterText2 are false.
        // When they run, the dimension resources are turned from pixels into scaled sp.
        if (hasCenterText1) {
            datamark.setCenterText1("In %");
            datamark.setCenterText1Typeface(Global.AppsFont);
            datamark.setCenterText1Color(Color.GRAY);
            datamark.setCenterText1FontSize(ChartUtils.px2sp(mainActivity.getResources().getDisplayMetrics().scaledDensity,
                    (int) mainActivity.getResources().getDimension(R.dimen.pie_chart_text1_size)));
        }

        if (hasCenterText2) {
            datamark.setCenterText2("In %");
            datamark.setCenterText1Color(Color.GRAY);
            datamark.setCenterText2Typeface(Global.AppsFont);
            datamark.setCenterText2FontSize(ChartUtils.px2sp(mainActivity.getResources().getDisplayMetrics().scaledDensity,
                    (int) mainActivity.getResources().getDimension(R.dimen.pie_chart_text2_size)));
        }

        chartmark.setPieChartData(datamark);
    }

    /**
     * Same construction as generateDataMarks, but it uses question counts instead of marks and
     * writes to the chart view. For example, 6 correct, 3 incorrect and 1 left give slices of
     * 60.0, 30.0 and 10.0 percent, labelled "60.0 %", "30.0 %" and "10.0 %".
     */
    private void generateData() {

        String[] color = {"#A2D200", "#FFC100", "#FF4A43"};

        // Each count string must parse as a number, or Float.parseFloat throws a
        // NumberFormatException.
        double correquestion = Float.parseFloat(reportScore.correctquestions);
        double incorquestion = Float.parseFloat(reportScore.incorrectquestions);
        double leftquestion = Float.parseFloat(reportScore.leftquestions);
        double totalquestion = correquestion + incorquestion + leftquestion;
        float[] value = {round((correquestion * 100) / totalquestion, 2), round((incorquestion * 100) / totalquestion, 2), round((leftquestion * 100) / totalquestion, 2)};

        List<SliceValue> values = new ArrayList<SliceValue>();
        for (int i = 0; i < 3; i++) {
            SliceValue sliceValue = new SliceValue(value[i], Color.parseColor(color[i]));
            if (isExploaded) {
                sliceValue.setSliceSpacing(24);
            }
            if (i == 0 && hasArcSeparated) {
                sliceValue.setSliceSpacing(32);
            }
            sliceValue.setLabel(value[i] + " %");
            values.add(sliceValue);
        }

        data = new PieChartData(values);
        data.setHasLabels(hasLabels);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected);
        data.setHasLabelsOutside(hasLabelsOutside);
        data.setHasCenterCircle(hasCenterCircle);

        if (hasCenterText1) {
            data.setCenterText1("In %");
            data.setCenterText1Typeface(Global.AppsFont);
            data.setCenterText1Color(Color.GRAY);
            data.setCenterText1FontSize(ChartUtils.px2sp(mainActivity.getResources().getDisplayMetrics().scaledDensity,
                    (int) mainActivity.getResources().getDimension(R.dimen.pie_chart_text1_size)));
        }

        if (hasCenterText2) {
            data.setCenterText2("In %");
            data.setCenterText1Color(Color.GRAY);
            data.setCenterText2Typeface(Global.AppsFont);
            data.setCenterText2FontSize(ChartUtils.px2sp(mainActivity.getResources().getDisplayMetrics().scaledDensity,
                    (int) mainActivity.getResources().getDimension(R.dimen.pie_chart_text2_size)));
        }

        chart.setPieChartData(data);

    }

    /**
     * Rounds to decimalPlace digits. It scales by 10 to that power, rounds to the nearest long
     * with Math.round, then scales back. For example, round(66.6666, 2) gives a factor of 100,
     * then 6666.66, then 6667, and returns 66.67. A negative decimalPlace throws an
     * IllegalArgumentException.
     */
    public static float round(double number, int decimalPlace) {
        if (decimalPlace < 0) {
            throw new IllegalArgumentException();
        }

        long factor = (long) Math.pow(10, decimalPlace);
        number = number * factor;
        long tmp = Math.round(number);
        return (float) tmp / factor;
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast fails with a ClassCastException if the fragment is hosted by any activity other
        // than MainActivity.
        mainActivity = ((MainActivity) activity);
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view has to be focusable and focused to receive key events through its
        // OnKeyListener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles one back press once, not on both the down and
                // up events. Returning true consumes it. Every other key or action returns false
                // and passes through.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mainActivity.hideNavigation();
                        // The fragment removes itself through MainActivity. navigationShown is
                        // cleared to match the navigation just hidden.
                        mainActivity.removeCurrentFragment();
                        mainActivity.navigationShown = false;
                        return true;
                    }
                }
                return false;
            }
        });
    }

    // Counts finished requests; the third one to finish dismisses the progress dialog.
    int processflag = 0;

    /**
     * Posts testid and studentid from Global and parses the reply into reportScore. A non-null
     * result fills the text and pie charts. Success and failure both count toward closing the
     * dialog.
     */
    public void getTestAnalyses() {
        StringRequest strRep = new StringRequest(Request.Method.POST, Constant.TEST_ANALYSES_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        reportScore = JSONUtils.getTestAnalyses(response);
                        if (reportScore != null) {
                            assignValue();
                        }
                        // Values 0 and 1 mean one or two requests have finished. At 2 this is the
                        // third, so the dialog closes and the counter resets for any later run.
                        // Volley delivers these callbacks on the main thread, so the shared
                        // counter is not updated concurrently.
                        if (processflag == 2) {
                            if (progressbar != null) {
                                progressbar.dismiss();
                            }
                            processflag = 0;
                        } else {
                            processflag++;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request still counts as finished, so the dialog closes even
                        // when some requests error out.
                        if (processflag == 2) {
                            if (progressbar != null) {
                                progressbar.dismiss();
                            }
                            processflag = 0;
                        } else {
                            processflag++;
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Sent as form fields, matching the Content-Type header set below.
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
        AppController.getInstance().addToRequestQueue(strRep);
    }

    /**
     * Posts only testid, since percentiles cover the whole test rather than one student. The line
     * chart is built only when the parsed array is non-null and non-empty.
     */
    public void getPercentiles() {
        StringRequest strRep = new StringRequest(Request.Method.POST, Constant.TEST_ANALYSES_PERCENTILE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listpercentiles = JSONUtils.getPercentiles(response);
                        if (listpercentiles != null && listpercentiles.length > 0) {
                            // The container is revealed before the chart data is set, so the chart
                            // appears already filled.
                            lllinegraph2.setVisibility(View.VISIBLE);
                            generateDataPercentileLine();
                        }
                        if (processflag == 2) {
                            if (progressbar != null) {
                                progressbar.dismiss();
                            }
                            processflag = 0;
                        } else {
                            processflag++;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (processflag == 2) {
                            if (progressbar != null) {
                                progressbar.dismiss();
                            }
                            processflag = 0;
                        } else {
                            processflag++;
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("testid", Global.testid);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(strRep);
    }

    /**
     * Posts testid, studentid and the test language, and parses per-question answer details. A
     * non-null array, even an empty one, reveals the time chart and builds it.
     */
    public void getQuestionAnswerReport() {
        StringRequest strRep = new StringRequest(Request.Method.POST, Constant.TEST_ANALYSES_QUESTION_ANSWER_URL_OLD,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        reportQuestionAnswersDetail = JSONUtils.getQuestionAnswerReport(response);
                        if (reportQuestionAnswersDetail != null) {
                            lllinegraph.setVisibility(View.VISIBLE);
                            generateDataLine();
                        }
                        if (processflag == 2) {
                            if (progressbar != null) {
                                progressbar.dismiss();
                            }
                            processflag = 0;
                        } else {
                            processflag++;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (processflag == 2) {
                            if (progressbar != null) {
                                progressbar.dismiss();
                            }
                            processflag = 0;
                        } else {
                            processflag++;
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("testid", Global.testid);
                params.put("studentid", Global.profileDetail.id);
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
        AppController.getInstance().addToRequestQueue(strRep);
    }

    /**
     * A {@link PieChartOnValueSelectListener} which shows the selected slice
     */
    private class ValueTouchListener implements PieChartOnValueSelectListener {

        /**
         * Shows the selected slice as text in a short toast, using SliceValue's string form.
         */
        @Override
        public void onValueSelected(int arcIndex, SliceValue value) {
            Toast.makeText(mainActivity, "Selected: " + value, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onValueDeselected() {
        }

    }

    /**
     * Listener for charttime. The X value is the question position because generateDataLine starts
     * at the origin, and Y is the time in seconds.
     */
    private class LineChartViewsecond implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            // The X value is cast to int to show a whole question number. Y is shown as the raw
            // float.
            Toast.makeText(mainActivity, "Question No." + (int) value.getX() + " Time : " + value.getY(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onValueDeselected() {
        }

    }

    /**
     * Listener for chartpercentile. It shows the point's x position and its percentile value.
     */
    private class LineChartViewdata implements LineChartOnValueSelectListener {

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            Toast.makeText(mainActivity, "Student : " + (int) value.getX() + " Percentile : " + value.getY(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onValueDeselected() {
        }

    }

}

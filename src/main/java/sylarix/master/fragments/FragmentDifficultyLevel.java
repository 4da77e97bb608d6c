/*
 * Fetches a per-difficulty-level report for the current test and student, then fills a list and
 * four charts from the parsed array. onCreateView starts the POST in getDifficultyLevelReport.
 * Only the success callback stores difficultyLevelDetails, attaches the list adapter, sizes the
 * list to its rows, looks up the chart views and runs the four builders, which all read that array
 * and the shared display flags. The first column chart plots net marks per level and the second
 * plots totals summed over all levels. The two pie charts give each level's percentage share of
 * right marks and of time, and each adds a coloured legend row. A back-key listener set in
 * onResume hands navigation back to the activity.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import sylarix.master.adapter.ListAdapter;
import sylarix.master.json.DifficultyLevelDetail;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.ReportAnalysisDetail;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class FragmentDifficultyLevel extends Fragment {
	private View rootView;
	private ListView list;
	private ListAdapter adapter;
	ReportAnalysisDetail reportAnalysisList;

	private MainActivity mainActivity;
	ProgressDialog progressbar;
	private DifficultyLevelDetail[] difficultyLevelDetails;
	String oldTitle = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_difficultylevel,
				container, false);
        list =  rootView.findViewById(R.id.list);
		getDifficultyLevelReport();
		return rootView;
	}

	/**
	 * Indexed by a level's position in difficultyLevelDetails in both pie builders, so a slice and
	 * its legend row get the same colour. There are 14 entries, so a report of more than 14 levels
	 * would index past the end.
	 */
	String Colorcode[] = { "#a2d200", "#ffc100", "#ff4a43", "#22beef",
			"#16a085", "#1693A5", "#555", "#5fdcc3", "#d2d2d2", "#00a3d8",
			"#2fbbe8", "#72cae7", "#FF0066", "#A40778" };


	private ColumnChartView stackchart2;
	private ColumnChartData stackchartdata2;
	private PieChartView piechart1,piechart2;
	private PieChartData piechartdata1,piechartdata2;
	LinearLayout llpiechart1color,llpiechart2color;
	/**
	 * Display switches read by the chart builders. Nothing in this class changes them, so both
	 * column charts get axes and no column labels, and pie slices get inside labels around a
	 * centre hole. The explode, separated-arc and centre-text branches are never taken.
	 */
	private boolean hasAxes = true;
	private boolean hasAxesNames = true;
	private boolean hascolumnLabels = false;
	private boolean hasLabelForcolumnSelected = false;
	private boolean hasLabels = true;
	private boolean hasLabelsOutside = false;
	private boolean hasCenterCircle = true;
	private boolean hasCenterText1 = false;
	private boolean hasCenterText2 = false;
	private boolean isExploaded = false;
	private boolean hasArcSeparated = false;
	private boolean hasLabelForSelected = false;

	/**
	 * Builds four single-value bars summed over every level: Attempted, Left, Right (attempt minus
	 * wrong) and Wrong. For example, levels with attempt 10, wrong 3, left 2 and attempt 5, wrong
	 * 1, left 0 give bars 15, 2, 11 and 4. A non-numeric field throws NumberFormatException out of
	 * the response callback.
	 */
	private void generateDefaultData2() {
		String[] axisData = {"Attempted", "Left", "Right", "Wrong"};

		List<Column> columns = new ArrayList<Column>();
		List<SubcolumnValue> values;
		List<AxisValue> axisValues = new ArrayList<AxisValue>();

		float totalAttempted = 0;float totalLeft = 0;float totalRight = 0;float totalWrong = 0;
		for (int i = 0; i <  difficultyLevelDetails.length; i++) {
			totalAttempted+=Float.parseFloat(difficultyLevelDetails[i].attempt);
			totalLeft+=Float.parseFloat(difficultyLevelDetails[i].leftquestion);
			totalRight+=Float.parseFloat(difficultyLevelDetails[i].attempt)-Float.parseFloat(difficultyLevelDetails[i].wrong);
			totalWrong+=Float.parseFloat(difficultyLevelDetails[i].wrong);
		}
		float[] value={totalAttempted,totalLeft,totalRight,totalWrong};
		// Bar j sits at x position j and takes its label from axisData[j], so value and axisData
		// must stay in the same order.
		for (int j = 0; j < 4; ++j) {
			axisValues.add(new AxisValue(j).setLabel(axisData[j]));
			values = new ArrayList<SubcolumnValue>();
			values.add(new SubcolumnValue(value[j],Color.parseColor("#CD97EB")));
			Column column = new Column(values);
			column.setHasLabels(hascolumnLabels);
			column.setHasLabelsOnlyForSelected(hasLabelForcolumnSelected);
			columns.add(column);
		}
		stackchartdata2 = new ColumnChartData(columns);

		if (hasAxes) {
			Axis axisX = new Axis();
			Axis axisY = new Axis().setHasLines(true);
			// The bottom axis is built from axisValues so the four names appear under the bars.
			// The left axis only adds grid lines and takes its scale from the data.
			stackchartdata2.setAxisXBottom(new Axis(axisValues).setHasLines(true));
			stackchartdata2.setAxisYLeft(axisY);
		} else {
			stackchartdata2.setAxisXBottom(null);
			stackchartdata2.setAxisYLeft(null);
		}
		stackchart2.setColumnChartData(stackchartdata2);
	}

	private ColumnChartView stackchart;
	private ColumnChartData stackchartdata;
	/**
	 * Builds one bar per level, whose height is rightmark minus wrongmark, so a level with more
	 * negative than positive marks gives a bar below zero. For example, rightmark 12 and wrongmark
	 * 3 give 9.
	 */
	private void generateDefaultData() {

		List<Column> columns = new ArrayList<Column>();
		List<SubcolumnValue> values;
		List<AxisValue> axisValues = new ArrayList<AxisValue>();

		for (int i = 0; i <  difficultyLevelDetails.length; i++) {
			// The label keeps at most four characters, and Math.min keeps substring in range for
			// short names. For example, "Medium" becomes "Medi", while "Hd" stays "Hd".
			axisValues.add(new AxisValue(i).setLabel(difficultyLevelDetails[i].name.substring(0,Math.min(difficultyLevelDetails[i].name.length(),4))));
			values = new ArrayList<SubcolumnValue>();
			values.add(new SubcolumnValue((float) (Float
					.parseFloat(difficultyLevelDetails[i].rightmark) - Float
					.parseFloat(difficultyLevelDetails[i].wrongmark)),
					Color.parseColor("#CD97EB")));

			Column column = new Column(values);
			column.setHasLabels(hascolumnLabels);
			column.setHasLabelsOnlyForSelected(hasLabelForcolumnSelected);
			columns.add(column);
		}
		stackchartdata = new ColumnChartData(columns);

		if (hasAxes) {
			Axis axisX = new Axis();
			Axis axisY = new Axis().setHasLines(true);
			stackchartdata.setAxisXBottom(new Axis(axisValues)
					.setHasLines(true));
			stackchartdata.setAxisYLeft(axisY);
		} else {
			stackchartdata.setAxisXBottom(null);
			stackchartdata.setAxisYLeft(null);
		}

		stackchart.setColumnChartData(stackchartdata);

	}
	/**
	 * Each slice is the level's share of the summed right marks. For example, marks 30, 10 and 0
	 * total 40 and give slices 75.0 and 25.0, and the zero level gets neither a slice nor a legend
	 * row. Legend rows are appended to llpiechart1color without clearing it first.
	 */
	private void generatepieData1() {
		llpiechart1color = (LinearLayout) rootView.findViewById(R.id.llpiechart1color);
		LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		double rightmark = 0;
		for (int i = 0; i < difficultyLevelDetails.length; i++) {
			rightmark+=Double.parseDouble(difficultyLevelDetails[i].rightmark);
		}
		List<SliceValue> values = new ArrayList<SliceValue>();
		for (int i = 0; i < difficultyLevelDetails.length; i++) {
			if(Double.parseDouble(difficultyLevelDetails[i].rightmark)!=0){
				// Rounded to two decimals through round, so a share of 1/3 shows as 33.33.
				SliceValue sliceValue = new SliceValue((float) round(Double.parseDouble(difficultyLevelDetails[i].rightmark)*100/rightmark,2), Color.parseColor(Colorcode[i]));
				TextView ttv=(TextView) inflater.inflate(R.layout.textview, null);
				ttv.setText(difficultyLevelDetails[i].name);
				ttv.setBackgroundColor(Color.parseColor(Colorcode[i]));
				llpiechart1color.addView(ttv);
				if (isExploaded) {
					sliceValue.setSliceSpacing(24);
				}
				if (hasArcSeparated) {
					if (i == 0) {
						sliceValue.setSliceSpacing(32);
					}
				}
				// The label is built from the already rounded float value plus a percent sign.
				sliceValue.setLabel(sliceValue.getValue() + " %");
				values.add(sliceValue);
			}
		}

		piechartdata1 = new PieChartData(values);
		piechartdata1.setHasLabels(hasLabels);
		piechartdata1.setHasLabelsOnlyForSelected(hasLabelForSelected);
		piechartdata1.setHasLabelsOutside(hasLabelsOutside);
		piechartdata1.setHasCenterCircle(hasCenterCircle);

		if (hasCenterText1) {
			piechartdata1.setCenterText1("In %");
			piechartdata1.setCenterText1Typeface(Global.AppsFont);
			piechartdata1.setCenterText1Color(Color.GRAY);
			piechartdata1.setCenterText1FontSize(ChartUtils.px2sp(
					mainActivity.getResources().getDisplayMetrics().scaledDensity,
					(int) mainActivity.getResources().getDimension(R.dimen.pie_chart_text1_size)));
		}

		if (hasCenterText2) {
			piechartdata1.setCenterText2("In %");
			piechartdata1.setCenterText1Color(Color.GRAY);
			piechartdata1.setCenterText2Typeface(Global.AppsFont);
			piechartdata1.setCenterText2FontSize(ChartUtils.px2sp(
					mainActivity.getResources().getDisplayMetrics().scaledDensity,
					(int) mainActivity.getResources().getDimension(R.dimen.pie_chart_text2_size)));

		}
		piechart1.setPieChartData(piechartdata1);
	}	private void generatepieData2() {
		// Times are "H:M:S" strings turned into seconds. For example, "01:02:03" gives 3600 + 120
		// + 3 = 3723. Each string needs at least three colon-separated numeric parts, or split
		// indexing or parseInt throws.
		llpiechart2color = (LinearLayout) rootView.findViewById(R.id.llpiechart2color);
		LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		double totaltime = 0;
		int[] time=new int[difficultyLevelDetails.length];
		for (int i = 0; i < difficultyLevelDetails.length; i++) {
			String[] split=difficultyLevelDetails[i].totaltime.split(":");
			time[i]=Integer.parseInt(split[0])*3600+Integer.parseInt(split[1])*60+Integer.parseInt(split[2]);
			totaltime+=time[i];
		}

		List<SliceValue> values = new ArrayList<SliceValue>();
		for (int i = 0; i < difficultyLevelDetails.length; i++) {
			// Levels with zero seconds are left out of both the chart and the legend, just as
			// zero-mark levels are in the first pie.
			if(time[i]!=0){
				// totaltime is a double, so time[i]*100/totaltime is a floating division. For
				// example, 3723 of 7446 seconds gives 50.0.
				SliceValue sliceValue = new SliceValue((float) round(time[i]*100/totaltime,2), Color.parseColor(Colorcode[i]));
				TextView ttv=(TextView) inflater.inflate(R.layout.textview, null);
				ttv.setText(difficultyLevelDetails[i].name);
				ttv.setBackgroundColor(Color.parseColor(Colorcode[i]));
				llpiechart2color.addView(ttv);
				if (isExploaded) {
					sliceValue.setSliceSpacing(24);
				}
				if (hasArcSeparated) {
					if (i == 0) {
						sliceValue.setSliceSpacing(32);
					}
				}
				sliceValue.setLabel(sliceValue.getValue() + " %");
				values.add(sliceValue);
			}
		}

		piechartdata2 = new PieChartData(values);
		piechartdata2.setHasLabels(hasLabels);
		piechartdata2.setHasLabelsOnlyForSelected(hasLabelForSelected);
		piechartdata2.setHasLabelsOutside(hasLabelsOutside);
		piechartdata2.setHasCenterCircle(hasCenterCircle);

		if (hasCenterText1) {
			piechartdata2.setCenterText1("In %");
			piechartdata2.setCenterText1Typeface(Global.AppsFont);
			piechartdata2.setCenterText1Color(Color.GRAY);
			piechartdata2.setCenterText1FontSize(ChartUtils.px2sp(
					mainActivity.getResources().getDisplayMetrics().scaledDensity,
					(int) mainActivity.getResources().getDimension(R.dimen.pie_chart_text1_size)));
		}

		if (hasCenterText2) {
			piechartdata2.setCenterText2("In %");
			piechartdata2.setCenterText1Color(Color.GRAY);
			piechartdata2.setCenterText2Typeface(Global.AppsFont);
			piechartdata2.setCenterText2FontSize(ChartUtils.px2sp(
					mainActivity.getResources().getDisplayMetrics().scaledDensity,
					(int) mainActivity.getResources().getDimension(R.dimen.pie_chart_text2_size)));

		}
		piechart2.setPieChartData(piechartdata2);
		}

	/**
	 * Sizes the list to show every row, which suits a list placed inside another scrolling
	 * container. Each row is measured at most the list's current width with unrestricted height.
	 * The sum of row heights, the padding, and one divider between each pair of rows becomes a
	 * fixed height. For example, three 40px rows, 2px dividers and no padding give 120 + 4 = 124.
	 */
	public void setListViewHeightBasedOnChildren() {
		int totalHeight = list.getPaddingTop() + list.getPaddingBottom();

		int desiredWidth = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.AT_MOST);
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, list);
			if (listItem != null) {
				// Gives each row WRAP_CONTENT params before measure, so its measured height
				// follows its content.
				listItem.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
				totalHeight += listItem.getMeasuredHeight();
			}
		}
		ViewGroup.LayoutParams params = list.getLayoutParams();
		int actualHeight = (totalHeight + (list.getDividerHeight() * (adapter.getCount() - 1)));
		params.height = actualHeight;
		list.setLayoutParams(params);
		list.requestLayout();
	}

	/**
	 * Scales by 10^decimal, rounds half up with Math.round, then scales back. For example,
	 * round(66.6666, 2) goes 6666.66, then 6667, then 66.67. A negative decimal count is rejected
	 * with IllegalArgumentException.
	 */
	public static float round(double d, int decimal) {
		if (decimal < 0)
			throw new IllegalArgumentException();

		long multiplier = (long) Math.pow(10, decimal);
		d = d * multiplier;
		long i = Math.round(d);
		return (float) i / multiplier;
	}

	@Override
	public void onAttach(Activity activity) {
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
		// The root view must be focusable and hold focus, or the key listener below never receives
		// the back key.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener( new View.OnKeyListener() {
			@Override
			public boolean onKey( View v, int keyCode, KeyEvent event ) {
				// Acts only on the release of the back key and returns true to consume it, so the
				// activity's own back handling does not also run. All other keys return false and
				// pass on.
				if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
				{
					mainActivity.navigationShown=false;
					mainActivity.hideNavigation();
					mainActivity.removeCurrentFragment();
					return true;
				}
				return false;
			}
		} );
	}
	/**
	 * Shows a toast with the tapped SubcolumnValue's text; deselection does nothing.
	 */
	private class ValueTouchListener implements ColumnChartOnValueSelectListener {

		@Override
		public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
			Toast.makeText(mainActivity, "Selected: " + value, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onValueDeselected() {

		}

	}
	/**
	 * Called from onCreateView, after onAttach has set mainActivity. Each call builds and shows a
	 * new dialog that cannot be cancelled by the user.
	 */
	public void getDifficultyLevelReport() {
		progressbar = new ProgressDialog(mainActivity);
		progressbar.setMessage("Getting Data...");
		progressbar.setIndeterminate(false);
		progressbar.setCancelable(false);
		progressbar.show();

		StringRequest strReq = new StringRequest(Request.Method.POST,
				Constant.REPORT_DIFFICULTY_LEVEL_URL, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// Everything that follows reads this array. Arrays.asList wraps it for the adapter
				// without copying, so the list and the charts share the same detail objects.
				difficultyLevelDetails = JSONUtils
						.getDifficultyLevelReport(response);
				adapter = new sylarix.master.adapter.ListAdapter(mainActivity, Arrays.asList(difficultyLevelDetails),TypeOfData.DifficultyLevel);
				list.setAdapter(adapter);
				setListViewHeightBasedOnChildren();

				// The chart views are looked up here, before their builders run, because each
				// generate method writes into the field assigned just above it.
				stackchart = (ColumnChartView) rootView.findViewById(R.id.stackchart);
				stackchart.setOnValueTouchListener(new ValueTouchListener());
				generateDefaultData();
				stackchart2 = (ColumnChartView) rootView.findViewById(R.id.stackchart2);
				stackchart2.setOnValueTouchListener(new ValueTouchListener());
				generateDefaultData2();
				piechart1 = (PieChartView) rootView.findViewById(R.id.piechart1);
				piechart2 = (PieChartView) rootView.findViewById(R.id.piechart2);
				generatepieData1();
				generatepieData2();
				// Dismissed only after all four builders have returned.
				if (progressbar != null) {
					progressbar.dismiss();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (progressbar != null) {
					progressbar.dismiss();
				}
				Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show();
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				// Posting params to report url
				Map<String, String> params = new HashMap<String, String>();

				// The student id here comes from Global.profileDetail.id, paired with the current
				// Global.testid.
				params.put("testid",
						Global.testid);
				params.put("studentid", Global.profileDetail.id);

				return params;
			}

			/**
			 * Passing some request headers
			 */
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type",
						"application/x-www-form-urlencoded");
				return headers;
			}

		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq);

	}
}

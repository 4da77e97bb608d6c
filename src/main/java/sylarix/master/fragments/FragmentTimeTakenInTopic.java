/*
 * Fetches per-topic results for the current test and student with a form POST, then shows them as
 * a list, two column charts and two pie charts. onCreateView inflates the layout and starts the
 * request. The Volley response callback parses the reply into timetakenintopicDetails, which every
 * list and chart builder reads, so all of them run only after that assignment. A non-cancellable
 * progress dialog covers the wait and is dismissed on response, on error or on detach. The back
 * key removes the fragment through the host activity.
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
import sylarix.master.json.JSONUtils;
import sylarix.master.json.ReportAnalysisDetail;
import sylarix.master.json.TimeTakenInTopicDetail;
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

public class FragmentTimeTakenInTopic extends Fragment {
	private MainActivity mainActivity;
	private View rootView;
	/**
	 * Parsed rows, one per topic, assigned only in the response callback; list and chart builders
	 * index it by topic position.
	 */
	private TimeTakenInTopicDetail[] timetakenintopicDetails;
	private ListAdapter adapter;
	private ListView list;
	String oldTitle="";
	/**
	 * Shown when the request starts; dismissed by the response, error or onDetach paths, whichever
	 * comes first.
	 */
	ProgressDialog progressbar;
	ReportAnalysisDetail reportAnalysisList;
	LinearLayout llpiechart1color,llpiechart2color;
	private PieChartView piechart1;
	private PieChartData piechartdata1;
	private PieChartView piechart2;
	private PieChartData piechartdata2;
	private ColumnChartData stackchartdata2,stackchartdata;
	private ColumnChartView stackchart,stackchart2;
	/**
	 * The same 14 colours repeated 17 times; pie builders index it by topic position i, so a
	 * topic's slice and its legend row share a colour even when other topics are skipped.
	 */
	String[] Colorcode={
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778",
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778",
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778",
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778",
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778",
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778",
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778",
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778",
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778",
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778",
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778",
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778",
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778",
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778",
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778",
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778",
			"#a2d200","#ffc100","#ff4a43","#22beef","#16a085","#1693A5","#555555","#5fdcc3","#d2d2d2","#00a3d8","#2fbbe8","#72cae7","#FF0066","#A40778"
	};
	/**
	 * Fixed switches read by the chart builders; with these values columns get axes without value
	 * labels, and pies draw inside labels on a ring with no centre text or slice spacing.
	 */
	private boolean hasAxes=true;
	private boolean hasAxesNames=true;
	private boolean hascolumnLabels=false;
	private boolean hasLabelForcolumnSelected=false;
	private boolean hasLabels=true;
	private boolean hasLabelsOutside=false;
	private boolean hasCenterCircle=true;
	private boolean hasCenterText1=false;
	private boolean hasCenterText2=false;
	private boolean isExploaded=false;
	private boolean hasArcSeparated=false;
	private boolean hasLabelForSelected=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_report_timetaken_intopic, container, false);
		list=(ListView) rootView.findViewById(R.id.list);
		// The list is looked up first because the response callback sets its adapter and resizes
		// it.
		getTimeTakenInToken();
		return rootView;
	}
	/**
	 * Builds four summed columns over all topics: attempted, left, right and wrong. For example,
	 * topics with attempt 10 and 5, wrong 2 and 1, leftquestion 3 and 0 give 15, 3, 12 and 3.
	 * Fields are parsed with Float.parseFloat, so a non-numeric string throws
	 * NumberFormatException.
	 */
	private void generateDefaultData2() {

		String[] mapcolor={"#CD97EB"};
		int[] mapcolor1={0};
		String[] lables={"Attempted","Left","Right","Wrong"};
		List<Column> columns = new ArrayList<Column>();
		List<SubcolumnValue> values;
		List<AxisValue> axisValues = new ArrayList<AxisValue>();
		float att=0;float attl=0;float attr=0,wr=0;
		for (int j = 0; j < timetakenintopicDetails.length; ++j) {
			att=att+Float.parseFloat(timetakenintopicDetails[j].attempt);
			attl=attl+Float.parseFloat(timetakenintopicDetails[j].leftquestion);
			// Right answers are derived per topic as attempted minus wrong, not read from a field.
			attr=attr+(Float.parseFloat(timetakenintopicDetails[j].attempt)-Float.parseFloat(timetakenintopicDetails[j].wrong));
			wr=wr+Float.parseFloat(timetakenintopicDetails[j].wrong);
		}

		float[] valuef={att,attl,attr,wr};

		for (int i = 0; i < 4; ++i) {
			axisValues.add(new AxisValue(i).setLabel(lables[i]));
			values = new ArrayList<SubcolumnValue>();
			for (int j = 0; j < 1; ++j) {
				// The inner loop runs once; mapcolor1[0] is 0, so each column gets the single
				// purple subcolumn.
				values.add(new SubcolumnValue(valuef[i], Color.parseColor(mapcolor[mapcolor1[j]])));
			}

			Column column = new Column(values);

			column.setHasLabels(hascolumnLabels);
			column.setHasLabelsOnlyForSelected(hasLabelForcolumnSelected);
			columns.add(column);
		}

		stackchartdata2 = new ColumnChartData(columns);
		if (hasAxes) {
			Axis axisX = new Axis();
			Axis axisY = new Axis().setHasLines(true);

			// Axis value i carries the label for column i, so lables and valuef must stay in the
			// same order.
			stackchartdata2.setAxisXBottom(new Axis(axisValues).setHasLines(true));
			stackchartdata2.setAxisYLeft(axisY);
		} else {
			stackchartdata2.setAxisXBottom(null);
			stackchartdata2.setAxisYLeft(null);
		}
		stackchart2.setColumnChartData(stackchartdata2);    }

	/**
	 * Builds one column per topic whose height is rightmark minus wrongmark, e.g. rightmark 12 and
	 * wrongmark 4 give a column of 8; the result is negative when wrongmark is larger.
	 */
	private void generateDefaultData() {

		int numColumns = timetakenintopicDetails.length;
		List<Column> columns = new ArrayList<Column>();
		List<SubcolumnValue> values;
		List<AxisValue> axisValues = new ArrayList<AxisValue>();

		for (int i = 0; i < numColumns; ++i) {
			// Labels keep at most the first four characters of the name: "Algebra" becomes "Alge",
			// "GK" stays "GK".
			axisValues.add(new AxisValue(i).setLabel(timetakenintopicDetails[i].name.substring(0, Math.min(timetakenintopicDetails[i].name.length(),4))));
			values = new ArrayList<SubcolumnValue>();
			float value=(Float.parseFloat(timetakenintopicDetails[i].rightmark)-Float.parseFloat(timetakenintopicDetails[i].wrongmark));
			values.add(new SubcolumnValue(value, Color.parseColor("#CD97EB")));
			Column column = new Column(values);
			column.setHasLabels(hascolumnLabels);
			column.setHasLabelsOnlyForSelected(hasLabelForcolumnSelected);
			columns.add(column);
		}

		stackchartdata = new ColumnChartData(columns);
		if (hasAxes) {
			Axis axisX = new Axis();
			Axis axisY = new Axis().setHasLines(true);
			stackchartdata.setAxisXBottom(new Axis(axisValues).setHasLines(true));
			stackchartdata.setAxisYLeft(axisY);
		} else {
			stackchartdata.setAxisXBottom(null);
			stackchartdata.setAxisYLeft(null);
		}

		stackchart.setColumnChartData(stackchartdata);
	}
	/**
	 * Builds a pie of each topic's share of the summed rightmark. For marks 30, 10 and 0 the sum
	 * is 40, giving slices 75.0 and 25.0; the zero topic is left out.
	 */
	private void generatepieData1() {

		// One legend row per drawn slice is appended to this layout, coloured like its slice.
		llpiechart1color=(LinearLayout) rootView.findViewById(R.id.llpiechart1color);
		LayoutInflater inflater = (LayoutInflater) mainActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		double sum=0.0;
		for (int i = 0; i < timetakenintopicDetails.length; i++) {
			sum+=Double.parseDouble(timetakenintopicDetails[i].rightmark);

		}
		List<SliceValue> values = new ArrayList<SliceValue>();
		for (int i = 0; i < timetakenintopicDetails.length; i++) {
			// Topics with zero marks get neither slice nor legend row; if every mark is zero, no
			// division runs and the pie has no slices.
			if(Double.parseDouble(timetakenintopicDetails[i].rightmark)!=0.0)
			{
				// The percentage is rounded to two decimals by round before becoming the slice
				// value.
				SliceValue sliceValue = new SliceValue((float) (round(Double.parseDouble(timetakenintopicDetails[i].rightmark)*100/sum,2)), Color.parseColor(Colorcode[i]));
				TextView textView = (TextView) inflater.inflate(R.layout.textview, null);
				textView.setText(timetakenintopicDetails[i].name);
				textView.setBackgroundColor(Color.parseColor(Colorcode[i]));
				llpiechart1color.addView(textView);
				if (isExploaded) {
					sliceValue.setSliceSpacing(24);
				}

				if (hasArcSeparated) {
					if (i == 0) {
						sliceValue.setSliceSpacing(32);

					}
				}

				// The label shows the rounded value, e.g. "75.0 %".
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

			// The dimension resource is in pixels and is converted to sp for the font size.
			piechartdata1.setCenterText1FontSize(ChartUtils.px2sp(mainActivity.getResources()
					.getDisplayMetrics().scaledDensity, (int) mainActivity.getResources().getDimension(R.dimen.pie_chart_text1_size)));
		}

		if (hasCenterText2) {
			piechartdata1.setCenterText2("In %");
			piechartdata1.setCenterText1Color(Color.GRAY);
			piechartdata1.setCenterText2Typeface(Global.AppsFont);
			piechartdata1.setCenterText2FontSize(ChartUtils.px2sp(mainActivity.getResources()
					.getDisplayMetrics().scaledDensity, (int) mainActivity.getResources().getDimension(R.dimen.pie_chart_text2_size)));
		}

		piechart1.setPieChartData(piechartdata1);

	}
	/**
	 * Builds a pie of each topic's share of total time, using totaltime converted to seconds.
	 * Zero-time topics are skipped the same way as in generatepieData1.
	 */
	private void generatepieData2() {

		llpiechart2color=(LinearLayout) rootView.findViewById(R.id.llpiechart2color);
		LayoutInflater inflater = (LayoutInflater) mainActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		double sum=0.0;
		int[] t=new int[timetakenintopicDetails.length];
		for (int i = 0; i < timetakenintopicDetails.length; i++) {
			// totaltime is "hh:mm:ss", converted to seconds
			String[] time=timetakenintopicDetails[i].totaltime.split(":");
			// For example "01:02:03" gives 3600 + 120 + 3 = 3723 seconds; a value with fewer than
			// three parts throws ArrayIndexOutOfBoundsException.
			t[i]=(Integer.parseInt(time[0])*3600)+(Integer.parseInt(time[1])*60)+Integer.parseInt(time[2]);
			sum=sum+t[i];

		}
		List<SliceValue> values = new ArrayList<SliceValue>();
		for (int i = 0; i < timetakenintopicDetails.length; i++) {
			if(t[i]!=0)
			{
				// t[i]*100 is computed as an int, then divided by the double sum. For times of 600
				// and 1800 seconds the sum is 2400, giving 25.0 and 75.0.
				SliceValue sliceValue = new SliceValue((float) (round(t[i]*100/sum,2)), Color.parseColor(Colorcode[i]));
				TextView textView = (TextView) inflater.inflate(R.layout.textview, null);
				textView.setText(timetakenintopicDetails[i].name);
				textView.setBackgroundColor(Color.parseColor(Colorcode[i]));
				llpiechart2color.addView(textView);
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

			piechartdata2.setCenterText1FontSize(ChartUtils.px2sp(mainActivity.getResources()
					.getDisplayMetrics().scaledDensity, (int) mainActivity.getResources().getDimension(R.dimen.pie_chart_text1_size)));
		}

		if (hasCenterText2) {
			piechartdata2.setCenterText2("In %");
			piechartdata2.setCenterText1Color(Color.GRAY);
			piechartdata2.setCenterText2Typeface(Global.AppsFont);
			piechartdata2.setCenterText2FontSize(ChartUtils.px2sp(mainActivity.getResources()
					.getDisplayMetrics().scaledDensity, (int) mainActivity.getResources().getDimension(R.dimen.pie_chart_text2_size)));
		}

		piechart2.setPieChartData(piechartdata2);

	}

    /*** resize listview according to content inside ***/

	public void setListViewHeightBasedOnChildren() {

		// Sums the measured height of every row, plus the list's padding and dividers, and sets
		// that as the list height. It needs adapter to be set first.
		int totalHeight = list.getPaddingTop()
				+ list.getPaddingBottom();
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				list.getWidth(),
				View.MeasureSpec.AT_MOST);
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row just for measuring.
			View listItem = adapter.getView(i, null, list);

			if (listItem != null) {
				// This next line is needed before you call
				// measure or else you won't get measured height at all. The
				// listitem needs to be drawn first to know the height.
				listItem.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT));
				// A height spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural
				// height within the list's width.
				listItem.measure(widthMeasureSpec, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

		}
		ViewGroup.LayoutParams params = list.getLayoutParams();
		// For example, three 50 px rows, 10 px of padding and 2 px dividers give 10 + 150 + 2 × 2
		// = 164 px.
		params.height = totalHeight
				+ (list.getDividerHeight() * (adapter.getCount() - 1));
		list.setLayoutParams(params);
		list.requestLayout();
	}

	/**
	 * Rounds half up to the given number of decimals by scaling, e.g. round(12.3456, 2) gives
	 * 1234.56, then 1235, then 12.35. A negative place count throws IllegalArgumentException.
	 */
	public static float round(double d, int decimalPlace) {
		if (decimalPlace < 0)
			throw new IllegalArgumentException();

		long factor = (long) Math.pow(10, decimalPlace);
		d = d * factor;
		long tmp = Math.round(d);
		return (float) tmp / factor;
	}
	/*** start of onAttach() ***/
	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host is not a MainActivity; mainActivity is
		// used for the dialog, toasts, inflaters and navigation.
		mainActivity=(MainActivity) activity;
		super.onAttach(activity);
	}
	/*** end of onAttach() ***/

	/*** start of onDetach() ***/
	@Override
	public void onDetach() {
		if (progressbar != null) progressbar.dismiss(); // not left on a window that is going
		super.onDetach();
	}
	/*** end of onDetach() ***/

	/*** Start of onResume() ****/
	@Override
	public void onResume() {
		super.onResume();
		// The root view must be focusable and focused to receive key events.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if( keyCode == KeyEvent.KEYCODE_BACK )
				{
					// Only the key-up of back is consumed and pops this fragment; the key-down
					// returns false.
					if(event.getAction()==KeyEvent.ACTION_UP){
						mainActivity.hideNavigation();
						mainActivity.removeCurrentFragment();
						return true;
					}
				}
				return false;
			}
		} );
	}
	/***start of getTimeTakenInToken()***/
	public void getTimeTakenInToken(){
		// The dialog cannot be cancelled by the user and stays until a callback or onDetach
		// dismisses it.
		progressbar= new ProgressDialog(mainActivity);
		progressbar.setMessage("Getting Data...");
		progressbar.setIndeterminate(false);
		progressbar.setCancelable(false);
		progressbar.show();
		StringRequest jsonrequest=new StringRequest(Request.Method.POST, Constant.TIME_TAKEN_IN_TOPIC_URL, new Response.Listener<String>(){
			@Override
			public void onResponse(String response) {
				if (getActivity() == null) return; // the screen is gone
				// Everything below depends on this array, so it is assigned first.
				timetakenintopicDetails=JSONUtils.getTimeTakenInTopic(response);
				adapter=new ListAdapter(mainActivity, Arrays.asList(timetakenintopicDetails), TypeOfData.TimeTakenInTopic);
				list.setAdapter(adapter);
				// The resize must follow setAdapter because it measures rows through adapter.
				setListViewHeightBasedOnChildren();

				// Each chart view is looked up just before its builder, since the builders write
				// to these fields.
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
				if(progressbar!=null){
					progressbar.dismiss();}

			}
		}, new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				if(progressbar!=null)
					progressbar.dismiss();
				// On failure the list and charts stay empty and only a short toast is shown.
				Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show();
			}
		}
		){
			@Override
			protected Map<String,String>getParams(){
				// Sent as a form body, matching the Content-Type header below; Global.testid and
				// Global.profileDetail must already be set.
				Map<String,String> params=new HashMap<>();
				params.put("testid", Global.testid);
				params.put("studentid", Global.profileDetail.id);
				return  params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String,String> params=new HashMap<>();
				params.put("Content-Type","application/x-www-form-urlencoded");
				return  params;
			}
		};
		// The request is queued, and its callbacks run later when it completes.
		AppController.getInstance().addToRequestQueue(jsonrequest);
	}
	/*** end of getTimeTakenInToken() ***/
	private class ValueTouchListener implements ColumnChartOnValueSelectListener {

		@Override
		public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
			// Selecting a column shows its value in a short toast; deselection does nothing.
			Toast.makeText(mainActivity, "Selected: " + value, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onValueDeselected() {
		}

	}

}

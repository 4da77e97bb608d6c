/*
 * Fetches one student's per-subject results for the current test with a Volley POST, then fills a
 * row list, two column charts and two pie charts from the reply. onCreateView inflates the layout
 * and starts the request. The response handler parses the reply into timetakeninsubjectDetails,
 * the array that all four generate methods read. It also looks up each chart view just before the
 * generate method that needs it, so those methods must only run from there. onResume installs a
 * back-key handler that asks MainActivity to remove this fragment.
 */
package sylarix.master.fragments;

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
import sylarix.master.json.TimeTakenInSubjectDetail;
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

public class FragmentReportTimeInSubject extends Fragment {

	private View rootView;
	/**
	 * Looked up in the response handler rather than in onCreateView, so they stay null until data
	 * arrives.
	 */
	private ColumnChartView stackchart,stackchart2;
	private ColumnChartData stackchartdata,stackchartdata2;

	private PieChartView piechart1,piechart2;
	private PieChartData piechartdata1,piechartdata2;

	private MainActivity mainActivity;
	String oldTitle = "";

	
	ProgressDialog progressbar;
	private ListView list;
	private ListAdapter adapter;	

	/**
	 * Set only by the response handler; every chart and the list index this array in the same
	 * order, so index i is the same subject everywhere.
	 */
	private TimeTakenInSubjectDetail[] timetakeninsubjectDetails;	

	ReportAnalysisDetail reportAnalysisList;


	/**
	 * Pie slices and legend entries pick colour i % 14, so with more than 14 subjects the colours
	 * repeat, e.g. subject 14 reuses subject 0's colour.
	 */
	String[] Colorcode = {"#a2d200","#ffc100", "#ff4a43", "#22beef", "#16a085", "#1693A5", "#555555", "#5fdcc3", "#d2d2d2",  "#00a3d8", "#2fbbe8", "#72cae7", "#FF0066", "#A40778"};
	
	/**
	 * None of these flags is reassigned in this class, so for example the axes are always drawn
	 * and pie slices are never spaced apart.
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
	LinearLayout llpiechart1color,llpiechart2color;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		// Kept in a field because the generate methods look up chart views and legend containers
		// in it after the asynchronous response arrives.
		rootView = inflater.inflate(R.layout.fragment_report_time_in_subject, container, false);
		
		list = (ListView) rootView.findViewById(R.id.list);
		
		
		
		// mainActivity is already set here because onAttach runs before onCreateView, and the
		// progress dialog needs it as its context.
		getTimeTakenInSubject();
		
			
		return rootView;
	}

	/**
	 * Builds one single-value column per subject whose height is the net mark, e.g. rightmark "12"
	 * and wrongmark "3" give 9, while "2" and "5" give -3. A non-numeric mark string makes
	 * parseFloat throw NumberFormatException.
	 */
	private void generateDefaultData() {

		List<Column> columns = new ArrayList<>();

		List<AxisValue> axisValues = new ArrayList<AxisValue>();
		for (int i = 0; i < timetakeninsubjectDetails.length; ++i) {

			// The axis value uses the same index as the column, so the subject name sits under its
			// own bar.
			axisValues.add(new AxisValue(i).setLabel(timetakeninsubjectDetails[i].name));

			List<SubcolumnValue> values = new ArrayList<>();
			float netMarks;

			// Net marks per subject: right marks minus wrong marks
			netMarks  = Float.parseFloat(timetakeninsubjectDetails[i].rightmark) - Float.parseFloat(timetakeninsubjectDetails[i].wrongmark);

			values.add(new SubcolumnValue(netMarks, Color.parseColor("#CD97EB")));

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


		// stackchart must already be looked up by the caller; otherwise this throws
		// NullPointerException.
		stackchart.setColumnChartData(stackchartdata);

	}
	
	/**
	 * Sums four totals across all subjects into four fixed columns. Right answers are derived per
	 * subject as attempt minus wrong, e.g. attempt 10 and wrong 3 add 7 to right.
	 */
	private void generateDefaultData2() {
		
		String[] questioncount = new String[]{"Attempted", "Left", "Right", "Wrong"};
		List<Column> columns = new ArrayList<Column>();
		SubcolumnValue value;
		List<AxisValue> axisValues = new ArrayList<AxisValue>();
		
		float attempted = 0,left = 0,right = 0,wrong = 0;
		
		for (int i = 0; i < timetakeninsubjectDetails.length; i++) {
			attempted += Float.parseFloat(timetakeninsubjectDetails[i].attempt);
			left += Float.parseFloat(timetakeninsubjectDetails[i].leftquestion);
			right += Float.parseFloat(timetakeninsubjectDetails[i].attempt) - Float.parseFloat(timetakeninsubjectDetails[i].wrong);
			wrong += Float.parseFloat(timetakeninsubjectDetails[i].wrong);
		}
		
		
		// The order here must match the labels in questioncount, because column i is labelled
		// questioncount[i].
		float[] counts = new float[] {attempted,left,right,wrong};
		
		float max = 0;
		
		for (int i = 0; i < questioncount.length; i++) {
			axisValues.add(new AxisValue(i).setLabel(questioncount[i]));

			List<SubcolumnValue> subcolumnValues = new ArrayList<SubcolumnValue>();
			
			value = new SubcolumnValue(counts[i],Color.parseColor("#CD97EB"));
			subcolumnValues.add(value);

			Column column = new Column(subcolumnValues);
			column.setHasLabels(hascolumnLabels);
			column.setHasLabelsOnlyForSelected(hasLabelForcolumnSelected);
			columns.add(column);
			
			if(max < counts[i]){
				max = counts[i];
			}
		}

		stackchartdata2 = new ColumnChartData(columns);


		if (hasAxes) {
			

			
			Axis axisY = new Axis();
			Axis axisY1 = new Axis().setHasLines(true);

			stackchartdata2.setAxisXBottom(new Axis(axisValues).setHasLines(true));
			stackchartdata2.setAxisYLeft(axisY1);
			
			
		} else {
			
			stackchartdata2.setAxisXBottom(null);
			stackchartdata2.setAxisYLeft(null);
		}

		stackchart2.setColumnChartData(stackchartdata2);

	}
	
	
	
	
/**
 * Shows each subject's share of the summed rightmark as a percentage, e.g. marks 30 and 10 give a
 * total of 40 and slices of 75.0 and 25.0. It also adds a coloured legend entry for each slice.
 * Subjects with a zero mark get neither a slice nor a legend entry.
 */
private void generatepieData1() {
		
		// Legend entries are appended to this container, so each call adds a fresh set next to any
		// set already present.
		llpiechart1color = (LinearLayout)rootView.findViewById(R.id.llpiechart1color);
		LayoutInflater mInflater = (LayoutInflater) mainActivity.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
		
		List<SliceValue> values = new ArrayList<SliceValue>();
		double totalmarks = 0,yourmarks = 0;
		
		for (int i = 0; i < timetakeninsubjectDetails.length; i++) {
			totalmarks += Double.parseDouble(timetakeninsubjectDetails[i].rightmark);
		}
		for (int i = 0; i < timetakeninsubjectDetails.length; i++) {
				// If every mark is 0 this division yields NaN, but the zero check below then skips
				// every subject.
				yourmarks = Double.parseDouble(timetakeninsubjectDetails[i].rightmark) * 100 / totalmarks;
			
			if(Double.parseDouble(timetakeninsubjectDetails[i].rightmark) != 0){

			// The same palette index is used for the legend background, so each swatch matches its
			// slice.
			SliceValue sliceValue = new SliceValue(round(yourmarks,2), Color.parseColor(Colorcode[i % Colorcode.length]));
			TextView albumName = (TextView) mInflater.inflate(R.layout.textview, null);
			albumName.setText(timetakeninsubjectDetails[i].name);
			albumName.setBackgroundColor(Color.parseColor(Colorcode[i % Colorcode.length]));
			llpiechart1color.addView(albumName);
	        
	        if (isExploaded) {
	            sliceValue.setSliceSpacing(24);
	        }
	        
	        if (hasArcSeparated) {
	            if(i == 0) {
	            	sliceValue.setSliceSpacing(32);
	            }
	        }
	        
	        // The label shows the rounded value, e.g. 75.0 %.
	        sliceValue.setLabel(String.valueOf(sliceValue.getValue()) + " %");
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
            
            piechartdata1.setCenterText1Color( Color.GRAY);

        	piechartdata1.setCenterText1FontSize(ChartUtils.px2sp(mainActivity.getResources().getDisplayMetrics().scaledDensity,
        			(int) mainActivity.getResources().getDimension(R.dimen.pie_chart_text1_size)));
        }
        
        
        if (hasCenterText2) {
        	piechartdata1.setCenterText2("In %");

        	piechartdata1.setCenterText1Color( Color.GRAY);
        	piechartdata1.setCenterText2Typeface(Global.AppsFont);
            
            // Get font size from dimens.xml and convert it to sp(library uses sp values).
        	piechartdata1.setCenterText2FontSize(ChartUtils.px2sp(mainActivity.getResources().getDisplayMetrics().scaledDensity,
        			(int) mainActivity.getResources().getDimension(R.dimen.pie_chart_text2_size)));
        }

        piechart1.setPieChartData(piechartdata1);
		
	}

/**
 * Does the same as generatepieData1 but with time spent per subject. Each totaltime must have
 * exactly three colon-separated numbers: fewer parts throw ArrayIndexOutOfBoundsException and
 * non-numeric parts throw NumberFormatException.
 */
private void generatepieData2() {
	
	llpiechart2color = (LinearLayout)rootView.findViewById(R.id.llpiechart2color);
	LayoutInflater mInflater = (LayoutInflater) mainActivity.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
	
	List<SliceValue> values = new ArrayList<SliceValue>();
	double totaltime = 0,yourtime = 0;
	int[] time = new int[timetakeninsubjectDetails.length];
	
	// Convert each "hh:mm:ss" total time into seconds
	for (int i = 0; i < timetakeninsubjectDetails.length; i++) {
		String str[]=timetakeninsubjectDetails[i].totaltime.split(":");
		// Converts to seconds, e.g. "01:02:03" becomes 3600 + 120 + 3 = 3723.
		time[i] = Integer.parseInt(str[0])*60*60 + Integer.parseInt(str[1])*60+Integer.parseInt(str[2]);    			 
		totaltime += time[i];
	}
	for (int i = 0; i < timetakeninsubjectDetails.length; i++) {
			// Dividing by the double total makes this a floating percentage, e.g. 3723 of 4964
			// seconds gives 75.0.
			yourtime = time[i] * 100 / totaltime;
		
		if(time[i] != 0){

		SliceValue sliceValue = new SliceValue(round(yourtime,2), Color.parseColor(Colorcode[i % Colorcode.length]));
		TextView albumName = (TextView) mInflater.inflate(R.layout.textview, null);
		albumName.setText(timetakeninsubjectDetails[i].name);
		albumName.setBackgroundColor(Color.parseColor(Colorcode[i % Colorcode.length]));
		llpiechart2color.addView(albumName);
        
        if (isExploaded) {
            sliceValue.setSliceSpacing(24);
        }
        
        if (hasArcSeparated) {
            if(i == 0) {
            	sliceValue.setSliceSpacing(32);
            }
        }
        
        sliceValue.setLabel(String.valueOf(sliceValue.getValue()) + " %");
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
        
        piechartdata2.setCenterText1Color( Color.GRAY);

    	piechartdata2.setCenterText1FontSize(ChartUtils.px2sp(mainActivity.getResources().getDisplayMetrics().scaledDensity,
    			(int) mainActivity.getResources().getDimension(R.dimen.pie_chart_text1_size)));
    }
    
    
    if (hasCenterText2) {
    	piechartdata2.setCenterText2("In %");

    	piechartdata2.setCenterText1Color( Color.GRAY);
    	piechartdata2.setCenterText2Typeface(Global.AppsFont);
        
        // Get font size from dimens.xml and convert it to sp(library uses sp values).
    	piechartdata2.setCenterText2FontSize(ChartUtils.px2sp(mainActivity.getResources().getDisplayMetrics().scaledDensity,
    			(int) mainActivity.getResources().getDimension(R.dimen.pie_chart_text2_size)));
    }

    piechart2.setPieChartData(piechartdata2);
	
}

	
	// Sizes the list so that all rows are shown without scrolling
	public void setListViewHeightBasedOnChildren() {

		int totalHeight = 0;
		totalHeight =  list.getPaddingTop() + list.getPaddingBottom();
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.AT_MOST);

		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, list);
			if (listItem != null) {
				listItem.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

				totalHeight += listItem.getMeasuredHeight();   
			}


		}
		totalHeight += list.getDividerHeight() * (adapter.getCount() - 1);

		android.view.ViewGroup.LayoutParams params = list.getLayoutParams();
		params.height = totalHeight;
		list.setLayoutParams(params);
		list.requestLayout();
	}
	
	/**
	 * Rounds half up to the given number of decimals, e.g. 33.3333 with places 2 becomes 3333.33,
	 * then 3333, then 33.33. A negative places value throws IllegalArgumentException. The float
	 * result holds the nearest float to that decimal.
	 */
	public static float round(double value, int places) {
	    if (places < 0) throw new IllegalArgumentException();

	    long factor = (long) Math.pow(10, places);
	    value = value * factor;
	    long tmp = Math.round(value);
	    return (float) tmp / factor;
	}
	



	@Override
	public void onAttach(android.app.Activity activity) {
		// The cast throws ClassCastException if the host activity is not MainActivity.
		mainActivity =  (MainActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	@Override
	public void onResume() {
		super.onResume();

		// The root view must be focusable in touch mode and hold focus, or it receives no key
		// events.
		getView().setFocusableInTouchMode(true);
	    getView().requestFocus();
	    getView().setOnKeyListener( new View.OnKeyListener()
	    {
	        @Override
	        public boolean onKey( View v, int keyCode, KeyEvent event )
	        {
	            // Both key-down and key-up arrive, so matching only ACTION_UP handles each back
	            // press once. Returning true consumes it, and other keys return false so normal
	            // handling continues.
	            if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK )
	            {
	            	mainActivity.hideNavigation();
	            	mainActivity.removeCurrentFragment();
	            	mainActivity.navigationShown = false;
	                return true;
	            }

	            return false;
	        }
	    } );
	}

	/**
	 * Attached to both column charts; tapping a bar shows a toast with that value's string form.
	 */
	private class ValueTouchListener implements ColumnChartOnValueSelectListener {

		@Override
		public void onValueSelected(int columnIndex, int subColumnIndex, SubcolumnValue value) {
			Toast.makeText(mainActivity, "Selected: " + value, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onValueDeselected() {

		}
	}
	
	/**
	 * Shows a modal, non-cancelable dialog and posts testid and studentid. On success the handler
	 * parses the reply and sets the adapter before sizing the list. It looks up each chart before
	 * the generate call that needs it, and dismisses the dialog last. On error it only dismisses
	 * the dialog, leaving the list and charts empty.
	 */
	public void getTimeTakenInSubject() {

		progressbar = new ProgressDialog(mainActivity);
		progressbar.setMessage("Getting Data...");
		progressbar.setIndeterminate(false);
		progressbar.setCancelable(false);
		progressbar.show();


		StringRequest postRequest = new StringRequest(Request.Method.POST, 
				Constant.TIME_TAKEN_IN_SUBJECT_URL,

				new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				// Every later step in this handler reads this array, so it has to be set first.
				timetakeninsubjectDetails = JSONUtils.getTimeTakenInSubject(response);				

				adapter=new ListAdapter(mainActivity,Arrays.asList(timetakeninsubjectDetails),TypeOfData.TimeTakenInSubject);
				list.setAdapter(adapter);
				setListViewHeightBasedOnChildren();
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
				
				
				if (progressbar!=null) {
					progressbar.dismiss();
				}

			}
		},
				new Response.ErrorListener() 
				{

					@Override
					public void onErrorResponse(VolleyError error) {
						if (progressbar!=null) {
							progressbar.dismiss();
						}

					}
				}
				) {

			@Override
			protected Map<String, String> getParams() { 
				Map<String, String>  params = new HashMap<String, String>();

				// Both values come from shared Global state, which must be filled before this
				// request is sent.
				params.put("testid", Global.testid);
				params.put("studentid", Global.profileDetail.id);

				return params;
			}

			@Override  
			public Map<String, String> getHeaders() throws AuthFailureError { 
				Map<String, String>  params = new HashMap<String, String>();  
				// The header matches the form-encoded body Volley builds from getParams.
				params.put("Content-Type","application/x-www-form-urlencoded");  
				return params;  
			} 
		};
		// The request runs asynchronously, and Volley delivers both callbacks on the main thread,
		// so they can touch views directly.
		AppController.getInstance().addToRequestQueue(postRequest);

	}

}

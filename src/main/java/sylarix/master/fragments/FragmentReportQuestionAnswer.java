/*
 * Shows a student's per-question answer report for the test held in Global as a paged list,
 * merging in matrix answers that are fetched separately. onCreateView opens a blocking progress
 * dialog, binds the adapter to arrayList, then sends two POST requests together: the first page of
 * question rows at offset 0 and the matrix answers for the test. Both callbacks share processflag,
 * and whichever of the two finishes second dismisses the dialog and resets it to 0; a success and
 * a failure count the same. initAdapter turns matrix and fill-in-the-blank answers into display
 * strings and appends the page to arrayList. Scrolling to the end asks for the next page, using
 * the loaded row count as the offset.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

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
import sylarix.master.json.Matrixanswers;
import sylarix.master.json.ReportAnalysisDetail;
import sylarix.master.json.ReportQuestionAnswersDetail;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentReportQuestionAnswer extends Fragment{
	private MainActivity mainActivity;
	private View rootView;
	private ListAdapter adapter;
	private ListView list;
	private String oldTitle = "";
	private ReportAnalysisDetail reportAnalysisList;
	/**
	 * Rows parsed from the latest question response. Each page's response replaces it, and
	 * initAdapter works only on this array.
	 */
	private ReportQuestionAnswersDetail[] reportQuestionAnswersDetail;
	/**
	 * Matrix answers for the whole test, null until the matrix response succeeds; initAdapter
	 * matches them to rows by questionid.
	 */
	Matrixanswers[] MAD;
	ProgressDialog progressbar;
	String matrixid;
	// counts finished requests so the dialog is closed once both have answered
int processflag=0;
	/**
	 * Paging gate: it is cleared when a next page is requested and set again only when initAdapter
	 * receives a non-empty page, so an empty page or a failed later request ends paging.
	 */
	boolean loading=true;
	/**
	 * Serves as the adapter's data and grows page by page.
	 */
	List<ReportQuestionAnswersDetail> arrayList = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_report_question_answer,
				container, false);
		list = (ListView) rootView.findViewById(R.id.list);



		// mainActivity is set in onAttach, which runs before onCreateView. The dialog cannot be
		// cancelled, so only the request callbacks dismiss it.
		progressbar = new ProgressDialog(mainActivity);
		progressbar.setMessage("Getting Data...");
		progressbar.setIndeterminate(false);
		progressbar.setCancelable(false);
		progressbar.show();
		adapter = new ListAdapter(mainActivity ,arrayList, TypeOfData.QuestionAnswerReport);

		list.setAdapter(adapter);

		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstvisible, int visible, int totalitem) {
				if (list != null && list.getChildCount() != 0) {
					list.getChildAt(0).getTop();
				}

				// load the next page once the end of the list is reached
				if (firstvisible+visible == totalitem && totalitem != 0)
					if (loading && processflag == 0) { // once the first page and the matrix keys have both come
						loading = false;
						// Example: firstvisible 12 and visible 8 with 20 rows loaded gives offset
						// "20", which is the number of rows already shown.
						String counterQA = String.valueOf(firstvisible+visible);
						getQuestionAnswerReport(counterQA);


					}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}
		});

		// Offset "0" marks the first page, and the callbacks treat only this offset as one of the
		// two counted requests.
		String counterQA = String.valueOf(0);
		getQuestionAnswerReport(counterQA);
		// Sent without waiting for the first page. Its response may come before or after that
		// page, and processflag handles either order.
		getAnswerMatrix();
		return rootView;
	}

	 /**
	  * Called after each question response, and again by the matrix response when that one
	  * finishes second, so the same page can pass through twice. Question types "5" and "6" take
	  * their answer from MAD, and type "4" is rebuilt from the row's own options.
	  */
	 public void initAdapter(){
		if (reportQuestionAnswersDetail == null) return; // the questions did not come
		if (reportQuestionAnswersDetail.length != 0) {

			for (int i = 0; i < reportQuestionAnswersDetail.length; i++) {
				if (MAD != null && !MAD.equals("")) {
				if (MAD.length != 0 && (reportQuestionAnswersDetail[i].typeofquestionid.equals("5") || reportQuestionAnswersDetail[i].typeofquestionid.equals("6"))) {
					for (int j = 0; j < MAD.length; j++) {
						// Rows are matched by questionid string equality. Setting j past the end
						// stops at the first match, so a later MAD entry with the same questionid
						// is ignored.
						if (MAD[j].questionid.equals(reportQuestionAnswersDetail[i].questionid)) {
							reportQuestionAnswersDetail[i].answer = getmatrixanswer(MAD[j]);
							j = MAD.length + 1;
						}
					}
				}
				if(reportQuestionAnswersDetail[i].typeofquestionid.equals("4")) {
					reportQuestionAnswersDetail[i].answer=getfillingtheblack(reportQuestionAnswersDetail[i]);
				}
			}

			}

		}

		arrayList.removeAll(Arrays.asList(reportQuestionAnswersDetail)); // the page's rows, again once the matrix keys come
		arrayList.addAll(Arrays.asList(reportQuestionAnswersDetail));
		if (reportQuestionAnswersDetail != null
				&& reportQuestionAnswersDetail.length > 0) {

			// Only a non-empty page re-enables paging and refreshes the list; an empty page leaves
			// loading false.
			loading = true;
			adapter.notifyDataSetChanged();
		}
	}




	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException under any other activity. mainActivity is needed by
		// the dialog, the adapter and the back-key handler.
		mainActivity = (MainActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
/**
 * Flattens one matrix answer into a comma-joined string, tagging each comma-separated entry of
 * answer1 to answer12 with its column number and skipping blank fields. Example: answer1 "a,b" and
 * answer3 "c", with the rest blank, give "1-a,1-b,3-c". Every field must be non-null because trim
 * is called on it.
 */
public String getmatrixanswer(Matrixanswers MA){
	StringBuffer buffer=new StringBuffer();
	List<String> stringList = new ArrayList();

	if(!MA.answer1.trim().equals("")){
		String temp=MA.answer1;
		// Only the blank check trims. The parts keep their spaces, so " a" becomes "1- a", and
		// empty parts from ",," are dropped.
		String[] answer1 = temp.split(",");
		for (int i=0;i<answer1.length;i++){
			if (!answer1[i].equals("")) {
				stringList.add("1-"+answer1[i]);
			}
		}
	}
	if (!MA.answer2.trim().equals("")) {
		String temp=MA.answer2;
		String[] answer1 = temp.split(",");
		for (int i=0;i<answer1.length;i++){
			if (!answer1[i].equals("")) {
				stringList.add("2-"+answer1[i]);
			}
		}
	}
	if (!MA.answer3.trim().equals("")) {
		String temp=MA.answer3;
		String[] answer1 = temp.split(",");
		for (int i=0;i<answer1.length;i++){
			if (!answer1[i].equals("")) {
				stringList.add("3-"+answer1[i]);
			}
		}
	}
	if (!MA.answer4.trim().equals("")) {
		String temp=MA.answer4;
		String[] answer1 = temp.split(",");
		for (int i=0;i<answer1.length;i++){
			if (!answer1[i].equals("")) {
				stringList.add("4-"+answer1[i]);
			}
		}
	}
	if (!MA.answer5.trim().equals("")) {
		String temp=MA.answer5;
		String[] answer1 = temp.split(",");
		for (int i=0;i<answer1.length;i++){
			if (!answer1[i].equals("")) {
				stringList.add("5-"+answer1[i]);
			}
		}
	}
	if (!MA.answer6.trim().equals("")) {
		String temp=MA.answer6;
		String[] answer1 = temp.split(",");
		for (int i=0;i<answer1.length;i++){
			if (!answer1[i].equals("")) {
				stringList.add("6-"+answer1[i]);
			}
		}
	}
	if (!MA.answer7.trim().equals("")) {
		String temp=MA.answer7;
		String[] answer1 = temp.split(",");
		for (int i=0;i<answer1.length;i++){
			if (!answer1[i].equals("")) {
				stringList.add("7-"+answer1[i]);
			}
		}
	}
	if (!MA.answer8.trim().equals("")) {
		String temp=MA.answer8;
		String[] answer1 = temp.split(",");
		for (int i=0;i<answer1.length;i++){
			if (!answer1[i].equals("")) {
				stringList.add("8-"+answer1[i]);
			}
		}
	}if (!MA.answer9.trim().equals("")) {
		String temp=MA.answer9;
		String[] answer1 = temp.split(",");
		for (int i=0;i<answer1.length;i++){
			if (!answer1[i].equals("")) {
				stringList.add("9-"+answer1[i]);
			}
		}
	}if (!MA.answer10.trim().equals("")) {
		String temp=MA.answer10;
		String[] answer1 = temp.split(",");
		for (int i=0;i<answer1.length;i++){
			if (!answer1[i].equals("")) {
				stringList.add("10-"+answer1[i]);
			}
		}
	}if (!MA.answer11.trim().equals("")) {
		String temp=MA.answer11;
		String[] answer1 = temp.split(",");
		for (int i=0;i<answer1.length;i++){
			if (!answer1[i].equals("")) {
				stringList.add("11-"+answer1[i]);
			}
		}
	}if (!MA.answer12.trim().equals("")) {
		String temp=MA.answer12;
		String[] answer1 = temp.split(",");
		for (int i=0;i<answer1.length;i++){
			if (!answer1[i].equals("")) {
				stringList.add("12-"+answer1[i]);
			}
		}
	}
	// Entries are joined with commas and no trailing separator; with no entries the result is an
	// empty string.
	for (int i = 0; i < stringList.size(); i++) {
		if (i == 0) {
			buffer.append(stringList.get(i));
		} else {
			buffer.append("," + stringList.get(i));
		}
	}
return buffer.toString();
}
	/**
	 * Joins the non-blank option1 to option12 of a fill-in-the-blank row into one comma-separated
	 * plain-text string. Each option is trimmed, parsed as HTML to drop tags and entities, and
	 * trimmed again. For example, option1 "<b>cat</b>" and option2 "dog" give "cat,dog". Every
	 * option must be non-null.
	 */
	public String getfillingtheblack(ReportQuestionAnswersDetail RQD){
		StringBuffer buffer=new StringBuffer();
		List<String> stringList = new ArrayList();

		if(!RQD.option1.trim().equals("")){
			stringList.add(Html.fromHtml(RQD.option1.trim()).toString().trim());
		}
		if (!RQD.option2.trim().equals("")) {
			stringList.add(Html.fromHtml(RQD.option2.trim()).toString().trim());
		}
		if (!RQD.option3.trim().equals("")) {
			stringList.add(Html.fromHtml(RQD.option3.trim()).toString().trim());
		}
		if (!RQD.option4.trim().equals("")) {
			stringList.add(Html.fromHtml(RQD.option4.trim()).toString().trim());
		}
		if(!RQD.option5.trim().equals("")){
			stringList.add(Html.fromHtml(RQD.option5.trim()).toString().trim());
		}
		if (!RQD.option6.trim().equals("")) {
			stringList.add(Html.fromHtml(RQD.option6.trim()).toString().trim());
		}
		if (!RQD.option7.trim().equals("")) {
			stringList.add(Html.fromHtml(RQD.option7.trim()).toString().trim());
		}
		if (!RQD.option8.trim().equals("")) {
			stringList.add(Html.fromHtml(RQD.option8.trim()).toString().trim());
		}if(!RQD.option9.trim().equals("")){
			stringList.add(Html.fromHtml(RQD.option9.trim()).toString().trim());
		}
		if (!RQD.option10.trim().equals("")) {
			stringList.add(Html.fromHtml(RQD.option10.trim()).toString().trim());
		}if (!RQD.option11.trim().equals("")) {
			stringList.add(Html.fromHtml(RQD.option11.trim()).toString().trim());
		}if (!RQD.option12.trim().equals("")) {
			stringList.add(Html.fromHtml(RQD.option12.trim()).toString().trim());
		}
		for(int i=0;i<stringList.size();i++){
			if (i == 0) {
				buffer.append(stringList.get(i));
			} else {
				buffer.append("," + stringList.get(i));
			}
		}
		return buffer.toString();
	}



	@Override
	public void onResume(){
		super.onResume();
		// The view takes focus so that its key listener receives the back key.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of a back press is acted on, so one press removes the fragment
				// once; returning true consumes that event.
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					mainActivity.hideNavigation();
					mainActivity.removeCurrentFragment();
					mainActivity.navigationShown=false;
					return true;
				}
				return false;
			}
		});
	}
	/**
	 * Posts a form request for one page of question rows starting at counterQA, with test, student
	 * and language taken from Global. Global.profileDetail must already be set, because its id is
	 * read when the parameters are built.
	 */
	public void getQuestionAnswerReport(final String counterQA){

		Log.e("counterQA",counterQA);
		StringRequest request = new StringRequest(Request.Method.POST, Constant.TEST_ANALYSES_QUESTION_ANSWER_URL, new Response.Listener< String >() {
			@Override
			public void onResponse(String response) {

				Log.e("questionAnswer",response);
				// The parsed page replaces the previous one before initAdapter reads it.
				reportQuestionAnswersDetail=JSONUtils.getQuestionAnswerReport(response);
				if (!counterQA.equals("0")) { // a later page: only the first one and the matrix keys are counted
					initAdapter();
				} else if (processflag == 1) {

					if (progressbar != null) {
						progressbar.dismiss();
					}
					processflag = 0;
					initAdapter();
				} else {
					processflag++;
					initAdapter();

				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse( VolleyError error ) {

				if (!counterQA.equals("0")) return; // a later page is not counted either
				if (processflag == 1) {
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
			protected Map< String, String > getParams() {
				Map< String, String > params = new HashMap<>();
				Log.v("testid",Global.testid);
				Log.v("studentid",Global.profileDetail.id );
				Log.v("languageid",Global.testlang);
				Log.v("offset",counterQA);
				params.put("testid", Global.testid);
				params.put("studentid",Global.profileDetail.id );
				params.put("languageid",Global.testlang);
				params.put("offset",counterQA);
				return params;
			}

			@Override
			public Map< String, String > getHeaders() throws AuthFailureError {
				Map< String, String > headers = new HashMap <>();
				headers.put("Content-Type", "application/x-www-form-urlencoded");
				return headers;
			}
		};
		// Any response cached under the URL is dropped before the request is queued.
		AppController.getInstance().getRequestQueue().getCache().remove(Constant.TEST_ANALYSES_QUESTION_ANSWER_URL);
		AppController.getInstance().addToRequestQueue( request);
	}
	/**
	 * Posts only the test id and fetches matrix answers for the whole test in one response, which
	 * is stored in MAD for initAdapter.
	 */
	public void getAnswerMatrix(){

		StringRequest request = new StringRequest(Request.Method.POST, Constant.TEST_ANSWER_MATRIX_URL, new Response.Listener< String >() {
			@Override
			public void onResponse(String response) {

				MAD=JSONUtils.getMatrixAnswers(response);
				// If the first page has already been counted, this response is the second one. It
				// closes the dialog and reruns initAdapter so the stored page gets its matrix
				// answers. Otherwise the first page has not come yet and will apply MAD when it
				// arrives.
				if (processflag == 1) {

					if (progressbar != null) {
						progressbar.dismiss();
					}
					processflag = 0;
					initAdapter();

				} else {
					processflag++;

				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse( VolleyError error ) {

				// A failure still counts, so the dialog still closes. MAD stays null, and matrix
				// rows keep the answers the question response gave them.
				if (processflag == 1) {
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
			protected Map< String, String > getParams() {
				Map< String, String > params = new HashMap<>();
				Log.v("testid",Global.testid);
				params.put("testid", Global.testid);

				return params;
			}

			@Override
			public Map< String, String > getHeaders() throws AuthFailureError {
				Map< String, String > headers = new HashMap <>();
				headers.put("Content-Type", "application/x-www-form-urlencoded");
				return headers;
			}
		};
		AppController.getInstance().getRequestQueue().getCache().remove(Constant.TEST_ANSWER_MATRIX_URL);
		AppController.getInstance().addToRequestQueue( request);
	}


}

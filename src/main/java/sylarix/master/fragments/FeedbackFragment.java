/*
 * Collects a subject and a message from two text fields and posts them, together with
 * Global.StudentID, as a form-encoded POST to the feedback endpoint once both fields are non-empty
 * and the connectivity check passes. The progress dialog built in onCreateView is the one
 * SubmitFeedback shows, and both Volley callbacks dismiss it. On success the parsed reply is
 * stored in registerResponse, and showMessage then either shows a success toast and clears the
 * form by clicking reset, or shows the server's result text. The dialog is built with the activity
 * saved in onAttach, which the fragment lifecycle calls before onCreateView.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import sylarix.master.json.RegisterResponse;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class FeedbackFragment  extends Fragment {
	EditText etsubject,etcontent;
	Button send,reset;
	private MainActivity mainActivity;
	ProgressDialog progressbar;
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_feedback,container,false);
		// One dialog serves every submission, so repeated sends reuse this instance rather than
		// stacking new ones.
		progressbar = new ProgressDialog(mainActivity);
		progressbar.setMessage("Getting Data...");
		progressbar.setIndeterminate(false);
		progressbar.setCancelable(false);
		etsubject = (EditText) rootView.findViewById(R.id.etsubject);
		etcontent = (EditText) rootView.findViewById(R.id.etcontent);
		send = (Button) rootView.findViewById(R.id.btsend);
		reset = (Button) rootView.findViewById(R.id.btreset);
		send.setTypeface(Global.AppsFont);
		reset.setTypeface(Global.AppsFont);
		etsubject.setTypeface(Global.AppsFont);
		etcontent.setTypeface(Global.AppsFont);
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both fields are checked before the flag is read, so each empty field gets its
				// own error marker in one tap. The test is equals(""), so text made only of spaces
				// counts as filled in.
				boolean logCheck = true;
				if (etsubject.getText().toString().equals("")) {
					etsubject.setError("Enter Subject");
					logCheck = false;
				}
				if (etcontent.getText().toString().equals("")) {
					etcontent.setError("Enter Content");
					logCheck = false;
				}
				if (logCheck) {

					// When offline, only the toast appears; nothing is queued and the typed text
					// stays for a later retry.
					if(Global.ConnectionDetector.isInternetAvailble()){
						SubmitFeedback();
					}
					else {
						Toast.makeText(getActivity().getApplicationContext(), Constant.Neterror, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				etcontent.setText("");
				etsubject.setText("");
			}
		});
		return rootView;
	}

	/**
	 * Uses its own local progressbar, which shadows the field, so this dialog is independent of
	 * the one SubmitFeedback shows; onPreExecute shows it and onPostExecute dismisses it after
	 * doInBackground returns.
	 */
	protected void InsertFeedBack() {
		new AsyncTask<Void, Void, Void>() {
			private ProgressDialog progressbar;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try {
					progressbar = new ProgressDialog(getActivity());
					progressbar.setMessage("Submitting Feedback...");
					progressbar.setIndeterminate(false);
					progressbar.setCancelable(false);
					progressbar.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				try {
					if (progressbar != null) {
						progressbar.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}

		}.execute();

	}

	@Override
	public void onResume() {
		super.onResume();
		if (!Global.menuStatic) {
			// When Global.menuStatic is false the title comes from AppController's setTitle with
			// index 11; otherwise the fixed text "Feedback" is used.
			mainActivity.setTitle(
					AppController.getInstance().setTitle(11));

		}else{
			mainActivity.setTitle("Feedback");
		}
	}
	@Override
	public void onAttach(Activity activity) {
		mainActivity = (MainActivity) activity;
		// Hides the activity's finish view as soon as the fragment attaches; nothing in this
		// fragment makes it visible again.
		mainActivity.finish.setVisibility(View.GONE);
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {

		super.onDetach();

	}
	private RegisterResponse registerResponse;
	protected void showMessage() {
		// If registerResponse is null, no toast appears, but the caller still dismisses the
		// dialog.
		if(registerResponse!=null){
			// Substring match, so any result text containing "success" counts. performClick runs
			// the reset listener, which empties both fields.
			if(registerResponse.result.contains("success")){
				Toast.makeText(getActivity().getApplicationContext(), "Feedback submitted successfully", Toast.LENGTH_SHORT).show();
				reset.performClick();
			}
			else{
				Toast.makeText(getActivity(), registerResponse.result, Toast.LENGTH_SHORT).show();
			}
		}
	}
	public void SubmitFeedback() {
		// The dialog is not cancelable, so it stays up until one of the two callbacks below
		// dismisses it.
		progressbar.show();

		StringRequest strReq = new StringRequest(Request.Method.POST,
				Constant.INSERT_FEEDBACK, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				registerResponse = JSONUtils
						.InsertFeedback(response);
				// The message is shown first and the dialog dismissed after, both on the response
				// callback.
				showMessage();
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
				Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show(); // the feedback was not stored
			}
		}) {

			@Override
			protected Map<String, String> getParams() {
				// Posting parameters to feedback url
				Map<String, String> params = new HashMap<String, String>();

				// Volley calls getParams when it builds the request body, so the field values are
				// read then, not when strReq is created.
				params.put("studentid",
						Global.StudentID);
				params.put("description", etcontent.getText().toString());
				params.put("subject", etsubject.getText().toString());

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
		AppController.getInstance().addToRequestQueueSpecial(strReq);

	}
}

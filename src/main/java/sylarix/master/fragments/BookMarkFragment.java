/*
 * Lets a student pick a language that has bookmarks and opens BookMarkDetailFragment for it. On
 * creation it POSTs the profile id to the bookmark-language endpoint, parses the reply into
 * BookmarkLanguagesDetail entries and fills the spinner through SpinAdapter. Each selection
 * records the chosen id and whether that entry has a bookmark count. The button navigates only
 * when that flag is set and the parsed list is non-empty.
 */
package sylarix.master.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.master.R;
import sylarix.master.adapter.SpinAdapter;
import sylarix.master.json.BookmarkLanguagesDetail;
import sylarix.master.json.JSONUtils;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class BookMarkFragment extends Fragment {
	private Spinner spinnerLanguage;
	private SpinAdapter spinnerArrayAdapter;
	private BookmarkLanguagesDetail[] languageDetails;
	String selectedLanguageID;
	Button btviewbookmark;
	ProgressDialog progressbar;
	/**
	 * Starts true, so until a selection is reported the button's outcome rests only on
	 * languageDetails.
	 */
	boolean flag = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bookmark, container,
				false);
		spinnerLanguage = (Spinner) view.findViewById(R.id.spiLanguage);
		btviewbookmark = (Button) view.findViewById(R.id.btviewbookmark);

		btviewbookmark.setTypeface(Global.AppsFont);
		// Without a non-empty profile id no request is made; languageDetails stays null and the
		// button only shows the toast.
		if (Global.profileDetail.id != null
				&& Global.profileDetail.id.length() > 0)
			getLanguege();
		spinnerLanguage
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View itemView,
							int position, long id) {
						BookmarkLanguagesDetail selectedCompany = (BookmarkLanguagesDetail) spinnerArrayAdapter
								.getItem(position);
						selectedLanguageID = selectedCompany.id;
						// A null or empty bookmarkcount marks the entry as having no bookmarks.
						// For example, a count of "" sets flag false, while "3" sets it true.
						if (selectedCompany.bookmarkcount != null
								&& selectedCompany.bookmarkcount.length() > 0) {
							flag = true;
						} else {
							flag = false;
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		btviewbookmark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag && languageDetails != null
						&& languageDetails.length > 0) {
					BookMarkDetailFragment fragment = new BookMarkDetailFragment();
					Bundle args = new Bundle();
					args.putString("languageid", selectedLanguageID);
					fragment.setArguments(args);
					FragmentTransaction fragmentTransaction = getActivity()
							.getSupportFragmentManager().beginTransaction();
					// Using add rather than replace stacks the detail over this fragment in
					// frame_container, and the back stack entry lets Back remove it again.
					fragmentTransaction.add(R.id.frame_container, fragment);
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.commit();
				} else {
					Toast.makeText(getActivity(), "Bookmark not available",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		return view;
	}

	public void getLanguege() {
		progressbar = new ProgressDialog(getActivity());
		progressbar.setMessage("User Authentication...");
		progressbar.setIndeterminate(false);
		// The dialog cannot be cancelled, so it stays up until one of the two listeners dismisses
		// it.
		progressbar.setCancelable(false);
		progressbar.show();

		StringRequest testmarkremark = new StringRequest(Request.Method.POST,
				Constant.BOOKMARK_LANGUAGE_URL,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						// Each response builds a new adapter over the parsed array, which also
						// becomes the list the button checks.
						languageDetails = JSONUtils.getBookmarkLanguage(response);

						spinnerArrayAdapter = new SpinAdapter(getActivity(),
								android.R.layout.simple_spinner_item,
								languageDetails, TypeOfData.BookmarkLanguages);

						spinnerLanguage.setAdapter(spinnerArrayAdapter);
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

					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				// The only form field is studentid, read from the profile at the moment the
				// request body is built.
				Map<String, String> params = new HashMap<String, String>();

				params.put("studentid", Global.profileDetail.id);
				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				Map<String, String> params = new HashMap<String, String>();

				// Declares the form-encoded body that getParams produces.
				params.put("Content-Type", "application/x-www-form-urlencoded");

				return params;
			}

		};
		// The request starts only once it is queued through the app-wide AppController queue; the
		// dialog shown above covers the wait.
		AppController.getInstance().addToRequestQueue(testmarkremark);
	}
}

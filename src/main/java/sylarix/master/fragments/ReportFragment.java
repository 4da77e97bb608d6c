/*
 * Shows a student's test reports in two lists, completed tests and missed tests, with a spinner
 * choosing which list is visible. Each list pages through a form-encoded POST endpoint. Scrolling
 * to the last row sends the current row count as the offset, and the response rows are appended to
 * that list's backing ArrayList before its adapter is notified. Pull-to-refresh clears both lists
 * and reloads from offset 0. The toolbar search sets a filter string that only the completed-test
 * request sends. onAttach must run before onCreateView, because the view setup and every request
 * use the stored MainActivity.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.adapter.ListAdapter;
import sylarix.master.adapter.SpinAdapter;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.LanguagesDetail;
import sylarix.master.json.MissTestReportDetail;
import sylarix.master.json.ReportDetail;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    private Spinner spinnerLanguage;
    /**
     * Dialog for getReportList; each request creates a new one, and it is dismissed on response,
     * on error and in onResume.
     */
    private ProgressDialog progressbar;
    /**
     * Dialog for getMissTestReportList; it is shown at once and dismissed when that request
     * answers or fails.
     */
    private ProgressDialog progressbar1;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Each flag drops to false when a page is requested and returns to true only when a page with
     * rows arrives, so after an empty page or an error that list asks for no further pages.
     */
    boolean loading = true, loading2 = true; // each list pages on its own
    private ListView list;
    private ListAdapter listAdapter;
    private ListAdapter listAdapter2;
    private ListView list2;
    FragmentManager fm;
    int webserviceid = 0;
    /**
     * Backing list for listAdapter; responses append to it, and refresh, search submit and search
     * close clear it.
     */
    List<ReportDetail> arrayList = new ArrayList<>();
    private SpinAdapter spinnerArrayAdapter;
    private LanguagesDetail[] languageDetails;
    MainActivity mainActivity;
    private MissTestReportDetail[] missedtestreportDetails;
    /**
     * Backing list for listAdapter2, cleared only by onRefresh.
     */
    List<MissTestReportDetail> testreport;
    /**
     * No-data panel, driven only by the completed-test response.
     */
    RelativeLayout no_data;
    /**
     * Search text sent as the filter parameter of getReportList; the empty string means no filter.
     */
    String newtext = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is not invoked, so the search
        // action would not be set up.
        setHasOptionsMenu(true);
        Global.isSearch = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_report, container, false);

        testreport = new ArrayList<>();

        spinnerLanguage = rootView.findViewById(R.id.spiLanguage);
        // mainActivity comes from onAttach, which runs before this method.
        fm = mainActivity.getSupportFragmentManager();
        no_data = rootView.findViewById(R.id.ll_nodata);

        // Only the name of each entry is set; positions 0 and 1 are the two cases handled in
        // onItemSelected below.
        languageDetails = new LanguagesDetail[2];
        LanguagesDetail Language1 = new LanguagesDetail();
        Language1.name = "Complete Test";

        LanguagesDetail Language2 = new LanguagesDetail();
        Language2.name = "Missed Test";

        languageDetails[0] = Language1;
        languageDetails[1] = Language2;

        list = (ListView) rootView.findViewById(R.id.list);
        list2 = (ListView) rootView.findViewById(R.id.list2);

        spinnerArrayAdapter = new SpinAdapter(mainActivity, android.R.layout.simple_spinner_item,
                languageDetails, TypeOfData.Languages);
        spinnerLanguage.setAdapter(spinnerArrayAdapter);

        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.PackageBg,
                R.color.buttonclick);

        // The adapters wrap the backing lists, so appending to arrayList or testreport and then
        // calling notifyDataSetChanged is how rows reach the screen.
        listAdapter = new ListAdapter(mainActivity, arrayList, TypeOfData.Report, fm);
        list.setAdapter(listAdapter);

        listAdapter2 = new ListAdapter(mainActivity, testreport, TypeOfData.missedtest, fm);
        list2.setAdapter(listAdapter2);

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe refresh is allowed only while the first visible row's top edge is at or
                // below the list's top, so a downward pull inside a scrolled list scrolls instead
                // of refreshing.
                int topRowVerticalPosition = (list == null || list.getChildCount() == 0) ?
                        0 : list.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
                // The number of rows shown down to the bottom edge doubles as the next offset; for
                // example, firstVisibleItem 15 and visibleItemCount 5 with 20 rows loaded gives
                // offset "20".
                int lastVisible = firstVisibleItem + visibleItemCount;
                String offset = String.valueOf(lastVisible);
                // An empty list sends no request. The flag is cleared before the call so that
                // further scroll events during the request do not send duplicates.
                if (lastVisible == totalItemCount && totalItemCount != 0) {
                    if (loading) {
                        loading = false;
                        getReportList(offset);
                    }
                }
            }
        });


        list2.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same paging rule as the first list, but with loading2 and the missed-test
                // request, so the two lists page independently.
                int topRowVerticalPosition = (list2 == null || list2.getChildCount() == 0) ?
                        0 : list2.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
                int lastVisible = firstVisibleItem + visibleItemCount;
                String offset = String.valueOf(lastVisible);
                if (lastVisible == totalItemCount && totalItemCount != 0) {
                    if (loading2) {
                        loading2 = false;
                        getMissTestReportList(offset);
                    }
                }
            }
        });


        // Moves the refresh spinner to 24dp from the top, converted to pixels for this screen.
        mSwipeLayout.setProgressViewOffset(false, 0,
                (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                                        .getDisplayMetrics()));

        // The spinner stays on until the first response or error calls setRefreshing(false).
        mSwipeLayout.setRefreshing(true);
        // The profile is requested before the first pages, because both requests read
        // Global.profileDetail.id when their parameters are built.
        AppController.getInstance().getProfile();
        getMissTestReportList(String.valueOf(0));
        getReportList(String.valueOf(0));


        spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only visibility switches; each list keeps its rows and paging state while
                // hidden.
                switch (position) {
                    case 0:
                        list.setVisibility(View.VISIBLE);
                        list2.setVisibility(View.GONE);

                        break;
                    case 1:
                        list2.setVisibility(View.VISIBLE);
                        list.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.findItem(R.id.action_search).setVisible(true);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Ties the search view to the activity's searchable configuration from SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setIconified(true);
        SearchView.SearchAutoComplete searchTextView = (SearchView.SearchAutoComplete)
                searchView.findViewById(R.id.search_src_text);
        searchTextView.setHintTextColor(getResources().getColor(R.color.black));
        searchTextView.setTextColor(getResources().getColor(R.color.black));
        searchTextView.setBackgroundResource(R.drawable.underline);
        ImageView search = (ImageView) searchView.findViewById(R.id.search_button);
        search.setImageResource(R.drawable.ic_searching);
        ImageView close = (ImageView) searchView.findViewById(R.id.search_close_btn);
        close.setImageResource(R.drawable.ic_close_button);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the search clears the completed-test rows, empties the filter and
                // reloads that list from offset 0 unfiltered; the missed-test list is left as it
                // is.
                arrayList.clear();
                listAdapter.notifyDataSetChanged(); // the list shows it emptied, whatever comes back
                EditText edtSeach = (EditText) searchView.findViewById(R.id.search_src_text);
                edtSeach.setText("");
                searchView.clearFocus();
                searchView.setIconifiedByDefault(true);
                searchView.setIconified(true);
                newtext = "";
                getReportList(String.valueOf(0));
            }
        });

        ImageView mag = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        // Reflection writes private fields of TextView and SearchView to change the cursor
        // drawable and tint the hint icon. Any failure skips the rest of the block and only prints
        // the stack trace.
        try {
            Field searchField = TextView.class.getDeclaredField("mCursorDrawableRes");
            searchField.setAccessible(true);
            searchField.set(searchTextView, R.drawable.cursor);
            Field field = SearchView.class.getDeclaredField("mSearchHintIcon");
            field.setAccessible(true);
            Drawable originalDrawable = (Drawable) field.get(searchView);
            originalDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A non-empty query replaces the completed-test rows with page 0 for that filter.
                // Later pages send the same filter, because getParams reads newtext each time a
                // request is built.
                newtext = query;
                if ((newtext != null) && !(newtext.equals(""))) {
                    Log.e("newtext", newtext);
                    arrayList.clear();
                    listAdapter.notifyDataSetChanged();
                    getReportList(String.valueOf(0));
                }
                // Returning false keeps the SearchView's default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return false;
            }
        });

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.requestFocus();

            }
        });

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismisses any getReportList dialog left over from before the fragment resumed.
        if (progressbar != null) {
            progressbar.dismiss();
        }
        // The title comes from AppController entry 3 unless Global.menuStatic is set, in which
        // case it is fixed to "Analytics".
        if (!Global.menuStatic) {
            mainActivity.setTitle(AppController.getInstance().setTitle(3));
        } else {
            mainActivity.setTitle("Analytics");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before anything else uses it, because onCreateView and every request build views
        // and dialogs from this activity. The cast fails for any other host activity.
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onRefresh() {
        // Refresh resets the filter and both lists, then reloads page 0 of each.
        arrayList.clear();
        newtext = "";
        testreport.clear();
        listAdapter.notifyDataSetChanged(); // both lists show it emptied, whatever comes back
        listAdapter2.notifyDataSetChanged();
        AppController.getInstance().getProfile();
        getMissTestReportList(String.valueOf(0));
        getReportList(String.valueOf(0));

    }

    public void getReportList(final String counter) {

        // Each call replaces the field with a new dialog, so onResume and the callbacks dismiss
        // only the latest one.
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        Log.e("counter", counter);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.TEST_COMPLETE_REPORT_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (progressbar != null)
                    progressbar.dismiss();

                ReportDetail[] reportDetails = JSONUtils.getReportDetail(response);
                // Rows are appended, never replaced; callers that restart at offset 0 clear
                // arrayList first.
                if (reportDetails != null) arrayList.addAll(Arrays.asList(reportDetails));
                // loading returns to true only when rows arrive. On null or an empty array the
                // flag stays false and this list stops paging.
                if (reportDetails != null && reportDetails.length > 0) {
                    no_data.setVisibility(View.GONE);
                    loading = true;
                    listAdapter.notifyDataSetChanged();
                } else {
                    // The no-data panel appears only for an empty first page, so running out of
                    // rows while paging keeps the existing rows visible.
                    if (counter.equals("0")) {
                        no_data.setVisibility(View.VISIBLE);
                    }
                }
                // Both requests stop the spinner, so it stops on whichever of them answers first.
                mSwipeLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the rows and the loading flag are left unchanged.
                mSwipeLayout.setRefreshing(false);
                if (progressbar != null)
                    progressbar.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Log.v("filter", newtext);
                Log.v("studentid", Global.profileDetail.id);
                Log.v("offset", counter);
                params.put("studentid", Global.profileDetail.id);
                params.put("offset", counter);
                params.put("filter", newtext);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The map from getParams is form-encoded into the POST body.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    public void getMissTestReportList(final String counter) {

        progressbar1 = new ProgressDialog(mainActivity);
        progressbar1.setMessage("Getting Data...");
        progressbar1.setIndeterminate(false);
        progressbar1.setCancelable(false);
        progressbar1.show();
        Log.e("countermissed", counter);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.TEST_MISS_REPORT_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (progressbar1 != null)
                    progressbar1.dismiss();
                // Same append-and-rearm rule as getReportList, but without the no-data panel.
                missedtestreportDetails = JSONUtils.getMissedTestReportDetail(response);
                if (missedtestreportDetails != null) testreport.addAll(Arrays.asList(missedtestreportDetails));
                if (missedtestreportDetails != null && missedtestreportDetails.length > 0) {
                    loading2 = true;
                    listAdapter2.notifyDataSetChanged();
                }
                mSwipeLayout.setRefreshing(false);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeLayout.setRefreshing(false);
                if (progressbar1 != null)
                    progressbar1.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Only the student id and the offset are sent; the search text never reaches this
                // endpoint.
                params.put("studentid", Global.profileDetail.id);
                params.put("offset", counter);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);

    }
}

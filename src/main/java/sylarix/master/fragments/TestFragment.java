/*
 * Shows the logged-in student's tests as a paged, searchable and filterable list, and decides,
 * when a test is tapped, whether it can be started, resumed, retaken, or is completed, missed or
 * still scheduled. onCreateView wires the list, pull-to-refresh, scroll paging and a right-hand
 * filter drawer. getTestList posts the student id, offset, search text and filter values, then
 * appends the returned tests to arrayList, which backs listAdapter. A tap runs getProfile, then
 * passwordCheckedTest, then listClick, which parses the test window and the server time into
 * fields. Next, retest or isTestAvailable sets the start flags and calls getProgressTest, whose
 * response opens TestInstructionFragment through startTest. The filter spinners only exist once
 * getCourseandPackage has answered, and fields such as selectedTest, startfrom, instructionTimer
 * and the time values carry state from one step to the next.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import paymentgateway.payUMoney.PayuMoneyMainActivity;
import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.adapter.ListAdapter;
import sylarix.master.json.CourseTest;
import sylarix.master.json.ExamTestDetail;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.LoginResponse;
import sylarix.master.json.PackageTest;
import sylarix.master.json.RegisterResponse;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnRefreshListener so the pull-down gesture calls onRefresh, which reloads the list
 * from offset 0.
 */
public class TestFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Host activity, assigned in onAttach before onCreateView runs; it supplies the fragment
     * manager, dialog and toast context, and Logout.
     */
    MainActivity mainActivity;
    /**
     * Filter action from the options menu, assigned in onCreateOptionsMenu; the Apply, Clear and
     * search handlers change its icon and visibility, so they depend on the menu having been
     * built.
     */
    MenuItem filteritem;
    FragmentManager fm;
    /**
     * Parsed reply of erasePastData; showMessage reads it to decide whether to restart the test.
     */
    private LoginResponse eraseResponse;
    RelativeLayout no_data;
    Button btn_apply;
    Button btn_clearall;
    private ListView list;
    private ProgressDialog progressbar;
    private SwipeRefreshLayout mSwipeLayout;
    private View rootView;
    private ListAdapter listAdapter;
    RegisterResponse registerresult;
    /**
     * Passed to the instruction screen as "start": isTestAvailable sets "1" for a test whose
     * incomplete id matches (a resume) and "0" for a fresh start.
     */
    String startfrom;
    String isAllowDailyTiming;
    String duration1;
    List<CourseTest> courseTestList;
    String[] courseNameList;
    String[] testSeriesNameList;
    CourseTest[] courselist;
    PackageTest[] packagelist;
    int webserviceid = 0;
    /**
     * Combined "date time" strings built in listClick from the selected test's start and end
     * fields.
     */
    String examStartTime = "";
    String examEndTime = "";
    /**
     * Server time taken from the latest test-list response; each page overwrites it, and listClick
     * parses it as the current moment.
     */
    String currentTime = "";
    Date startTime = null;
    Date endTime = null;
    /**
     * Despite the names, these hold seconds since midnight from convertHHMMSStoLong, e.g. 09:30:15
     * gives 9*3600 + 30*60 + 15 = 34215; daily-timing tests compare only these.
     */
    long startTimeInHour = 0;
    long endTimeInHour = 0;
    long todayTimeInHour = 0;
    Date todayTime;
    List<PackageTest> packageTestList;
    /**
     * Scroll-paging guard: the scroll listener sets it false before requesting a page, and a
     * response with at least one test sets it true again, so each page is requested once.
     */
    boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    int counter = 0;
    /**
     * Backing list for listAdapter; fetches from offset 0 start with it cleared, while later pages
     * are appended to it.
     */
    List<ExamTestDetail> arrayList = new ArrayList<>();
    /**
     * Spinner-aligned lists: index 0 holds an "All" entry with id "0", followed by the server
     * items, so a spinner position maps straight to an id.
     */
    List<CourseTest> courseTestList1;
    List<PackageTest> packageTestList1;
    /**
     * Search text sent as the "filter" parameter; empty means no text filter.
     */
    String newtext = "";
    String search = "";
    /**
     * Filter values sent with each list request; "" for category and "0" for series and course
     * mean no filter.
     */
    String testCategory = "";
    String testSeries = "0";
    String course = "0";
    /**
     * Sent to the instruction screen as "instructiontimer"; set to "1" when a test is opened
     * before its start or after its past data is erased.
     */
    String instructionTimer = "0";
    ListView listviewfilter;
    Spinner spTestCategory;
    Spinner spTestSeries;
    Spinner spTestCourse;
    LinearLayout list_test;
    /**
     * Test the user tapped; the profile check, listClick, retest, isTestAvailable, getProgressTest
     * and startTest all read it, so it must be set first.
     */
    ExamTestDetail selectedTest;
    DrawerLayout l_testfragment;
    String[] testCategoryList;
    MyListAdapter adapter;
    PopupWindow popupWindow;

    boolean servercall ;
    /**
     * Copy of the selected test's id, set in listClick and sent by erasePastData.
     */
    String testId;
    /**
     * One-element array that MyListAdapter uses as its data, so the filter drawer shows exactly
     * one row holding all three spinners.
     */
    String[] size;

    SearchView searchView;


    /**
     * Turns on the options menu so onCreateOptionsMenu runs and adds the search and filter
     * actions; the Global flags mark both as in use on this screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        Global.isSearch = true;
        Global.isFilter = true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.fragment_test, container, false);
        Global.isSearch = true;
        Global.isFilter = true;

        list = (ListView) rootView.findViewById(R.id.list);

        // mainActivity must already be set by onAttach, or this line throws.
        fm = mainActivity.getSupportFragmentManager();
        no_data = (RelativeLayout) rootView.findViewById(R.id.ll_nodata);
        // Looks up the drawer, buttons and filter list, and creates the empty spinner lists that
        // getCourseandPackage fills.
        initView();
        servercall = false;


        mSwipeLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        // Add Color
        mSwipeLayout.setColorSchemeResources(R.color.PackageBg,
                R.color.buttonclick);
        // The adapter holds arrayList itself, so later addAll or clear followed by
        // notifyDataSetChanged is enough to refresh the rows.
        listAdapter = new ListAdapter(mainActivity, arrayList, TypeOfData.Test,fm);
        list.setAdapter(listAdapter);


        // Spinner labels: Apply subtracts one from the position, so "All" (0) becomes "" and
        // "Custom" and "Dynamic" become "0" and "1".
        testCategoryList = new String[]{"All" ,"Custom" ,"Dynamic"};
        size = new String[]{"1"};
        // Loads the course and package choices for the filter drawer; it runs alongside the first
        // page request.
        getCourseandPackage();

        // The first page is only requested when a profile with an id is loaded, because
        // getTestList sends Global.profileDetail.id as the student id.
        if (Global.profileDetail != null && !Global.profileDetail.id.equals("")) {

            // Moves the refresh spinner 24dp down so it is visible while the first page loads.
            mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                            .getDisplayMetrics()));
            mSwipeLayout.setRefreshing(true);

            getTestList("" + 0);
        }

        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Top edge of the first visible row, or 0 for an empty list; pull-to-refresh is
                // only enabled when that row is not scrolled up, so the gesture does not steal
                // list scrolling.
                int topRowVerticalPosition = (list == null || list
                        .getChildCount() == 0) ? 0 : list.getChildAt(0)
                        .getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
                // Fires when the last row is on screen; the next offset is the number of rows so
                // far, e.g. first 10 + visible 5 with 15 rows gives offset "15".
                if (firstVisibleItem + visibleItemCount == totalItemCount
                        && totalItemCount != 0) {
                    String offset =  String.valueOf(firstVisibleItem + visibleItemCount);
                    if (loading == true) {
                        loading = false;
                        getTestList(offset);
                    }
                }
            }
        });

        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spTestCategory == null) return; // the filters never came (the course and package request failed)

                // Position minus one gives the category code, e.g. "Dynamic" at position 2 gives
                // "1" and "All" at position 0 gives "-1", which is turned into "".
                testCategory = String.valueOf(spTestCategory.getSelectedItemPosition()- 1);
                if(testCategory.equals("-1"))
                {
                    testCategory = "";
                }
                // Spinner positions index the "All"-prefixed lists, so position 0 yields the id
                // "0" (no filter).
                testSeries = packageTestList1.get(spTestSeries.getSelectedItemPosition()).id;
                course = courseTestList1.get(spTestCourse.getSelectedItemPosition()).courseId;

                // Applying filters drops any search text and clears the rows, so the reload from
                // offset 0 replaces the list instead of extending it.
                newtext = "";
                arrayList.clear();
                getTestList(String.valueOf(0));
                // The icon shows whether any filter is active; all three at their "All" values
                // count as cleared.
                if(testCategory.equals("") && testSeries.equals("0") && course.equals("0"))
                {
                    filteritem.setIcon(R.drawable.ic_filter_clear);

                }
                else
                {
                    filteritem.setIcon(R.drawable.ic_filter_apply);
                }


                l_testfragment.closeDrawer(Gravity.END);

            }
        });

        btn_clearall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spTestCategory == null) return; // the filters never came (the course and package request failed)

                // Resets to the same values the "All" selections produce, then clears the rows at
                // once so the old results vanish while the new page loads.
                testCategory = "";
                testSeries = "0";
                course = "0";
                arrayList.clear();
                newtext = "";
                listAdapter.notifyDataSetChanged();
                spTestCategory.setSelection(0);
                spTestSeries.setSelection(0);
                spTestCourse.setSelection(0);
                filteritem.setIcon(R.drawable.ic_filter_clear);

                mSwipeLayout.setRefreshing(true);
                getTestList(String.valueOf(0));

                l_testfragment.closeDrawer(Gravity.END);

            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The row's test is fetched from the adapter and passed through the profile check
                // before anything opens.
                selectedTest = (ExamTestDetail) listAdapter.getItem(i);
                getProfile(selectedTest);

            }
        });

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.findItem(R.id.action_search).setVisible(true);

        filteritem = menu.findItem(R.id.action_filter);
        filteritem.setVisible(true);


        // Binds the search action to the activity's searchable configuration and lets it use the
        // full toolbar width.
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setIconified(true);

        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(this.getResources().getColor(R.color.black));
        searchAutoComplete.setTextColor(this.getResources().getColor(R.color.black));
        searchAutoComplete.setBackgroundResource(R.drawable.underline);

        ImageView searchBtn = (ImageView) searchView.findViewById(R.id.search_button);
        searchBtn.setImageResource(R.drawable.ic_searching);

        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_button);

        // Replaces the close button's action: it empties the query and the rows and reloads from
        // offset 0, keeping the drawer filters, and shows the filter action again.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                arrayList.clear();
                EditText mEditView = (EditText) searchView.findViewById(R.id.search_src_text);
                mEditView.setText("");
                newtext = "";
                searchView.clearFocus();
                searchView.setIconifiedByDefault(true);
                searchView.setIconified(true);
                filteritem.setVisible(true);
                getTestList(String.valueOf(0));
            }
        });

        ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        // Reflection reaches private fields to set the cursor drawable and tint the hint icon; if
        // a field is absent on the platform, the exception is caught and printed and the default
        // look remains.
        try {
            Field cursorDrawable =  TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawable.setAccessible(true);
            cursorDrawable.set(searchAutoComplete, R.drawable.cursor);

            Field f = SearchView.class.getDeclaredField("mSearchHintIcon");
            f.setAccessible(true);
            Drawable mSearchHintIcon = (Drawable) f.get(searchView);
            mSearchHintIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // Searching happens only on submit; an empty submission leaves the list as it is, and
        // returning false lets the SearchView carry out its default submit handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {

                newtext = newText;
                if(newtext != null && !newtext.equals("")) {

                    Log.e("newtext", newtext);

                    arrayList.clear();
                    getTestList(String.valueOf(0));
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                filteritem.setVisible(false);
                return false;
            }
        });

        // Expanding the search field hides the filter action, so search and drawer filters are not
        // used together on screen.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filteritem.setVisible(false);
                searchView.requestFocus();

            }
        });

        // The drawer is locked closed in initView, so this action is the only way to open it; the
        // call toggles it on each tap.
        filteritem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                if(!l_testfragment.isDrawerOpen(Gravity.END))
                {
                    l_testfragment.openDrawer(Gravity.END);
                }
                else
                {
                    l_testfragment.closeDrawer(Gravity.END);
                }

                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();


        // Treated as handled, because the item's click listener has already toggled the drawer.
        if (id == R.id.action_filter) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run after rootView is inflated. Locking the drawer closed stops swipe gestures from
     * opening it, and the two filter lists start empty so getCourseandPackage can put "All" at
     * index 0.
     */
    private void initView(){

        list = (ListView) rootView.findViewById(R.id.list);
        no_data = (RelativeLayout) rootView.findViewById(R.id.ll_nodata);
        mSwipeLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_container);

        btn_apply = (Button) rootView.findViewById(R.id.btn_apply);
        btn_clearall = (Button) rootView.findViewById(R.id.btn_clearall);
        list_test = (LinearLayout) rootView.findViewById(R.id.list_test);

        l_testfragment = (DrawerLayout) rootView.findViewById(R.id.l_testfragment);

        l_testfragment.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        listviewfilter = (ListView) rootView.findViewById(R.id.list_slidermenuright);
        courseTestList1 = new ArrayList<>();
        packageTestList1 = new ArrayList<>();

    }

    /**
     * Called after the erase reply arrives. A result containing "success" in any case restarts the
     * test with the instruction timer on, while any other result is shown as a toast; nothing
     * happens before a reply exists.
     */
    protected void showMessage() {

        if (eraseResponse !=  null) {

            if (eraseResponse.result.toLowerCase().contains("success")) {
                instructionTimer = "1";
                getProgressTest();
            } else {
                Toast.makeText(getActivity(), eraseResponse.result, Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * Works only after listClick has filled the time fields. A matching completed id blocks the
     * test, a matching incomplete id resumes it with startfrom "1", and any other test is checked
     * against its window and starts with "0". Every path that opens the test goes through
     * getProgressTest.
     */
    private void isTestAvailable(){


        if(selectedTest.compeletetestid.equals(selectedTest.id)){

            Toast.makeText(mainActivity.getApplicationContext(), "You have completed this test", Toast.LENGTH_SHORT).show();

        }
        else if(selectedTest.incompeletetestid.equals(selectedTest.id)){
            // Resume path: the instruction screen receives "1" so it continues the existing
            // attempt.
            startfrom = "1";
            // daily timing test: only the time of day is compared
            if(selectedTest.testtype.equals("2") && selectedTest.allowdailytiming.equals("1")) {
                if(!(todayTimeInHour < endTimeInHour)){ // before the start the instructions count down (below)

                    Toast.makeText(getActivity(), "Sorry! your test time is expired", Toast.LENGTH_SHORT).show();

                    return;
                }
                // Before the daily start time the test still opens, with a countdown, e.g. start
                // 09:00:00 (32400) and now 08:45:00 (31500) gives 31500 < 32400.
                if (todayTimeInHour < startTimeInHour){
                    instructionTimer = "1";
                    getProgressTest();
                }
                else{
                    // Between the daily start and end times, any missed marker from the server
                    // blocks the test; otherwise it opens once a profile id and test id exist.
                    if(!selectedTest.missedtest.equals("") ||
                            (selectedTest.testtype.equals("2") &&
                                    todayTimeInHour > endTimeInHour)){

                        Toast.makeText(mainActivity.getApplicationContext(), "You have missed this test", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        if (Global.profileDetail != null && Global.profileDetail.id != null && !selectedTest.id.equals("")) {
                            getProgressTest();
                        }
                    }
                }
            }
            else{

                // Tests without daily timing compare full timestamps: any missed marker, or a type
                // "2" test whose current time lies outside [start, end], counts as missed.
                if(!selectedTest.missedtest.equals("") ||
                        (selectedTest.testtype.equals("2") &&
                                !((todayTime.getTime() >= startTime.getTime() &&
                                        todayTime.getTime() <= endTime.getTime())))){

                    Toast.makeText(mainActivity.getApplicationContext(), "You have missed this test", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(selectedTest.testtype.equals("2") && todayTime.getTime() <= startTime.getTime()){
                        instructionTimer = "1";
                        getProgressTest();
                    }
                    else{
                        if (Global.profileDetail != null && Global.profileDetail.id != null && !selectedTest.id.equals("")) {
                            getProgressTest();
                        }
                    }
                }
            }
        }
        else{

            // Daily-timing tests that are not in progress are checked here against full
            // timestamps, not time of day.
            if(selectedTest.testtype.equals("2") && selectedTest.allowdailytiming.equals("1")) {
                // Inclusive window: the test is available from the exact start moment up to and
                // including the end moment.
                boolean available = todayTime.getTime() >= startTime.getTime()  &&
                        todayTime.getTime() <= endTime.getTime();
                if(available){

                    if(selectedTest.testtype.equals("2") && startTime.getTime() > todayTime.getTime() &&
                            (startTime.getTime() >= todayTime.getTime())){

                        instructionTimer = "1";
                        startfrom = "0";
                        getProgressTest();

                    }
                    else{
                        if(!selectedTest.missedtest.equals("") ||
                                (selectedTest.testtype.equals("2") &&
                                        !(  todayTime.getTime() <= endTime.getTime() ||
                                                (todayTime.getTime() < endTime.getTime() )))){

                            Toast.makeText(mainActivity.getApplicationContext(), "You have missed this test", Toast.LENGTH_SHORT).show();
                        }
                        else{

                            // Fresh attempt, so the instruction screen starts from the beginning.
                            startfrom = "0";

                            if (Global.profileDetail != null && Global.profileDetail.id != null && !selectedTest.id.equals("")) {
                                getProgressTest();
                            }

                        }
                    }
                }
                else
                {
                    // Outside the window no request is made; the user only sees that the test is
                    // scheduled.
                    Toast.makeText(getActivity(), "Test Is Schedule", Toast.LENGTH_SHORT).show();

                }
            }
            else{

                // test has not started yet
                if(selectedTest.testtype.equals("2") && startTime.getTime() > todayTime.getTime() &&
                        (startTime.getTime() >= todayTime.getTime())){
                    startfrom = "0";
                    instructionTimer = "1";
                    getProgressTest();

                }
                else{
                    // For type "2" the negated condition reduces to now being after the end, e.g.
                    // end 10:00:00 and now 10:05:00 means missed; any non-empty missed marker has
                    // the same effect for every type.
                    if(!selectedTest.missedtest.equals("") ||
                            (selectedTest.testtype.equals("2") &&
                                    !(  todayTime.getTime() <= endTime.getTime() ||
                                            (todayTime.getTime() < endTime.getTime() )))){

                        Toast.makeText(mainActivity.getApplicationContext(), "You have missed this test", Toast.LENGTH_SHORT).show();
                    }
                    else{

                        startfrom = "0";

                        if (Global.profileDetail != null && Global.profileDetail.id != null && !selectedTest.id.equals("")) {
                            getProgressTest();
                        }

                    }
                }
            }
        }
    }

    /**
     * Sends the student id and testId both in the query string and as form fields. A reply is
     * parsed with the login-response parser and passed to showMessage, which may restart the test;
     * a failure only closes the progress dialog if one exists. testId must have been set by
     * listClick.
     */
    public void erasePastData() {

        StringRequest restartTestRequest = new StringRequest(
                Request.Method.POST, Constant.ERASE_TESTDATA+"?studentid="
                + Global.StudentID + "&testid=" + testId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {

                        eraseResponse = JSONUtils.Login(result);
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
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to server url
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.StudentID);
                params.put("testid", testId);
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(restartTestRequest);

    }

    /**
     * Re-reads the profile before a test opens and replaces Global.profileDetail with it. Nothing
     * happens when the device is offline, the password is empty or the request fails. A stored
     * hash that differs from the profile password's hash logs out; enable "0" logs out, "3" shows
     * the concurrent-user message, and any other value continues to passwordCheckedTest.
     */
    public void getProfile(final ExamTestDetail exam) {

        try {
            StringRequest profileRequest = new StringRequest(Request.Method.POST, Constant.PROFILE_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Global.profileDetail = JSONUtils.getProfile(response);
                    if (Global.ConnectionDetector.isInternetAvailble()) {

                        if(Global.profileDetail.password != null && !Global.profileDetail.password.equals(""))
                        {

                            // When no hash is stored (Global.pass is null), the comparison is
                            // skipped and the enable checks decide.
                            if(Global.pass != null && !Global.pass.equals(PayuMoneyMainActivity.hashCal(Global.profileDetail.password))){
                                mainActivity.Logout();
                            }
                            else{

                                if (Global.profileDetail.enable.equals("0")) {
                                    AppController.getInstance().Logout();
                                }
                                else if(Global.profileDetail.enable.equals("3"))
                                {
                                    if(Global.profileDetail.concurrentuser != null) {
                                        Toast.makeText(mainActivity, Global.profileDetail.concurrentuser, Toast.LENGTH_LONG).show();
                                        Log.e("concurrentuser", "" + Global.profileDetail.concurrentuser);

                                    }
                                    else
                                    {
                                        Toast.makeText(mainActivity, "wait for some time", Toast.LENGTH_LONG).show();

                                    }
                                }
                                else {
                                    passwordCheckedTest(exam);
                                }
                            }
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters to server url
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("studentid", Global.StudentID);
                    return params;
                }

                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }
            };


            AppController.getInstance().addToRequestQueue(profileRequest);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Handles tests that still have attempts left. A completed test, or a type "2" test whose
     * start is still ahead, asks whether to erase past data; confirming calls erasePastData, whose
     * reply restarts the test through showMessage. Every other case goes to isTestAvailable.
     */
    public void retest(){
        // daily timing test: only the time of day is compared
        if(selectedTest.testtype.equals("2") && selectedTest.allowdailytiming.equals("1")) {
            // Strict daily window, e.g. start 09:00:00 (32400), end 11:00:00 (39600), now 10:00:00
            // (36000) passes; at exactly 09:00:00 the scheduled toast is shown instead.
            if(todayTimeInHour > startTimeInHour && todayTimeInHour < endTimeInHour){
                // Inside this window the type "2" clause is false, so only a missed marker blocks
                // the test.
                if(!selectedTest.missedtest.equals("") ||
                        (selectedTest.testtype.equals("2") &&
                                !(  todayTimeInHour <= endTimeInHour ||
                                        (todayTimeInHour < endTimeInHour )))){

                    Toast.makeText(mainActivity.getApplicationContext(), "You have missed this test", Toast.LENGTH_SHORT).show();

                }
                else{
                    if(selectedTest.compeletetestid.equals(selectedTest.id)){

                        // completed test: offer to erase the past data

                        new android.app.AlertDialog.Builder(getActivity())
                                .setMessage("Do you want to Erase Past Data?")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        erasePastData();
                                        // For a secure test, confirming also resets its stored
                                        // attempt marker to 0 through replaceHashValue.
                                        if (selectedTest.securetest.equalsIgnoreCase("1")) {
                                            replaceHashValue(selectedTest);
                                        }


                                    }
                                })
                                .setNegativeButton(android.R.string.no, null).show();
                    }
                    else {
                        isTestAvailable();
                    }
                }
            }
            else{
                Toast.makeText(getActivity(), "Test Is Schedule", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            // A type "2" test whose start is still in the future asks straight away whether to
            // erase past data.
            if(selectedTest.testtype.equals("2") && (startTime.getTime() > todayTime.getTime()
                    && startTime.getTime() >= todayTime.getTime())) {

                    new android.app.AlertDialog.Builder(getActivity())
                            .setMessage("Do you want to Erase Past Data?")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    erasePastData();
                                    if (selectedTest.securetest.equalsIgnoreCase("1")) {
                                        replaceHashValue(selectedTest);
                                    }


                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();
            }
            else{

                // Same missed rule as isTestAvailable: any missed marker, or a type "2" test with
                // the current time after its end.
                if(!selectedTest.missedtest.equals("") ||
                        (selectedTest.testtype.equals("2") &&
                                !(  todayTime.getTime() <= endTime.getTime() ||
                                        (todayTime.getTime() < endTime.getTime() )))){

                    Toast.makeText(mainActivity.getApplicationContext(), "You have missed this test", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(selectedTest.compeletetestid.equals(selectedTest.id)){

                        new android.app.AlertDialog.Builder(getActivity())
                                .setMessage("Do you want to Erase Past Data?")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        erasePastData();
                                        if (selectedTest.securetest.equalsIgnoreCase("1")) {
                                            replaceHashValue(selectedTest);
                                        }


                                    }
                                })
                                .setNegativeButton(android.R.string.no, null).show();

                    }
                    else {
                        isTestAvailable();
                    }
                }
            }
        }
    }

    /**
     * Collapses the search field, stores the test in Global.currenttest, and passes its details
     * plus startfrom, instructionTimer and currentTime to the instruction screen. That screen is
     * added on top of frame_container with a back-stack entry, so pressing back returns to this
     * list.
     */
    public  void startTest(){


        if(searchView != null)
        {
            searchView.setIconified(true);
        }
        TestInstructionFragment testFragment = new TestInstructionFragment();
        Bundle bundle = new Bundle();

        Global.currenttest = selectedTest;



        bundle.putString("duration",selectedTest.duration);
        bundle.putString("totalquestions", selectedTest.totalquestions);
        bundle.putString("totalmarks", selectedTest.totalmarks);
        bundle.putString("testname", selectedTest.testname);
        bundle.putString("instructionid", selectedTest.instructionid);
        Log.d("Test instructionid",selectedTest.instructionid);


        // These three come from fragment state set by listClick, isTestAvailable or showMessage,
        // not from the test object.
        bundle.putString("start",startfrom);
        bundle.putString("instructiontimer",instructionTimer);
        bundle.putString("currenttime",currentTime);
        bundle.putString("language", selectedTest.MultipleLanguage);
        bundle.putString("testid",selectedTest.id);
        bundle.putString("testtype",selectedTest.testtype);
        bundle.putString("test_subject", selectedTest.subject);
        bundle.putString("test_start_time", selectedTest.starttime);
        bundle.putString("test_end_time", selectedTest.endtime);
        bundle.putString("test_end_date", selectedTest.enddate);
        bundle.putString("test_start_date", selectedTest.startdate);
        bundle.putString("test_remaining_time",selectedTest.remainingtime);


        testFragment.setArguments(bundle);
        FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        // Uses add rather than replace, so this fragment stays underneath the instruction screen.
        transaction.add(R.id.frame_container, testFragment);
        transaction.commit();

    }

    @Override
    public void onResume() {
        super.onResume();

        // The title comes from AppController unless Global.menuStatic is set, in which case a
        // fixed "Tests" is used.
        if(!Global.menuStatic) {
            mainActivity.setTitle(AppController.getInstance().setTitle(2));

        }
        else
        {
            mainActivity.setTitle("Tests");
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes any progress dialog so it is not left over a screen the user has left.
        if (progressbar != null) {

            progressbar.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressbar != null) {
            progressbar.dismiss();
            progressbar = null;
        }
    }

    /**
     * Pull-to-refresh clears the rows and the search text but keeps the drawer filters, and hides
     * the list container until the reply decides what to show.
     */
    @Override
    public void onRefresh() {

        arrayList.clear();
        newtext = "";
        list_test.setVisibility(View.GONE);
        getTestList(String.valueOf(0));
    }

    @Override
    public void onAttach(android.app.Activity activity) {
        // The cast means this fragment can only be hosted by MainActivity; any other host throws
        // ClassCastException.
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }


    /**
     * Shows the refresh spinner and posts the profile id and selected test id. Any successful
     * reply is stored in registerresult and then opens the instruction screen, while an error only
     * stops the spinner.
     */
    public void getProgressTest() {

        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));

        // Showing progress indicator
        mSwipeLayout.setRefreshing(true);

        StringRequest testProRequest = new StringRequest(
                Request.Method.POST, Constant.TEST_PROGRESS_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String result) {

                        registerresult = JSONUtils.getProgressTest(result);

                        // The reply is not inspected here; reaching this point is enough to open
                        // the test.
                        startTest();

                        mSwipeLayout.setRefreshing(false);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                mSwipeLayout.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to server url
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.profileDetail.id);

                params.put("testid", selectedTest.id);

                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Drops any cached Volley entry under this URL before queueing, so a stored reply is not
        // reused.
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.TEST_PROGRESS_URL);
        AppController.getInstance().addToRequestQueue(testProRequest);
    }


    /**
     * counter is the row offset as a string, and "0" marks a first page. Each reply appends its
     * tests, resets the paging guard when rows came back, and shows the empty view when a first
     * page has none. It also records every returned test id in the secure-test map.
     */
    public void getTestList( final String counter){

        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);

        Log.e("count", counter);

        // The list is shown before the reply arrives; an empty first page hides it again.
        list.setVisibility(View.VISIBLE);
        list_test.setVisibility(View.VISIBLE);

        StringRequest testRequest = new StringRequest(
                Request.Method.POST, Constant.TEST_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String result) {

                        Log.e("TEST_RESPONSE:", result);
                        if (progressbar != null) {
                            progressbar.dismiss();
                        }

                        ExamTestDetail[] tests =JSONUtils.getTest(result);

                        // Every page overwrites the server time, so listClick uses the time from
                        // the most recent reply.
                        currentTime = JSONUtils.GetCurrentDate(result);

                        arrayList.addAll(Arrays.asList(tests));

                        Log.e("arraylist", "" + Arrays.asList(tests));

                        // After a scroll-triggered fetch, an empty page leaves loading false, so
                        // scrolling requests nothing more, e.g. 20 tests in total and the page at
                        // offset 20 returns none.
                        if (tests != null && tests.length > 0) {

                            no_data.setVisibility(View.GONE);

                            loading = true;

                            listAdapter.notifyDataSetChanged();

                        } else if (counter.equals("0")) {

                            arrayList.clear();
                            list.setVisibility(View.GONE);
                            list_test.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);

                        }

                        // Loads the saved map and adds each new test id with 0, keeping existing
                        // values, e.g. {A=1} plus a page with A and B becomes {A=1, B=0}; the
                        // result is saved back.
                        Global.secureTestMap = AppController.getInstance().getHashMap();


                        for (int i=0;i<tests.length;i++){

                            if (!Global.secureTestMap.containsKey(tests[i].id)) {

                                Global.secureTestMap.put(tests[i].id, 0);
                                }

                        }

                        Log.e("securetestdata",""+Global.secureTestMap);

                        AppController.getInstance().saveMap(Global.secureTestMap);

                        mSwipeLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                mSwipeLayout.setRefreshing(false);
                if (progressbar != null) {
                    progressbar.dismiss();
                }

            }
        }) {
            // Volley builds the body when the request is sent, so the current search and filter
            // fields are what go out.
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to server url
                Map<String, String> params = new HashMap<String, String>();

                Log.v("studentid", Global.profileDetail.id);
                Log.v("offset", counter);
                Log.v("filter", newtext);

                Log.v("packageid", testSeries);
                Log.v("testcategory", testCategory);
                Log.v("course", course);

                params.put("studentid", Global.profileDetail.id);
                params.put("offset", counter);
                params.put("filter", newtext);

                params.put("packageid", testSeries);
                params.put("testcategory", testCategory);
                params.put("course", course);

                Log.e("testingtest",testCategory +" " +testSeries+" "+course);
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;

            }
        };
        AppController.getInstance().addToRequestQueue(testRequest);
    }

    /**
     * A single reply carries both courses and packages. Each is turned into a name array with
     * "All" at index 0 and appended to the spinner-aligned lists, then MyListAdapter is set on the
     * drawer list, which creates the spinners. On failure a network-error toast appears and the
     * spinners stay null, so Apply and Clear return early.
     */
    public void getCourseandPackage(){

        StringRequest studentPackageCourseRequest = new StringRequest(
                Request.Method.POST, Constant.PACKAGE_COURSE_TEST,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String studentcourseresult) {
                        Log.e("COURSE_RESPONSE:", studentcourseresult);
                        CourseTest[]   courseTests = JSONUtils.getCourseTest(studentcourseresult);

                        courseTestList = new ArrayList<>();
                        courseTestList.addAll(Arrays.asList(courseTests));
                        courselist = new CourseTest[courseTests.length + 1];
                        courseNameList = new String[courseTestList.size() + 1];

                        CourseTest allCourses = new CourseTest();
                        allCourses.courseId = "0";
                        allCourses.CourseName = "All";

                        courselist[0] = allCourses;
                        // initView created these lists empty, so the "All" entry lands at index 0,
                        // matching spinner position 0.
                        courseTestList1.add(allCourses);
                        courseNameList[0] = "All";

                        // Adding at i+1 appends after "All", e.g. courses X and Y give [All, X, Y]
                        // and the names {"All", "X", "Y"}.
                        for (int i = 0; i < courseTestList.size(); i++) {
                            courseTestList1.add(i+1, courseTestList.get(i));
                        }

                        for (int i = 0; i < courseTestList1.size(); i++) {
                            courseNameList[i] = courseTestList1.get(i).CourseName;
                        }


                        // Packages are parsed from the same reply string as the courses and follow
                        // the same "All"-first layout.
                        PackageTest[]  packageTests = JSONUtils.getPackageTest(studentcourseresult);
                        packageTestList = new ArrayList<>();
                        packageTestList.addAll(Arrays.asList(packageTests));
                        packagelist = new PackageTest[packageTests.length + 1];
                        testSeriesNameList = new String[packageTestList.size() + 1];

                        PackageTest allPackages = new PackageTest();
                        allPackages.id = "0";
                        allPackages.name = "All";

                        packagelist[0] = allPackages;
                        packageTestList1.add(allPackages);
                        testSeriesNameList[0] = "All";

                        for (int i = 0; i < packageTestList.size(); i++) {
                            packageTestList1.add(i+1, packageTestList.get(i));
                        }

                        for (int i = 0; i < packageTestList1.size(); i++) {
                            testSeriesNameList[i] = packageTestList1.get(i).name;
                        }





                      // The one-element size array makes the drawer show a single row that holds
                      // the category, series and course spinners.
                      adapter = new MyListAdapter(mainActivity,size,testCategoryList, testSeriesNameList, courseNameList);

                        listviewfilter.setAdapter(adapter);


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mainActivity.getApplicationContext(), Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }){

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to server url
                Map<String, String> params = new HashMap<String, String>();

                Log.v("studentid", Global.profileDetail.id);
                params.put("studentid", Global.profileDetail.id);

                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };


        AppController.getInstance().addToRequestQueue(studentPackageCourseRequest);
    }

    /**
     * Data comes only from the size array, so the row count equals its length. Each getView call
     * inflates a new row and points the fragment's spinner fields at it, so Apply and Clear read
     * whichever row was built last.
     */
    public class MyListAdapter extends ArrayAdapter<String> {


        private final Activity context;
        private final String[] size;
        private final String[] testcategory;
        private final String[] coursenamelist;
        private final String[] testseriesnamelist;




        public MyListAdapter(Activity context,String[] size, String[] testcategory,  String[] testseriesnamelist,  String[] coursenamelist) {

            // The row count comes from size; the three label arrays only fill the spinners.
            super(context, R.layout.my_testfilter_list, size);

            this.context = context;
            this.size = size;
            this.testcategory  = testcategory;
            this.testseriesnamelist = testseriesnamelist;
            this.coursenamelist = coursenamelist;



        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // Views are not recycled, so a rebuilt row starts with fresh spinners at position 0.
            View rowView = inflater.inflate(R.layout.my_testfilter_list, null, true);

            spTestCategory = (Spinner)rowView.findViewById(R.id.sp_testcategory);
            spTestCourse = (Spinner)rowView.findViewById(R.id.sp_course);
            spTestSeries = (Spinner)rowView.findViewById(R.id.sp_testseries);

            // A null label array leaves that spinner without an adapter, so it shows nothing.
            if (testcategory != null) {
                ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, testcategory);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spTestCategory.setAdapter(adapter);

            }

            if (coursenamelist != null) {
                ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, coursenamelist);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spTestCourse.setAdapter(adapter);
            }

            if (testseriesnamelist != null) {
                ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, testseriesnamelist);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spTestSeries.setAdapter(adapter);
            }

            return rowView;

        }
    }

    /**
     * When the test has an exam key flag of "1" and a non-empty key, a dialog asks for the key.
     * Only an exact, case-sensitive match closes it and continues to listClick, while a wrong
     * entry marks the field with an error. Tests without a key go straight to listClick.
     */
    public void passwordCheckedTest(final ExamTestDetail exam) {

        if (exam.isexamkey != null && exam.isexamkey.equals("1") && exam.examkey != null && !exam.examkey.equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            LayoutInflater inflater = (LayoutInflater) mainActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog, null);

            TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
            dialog_title.setText(exam.testname);

           final TextInputEditText edittext1 = (TextInputEditText) view.findViewById(R.id.edittext1);
            final TextInputLayout pass=(TextInputLayout)view.findViewById(R.id.pass);
            builder.setView(view);

            final AlertDialog dialog = builder.create();

            Button dialog_button = (Button) view
                    .findViewById(R.id.dialog_button);

            dialog_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = edittext1.getText().toString();

                    // Empty input is rejected even before it is compared with the key.
                    if(!edittext1.getText().toString().isEmpty() && exam.examkey.equals(s)){

                        dialog.dismiss();
                        listClick(exam);

                    }
                    else{
                        pass.setError("please enter correct password");
                    }

                }
            });

            edittext1.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Typing at least one character hides the error shown after a wrong key.
                    if(s.length()>0)
                    {
                        pass.setErrorEnabled(false);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }

            });

            dialog.show();
        }
        else {
       listClick(exam);

        }
    }
    /**
     * Reads the saved attempt map from the "MyVariables" preferences key "map" (missing means
     * "{}", an empty map), sets this test's entry to 0 and saves it through AppController. If
     * parsing throws, the empty map created first is used.
     */
    public void replaceHashValue(ExamTestDetail test){

        Map<String, Integer> outputMap = new HashMap<String, Integer>();
        SharedPreferences pSharedPref = mainActivity.getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
        if (pSharedPref != null) {
            try {
                String jsonString = pSharedPref.getString("map", (new JSONObject()).toString());
                Gson gson = new Gson();
                Type type = new TypeToken<HashMap<String, Integer>>() {}.getType();
                outputMap = gson.fromJson(jsonString, type);
                Log.e("outputMap", "" + outputMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Map.replace is only available from API 24
        if(Build.VERSION.SDK_INT > 23) {
            // On API 24 and later, replace only changes an id already in the map, e.g. {T1=1} with
            // T1 becomes {T1=0}; on older versions, put also adds a missing id.
            outputMap.replace(test.id, 0); // 0 for Not given attemptedhash
        }
        else {
            outputMap.put(test.id, 0); // 0 for Not given attemptedhash
        }
        AppController.getInstance().saveMap(outputMap);
    }
    /**
     * Turns "HH:mm:ss" into seconds since midnight, e.g. 14:05:30 gives 50400 + 300 + 30 = 50730;
     * fewer than three parts or a non-number returns 0.
     */
    long convertHHMMSStoLong(String time) {

        try {
            String[] units = time.split(":");
            int hours = Integer.parseInt(units[0]);
            int minutes = Integer.parseInt(units[1]);
            int seconds = Integer.parseInt(units[2]);
            return 3600 * hours + 60 * minutes + seconds;
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Parses the test's start, end and the server time with the "yyyy-MM-dd HH:mm:ss" pattern,
     * then reduces each to seconds since midnight for daily-timing checks. If parsing fails, the
     * stack trace is printed and the time fields keep their earlier values. When online, it sets
     * testId and chooses between the attempt check and isTestAvailable.
     */
    public void listClick(ExamTestDetail exam){

         selectedTest=selectedTest = exam= selectedTest;
        examStartTime = selectedTest.startdate + " " + selectedTest.starttime;
        examEndTime = selectedTest.enddate + " " + selectedTest.endtime;

        // startTime, endTime and currentTime to - HH:MM:SS
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm:ss");


        try {
            startTime = simpleDateFormat.parse(examStartTime);
            endTime = simpleDateFormat.parse(examEndTime);
            todayTime = simpleDateFormat.parse(currentTime);

            // Formatting the parsed Date as "HH:mm:ss" keeps only the time of day, e.g. a start at
            // 09:30:00 becomes 34200.
            startTimeInHour = convertHHMMSStoLong(simpleDateFormat1.format(startTime));
            endTimeInHour = convertHHMMSStoLong(simpleDateFormat1.format(endTime));
            todayTimeInHour = convertHHMMSStoLong(simpleDateFormat1.format(todayTime));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (Global.ConnectionDetector.isInternetAvailble()) {
            testId = selectedTest.id;

            // If either count is missing, attempts are not checked and only the completion and
            // time rules decide.
            if (selectedTest.testcount.equals("") || selectedTest.TotalAttempt.equals("")) {

                isTestAvailable();
            }
            else{
                // Attempts remain while testcount < TotalAttempt + studentretest, e.g. 1 < 1 + 2
                // leads to retest, while a testcount of 3 shows the completed toast.
                if (Integer.parseInt(selectedTest.testcount) >= 0
                        && Integer.parseInt(selectedTest.TotalAttempt) >= 1
                        && (Integer.parseInt(selectedTest.testcount) < (Integer.parseInt(selectedTest.TotalAttempt) +
                        Integer.parseInt(selectedTest.studentretest)))){

                    retest();
                }
                else{

                    Toast.makeText(mainActivity.getApplicationContext(), "You have completed this test", Toast.LENGTH_LONG).show();
                }
            }

        }
        else {

            Toast.makeText(mainActivity.getApplicationContext(), Constant.Neterror, Toast.LENGTH_SHORT).show();

        }
    }

    private String getTimeInHourMinuteSecond(Date date){


        return  null;
    }
}

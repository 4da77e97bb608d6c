/*
 * Lists test packages that have not expired and opens a purchase screen for the one tapped. When
 * Global.showalltestseries is "1", a horizontal strip of courses, headed by an added "All" entry,
 * sits above the list, and tapping a course sets courseid and reloads the packages for it.
 * onCreateView and onRefresh both run the same sequence: fetch the configuration, fetch the
 * courses when in course mode, then fetch the packages. These Volley calls run independently and
 * share fields such as courseid, packagecourselist and the adapters. Package results are filtered
 * by end date against today before the list adapter is rebuilt.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.adapter.ListAdapter;
import sylarix.master.adapter.PackageCourseAdapter;
import sylarix.master.json.ConfigurationResponse;
import sylarix.master.json.Coursebuy;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.Packages;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.CustomSwipeToRefresh;
import sylarix.master.utils.Global;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackagesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    MainActivity mainActivity;
    private ListView listView;
    private List<Packages> packageList;
    private ListAdapter adapter;
    TextView tvdatanotavailable;
    /**
     * Last unfiltered server result. currentPackages holds the subset whose end date has not
     * passed and backs the list adapter.
     */
    Packages[] allPackages;
    List<Packages> currentPackages;
    private ConfigurationResponse configureresponse;
    /**
     * Course entries with the added "All" entry at index 0. Kept between responses, so it holds
     * whatever the last non-empty response built.
     */
    Coursebuy[] courselist;
    private CustomSwipeToRefresh mSwipeLayout;
    private PackageCourseAdapter courseadapter;
    /**
     * Backing list shared with courseadapter. It is cleared and refilled in place, so the adapter
     * must be notified after each change.
     */
    private List<Coursebuy> packagecourselist = new ArrayList<>();
    ImageView left, right;
    RecyclerView recyclerView;
    /**
     * Position last read from courseadapter by an arrow button.
     */
    int lastposition;
    LinearLayout ll_courselist;
    int currentPosition;
    /**
     * Course filter sent with every package request. "0" is the id given to the "All" entry; it is
     * set on start and again on each refresh.
     */
    String courseid = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_packages, container, false);
        packageList = new ArrayList<>();
        listView = (ListView) rootView.findViewById(R.id.list);
        tvdatanotavailable = (TextView) rootView.findViewById(R.id.datanotavailable);
        left = (ImageView) rootView.findViewById(R.id.leftarrow);
        right = (ImageView) rootView.findViewById(R.id.rightarrow);
        ll_courselist = (LinearLayout) rootView.findViewById(R.id.ll_courselist);
        mSwipeLayout = (CustomSwipeToRefresh) rootView.findViewById(R.id.swipe_container);

        packagecourselist = new ArrayList<>();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.l_course);
        // mainActivity is already set here because onAttach runs before onCreateView.
        courseadapter = new PackageCourseAdapter(packagecourselist, mainActivity);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(courseadapter);
        // Choosing a course hides the current list and shows the spinner until getPKGList's
        // response rebuilds the list for the new courseid.
        courseadapter.setOnItemClickListner(new PackageCourseAdapter.onItemClickListner() {
            @Override
            public void onClick(int position) {
                courseid = packagecourselist.get(position).getCourseId();
                listView.setVisibility(View.GONE);
                mSwipeLayout.setEnabled(true);
                mSwipeLayout.setRefreshing(true);
                getPKGList();
            }
        });
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.PackageBg, R.color.buttonclick);
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        mSwipeLayout.setRefreshing(true);
        // The configuration request is asynchronous, so the check below reads the value an earlier
        // response left in Global.showalltestseries, not this one.
        getConfiguration();
        // The course strip appears only when the flag equals "1". In that mode the list stays
        // hidden until getPKGList's response shows it.
        if (Global.showalltestseries != null && Global.showalltestseries.equals("1")) {
            ll_courselist.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            getcourse1();
            getPKGList();
        } else {
            ll_courselist.setVisibility(View.GONE);
            getPKGList();
        }
        // Refresh is enabled only when the list has no children or its first visible child's top
        // is at zero or greater. So pulling while scrolled down scrolls the list instead of
        // reloading.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int topRowVerticalPosition = (listView == null || listView.getChildCount() == 0) ?
                        0 : listView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting to the RecyclerView runs the scroll from the view's message queue, after
                // the work already queued there.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            currentPosition = courseadapter.getCurrentPosition();
                            // Scrolls to three items before the adapter's current position, e.g.
                            // from 7 to 4. If reading the position or scrolling throws, the strip
                            // scrolls back to the first item.
                            recyclerView.smoothScrollToPosition(currentPosition - 3);
                            Log.e("currentposition", "" + currentPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                            recyclerView.smoothScrollToPosition(0);
                        }
                    }
                });
            }
            });

        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        currentPosition = courseadapter.getCurrentPosition();
                        Log.e("currentposition", "" + currentPosition);
                        // Scrolls to three items after the adapter's current position, e.g. from 4
                        // to 7.
                        recyclerView.smoothScrollToPosition(currentPosition + 3);
                    }
                });
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Besides going into the bundle, the id, name and cost are also copied to Global
                // fields.
                Packages item = (Packages) adapter.getItem(position);

                BuyPackageFragment fragment_packadges = new BuyPackageFragment();
                Bundle args = new Bundle();
                args.putString("packageId", item.packageid);
                Global.PACKAGE_ID = item.packageid;
                args.putString("name", item.name);
                Global.PACKAGE_NAME = item.name;
                args.putString("packagecost", item.packagecost);
                Global.AMOUNT = item.packagecost;
                args.putString("Description", item.Description);
                args.putString("startdate", item.startdate);
                args.putString("enddate", item.enddate);
                args.putString("courseid", item.courseid);
                args.putString("ispublished", item.ispublished);
                args.putString("testid", item.testid);
                args.putString("totalexamination", item.totalexamination);
                args.putString("totalpractice", item.totalpractice);
                args.putString("totalvideo", item.totalvideo);
                args.putString("totaldocument", item.totaldocument);

                fragment_packadges.setArguments(args);
                FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // replace takes this list out of the container, and addToBackStack lets Back
                // restore it. Restoring recreates the view, so onCreateView's loads run again.
                fragmentTransaction.replace(R.id.frame_container, fragment_packadges);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        // Refreshes the profile through AppController. getPKGList's params read
        // Global.profileDetail.id, so a profile must already be present when that request builds
        // its params.
        AppController.getInstance().getProfile();
        return rootView;
    }

    /**
     * Returns true when e_date is on or before s_date; both are parsed as yyyy-MM-dd, giving
     * midnight of each day in the default time zone. getPKGList passes the package end date first
     * and today second, so an end date equal to today gives equal times and returns true. A null
     * or unparseable string makes parse throw, and the method returns false.
     */
    public boolean compareDate(String s_date, String e_date) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date myDate1 = sdf.parse(s_date);
            Date myDate2 = sdf.parse(e_date);
            long diff = myDate2.getTime();
            long diff2 = myDate1.getTime();
            if (diff <= diff2) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void onRefresh() {
        // Unlike the first load, a refresh in course mode resets the strip to the "All" entry
        // before fetching. It scrolls to the start, marks position 0 selected and sets courseid to
        // "0".
        AppController.getInstance().getProfile();
        getConfiguration();
        if (Global.showalltestseries != null && Global.showalltestseries.equals("1")) {
            ll_courselist.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            recyclerView.smoothScrollToPosition(0);
            courseadapter.selectedPosition = 0;
            courseadapter.notifyDataSetChanged();
            courseid = "0";
            getcourse1();
            getPKGList();
        } else {
            ll_courselist.setVisibility(View.GONE);
            getPKGList();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        this.mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Global.menuStatic picks the title: index 4 from AppController when false, the fixed text
     * when true.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!Global.menuStatic)
            mainActivity.setTitle(AppController.getInstance().setTitle(4));
        else
            mainActivity.setTitle("Buy Test Series");
    }

    public void getPKGList() {

        // Form-encoded POST carrying the student id and the selected course id.
        StringRequest req = new StringRequest(Request.Method.POST, Constant.PKG_URL_COURSE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonObject) {
                        allPackages = JSONUtils.getPackages(jsonObject);
                        Calendar calendar = Calendar.getInstance();
                        // Today is formatted with the same pattern compareDate parses, so both
                        // sides compare as midnight of their day.
                        String localtime = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
                        currentPackages = new ArrayList<Packages>();
                        currentPackages.clear();
                        // Keep only packages that have not expired yet
                        for (int i = 0; allPackages != null && i < allPackages.length; i++) {
                            boolean notExpired = compareDate(allPackages[i].enddate, localtime);
                            if (notExpired) {
                                currentPackages.add(allPackages[i]);
                            }
                        }
                        if (!currentPackages.isEmpty()) { // the packages not expired
                            tvdatanotavailable.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            tvdatanotavailable.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                        // A new adapter is built on every successful response, even an empty one,
                        // so an empty result clears the previous packages from the list.
                        adapter = new ListAdapter(mainActivity, currentPackages, TypeOfData.Packages);
                        listView.setAdapter(adapter);
                        mSwipeLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure stops the spinner but leaves the previous adapter and visibility
                // unchanged. In course mode the list may still be hidden from the course click.
                mSwipeLayout.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.profileDetail.id);
                params.put("courseid", courseid);
                Log.e("getPKGList", params.toString());

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(req);
    }

    public void getConfiguration() {
        StringRequest req = new StringRequest(Request.Method.POST, Constant.CONFIGURATION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonObject) {

                        configureresponse = JSONUtils.getConfiguration(jsonObject);
                        if (configureresponse != null) {
                            // Only a parsed response updates the global flag. A null parse or a
                            // network error leaves the previous value, which later loads and
                            // refreshes read.
                            Global.showalltestseries = configureresponse.showalltestseries;
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Removes any cache entry stored under the configuration URL before the request is queued.
        AppController.getInstance().getRequestQueue().getCache().remove(Constant.CONFIGURATION);

        AppController.getInstance().addToRequestQueue(req);

    }

    public void getcourse1() {

        StringRequest req = new StringRequest(Request.Method.POST, Constant.PACKAGE_COURSE_BUY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Coursebuy[] courseresponse = JSONUtils.getCourseBuy(response);
                        packagecourselist.clear();
                        if (courseresponse != null && courseresponse.length > 0) {
                            // First entry is the "All" course filter
                            courselist = new Coursebuy[courseresponse.length + 1];
                            Coursebuy course = new Coursebuy();
                            course.courseId = "0";
                            course.CourseName = "All";
                            courselist[0] = course;
                            for (int i = 1; i < courseresponse.length + 1; i++) {
                                courselist[i] = courseresponse[i - 1];
                            }
                        }
                        // Reads the field rather than the local result. With an empty or null
                        // parse, the strip is refilled from courselist as an earlier response left
                        // it, or stays empty if none did.
                        if (courselist != null && courselist.length > 0) {
                            packagecourselist.addAll(Arrays.asList(courselist));
                            courseadapter.notifyDataSetChanged();
                        }
                        // Here the not-available text follows the course result. getPKGList's own
                        // response may set it again.
                        if (courseresponse != null && courseresponse.length != 0) {
                            tvdatanotavailable.setVisibility(View.GONE);
                        } else {
                            tvdatanotavailable.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only stop the spinner. The course strip keeps its current items.
                mSwipeLayout.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The course request sends an empty form body.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(req);

    }
}

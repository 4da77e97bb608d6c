package sylarix.master;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.master.adapter.SingleSelectMainListAdapter;
import sylarix.master.adapter.SpinAdapter;
import sylarix.master.fragments.BookMarkDetailFragment;
import sylarix.master.fragments.DashBoardFragment1;
import sylarix.master.fragments.FeedbackFragment;
import sylarix.master.fragments.FragmentComparision;
import sylarix.master.fragments.FragmentDifficultyLevel;
import sylarix.master.fragments.FragmentReportQuestionAnswer;
import sylarix.master.fragments.FragmentReportTestAnalysis;
import sylarix.master.fragments.FragmentReportTimeInSubject;
import sylarix.master.fragments.FragmentSolutionNew;
import sylarix.master.fragments.FragmentTimeTakenInTopic;
import sylarix.master.fragments.InboxFragment;
import sylarix.master.fragments.NewsAndUpdatesFragment;
import sylarix.master.fragments.PackagesFragment;
import sylarix.master.fragments.ProfileFragment;
import sylarix.master.fragments.ReportCertificateFragment;
import sylarix.master.fragments.ReportFragment;
import sylarix.master.fragments.StudyMaterialFragment;
import sylarix.master.fragments.TestFragment;
import sylarix.master.json.ConfigurationResponse;
import sylarix.master.json.Course;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.ReportSpinList;
import sylarix.master.json.UpdateCourse;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;
import sylarix.master.utils.JsonUtils;
import sylarix.master.utils.MenuModel;
import sylarix.master.utils.VolleyPostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The host of every screen after log in: toolbar, drawer of the server's menu, and the fragment container. */
public class MainActivity extends AppCompatActivity {

    // the course picked in the change-course dialog (written by SingleSelectMainListAdapter)
    public static String courseid = "", courseName = "";
    // the report picker in the toolbar, filled by FragmentReportDetails
    public Spinner reportType;
    public ReportSpinList[] itemList;
    public SpinAdapter reportAdapter;
    public boolean navigationShown;
    // "report a problem" of the solution screen, and the finish button of a test
    public LinearLayout ll_report;
    public View finish;

    private static final String[] MENU_TITLES = {"", "Dashboard", "Tests", "Analytics", "Buy Test Series", "News", "Bookmark",
            "Study Material", "Inbox", "Profile", "", "Feedback"};
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private final List<Integer> drawerIds = new ArrayList<>();
    private int shownReport = -1;
    private ProgressDialog progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.list_slidermenu);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        reportType = findViewById(R.id.report_type);
        ll_report = findViewById(R.id.ll_report);
        finish = findViewById(R.id.finish);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                if (position < drawerIds.size()) {
                    displayView(drawerIds.get(position));
                } else {
                    Logout();
                }
            }
        });
        reportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (reportType.getVisibility() == View.VISIBLE) openReport(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // downloads go to the public Download folder (ListAdapter opens a document only from a path with "Download")
        Global.SDCard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        String downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/SylarixMaster/";
        Global.SDCARD_DOCUMENT_LOCATION = downloads + "document/";
        Global.SDCARD_VIDEO_LOCATION = downloads + "video/";
        Global.SDCARD_CERTIFICATE_LOCATION = downloads + "certificate/";
        progressbar = new ProgressDialog(this);
        progressbar.setMessage("Getting Data...");
        progressbar.setCancelable(false);
        getConfiguration(); // the sections read it when they open
        getProfile();
    }

    /** The student's profile first (the dashboard needs its id), then the menu, then the dashboard. */
    private void getProfile() {
        progressbar.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.PROFILE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Global.profileDetail = JSONUtils.getProfile(response);
                getMenu();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();
                Toast.makeText(getApplicationContext(), Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("studentid", Global.StudentID);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq);
    }

    private void getMenu() {
        VolleyPostRequest menuReq = new VolleyPostRequest(Request.Method.POST, Constant.MENU, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                MenuModel menuModel = JsonUtils.dataParsing(new String(response.data), MenuModel.class);
                Global.drawerTitleListMap.clear();
                if (menuModel != null && menuModel.data != null) {
                    for (MenuModel.Data menu : menuModel.data) {
                        Global.drawerTitleListMap.put(menu.menuid, menu.menuupdate);
                    }
                }
                showMenu();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showMenu();
            }
        });
        AppController.getInstance().addToRequestQueue(menuReq);
    }

    // without a menu from the server, the fixed titles and every section
    private void showMenu() {
        progressbar.dismiss();
        Global.menuStatic = Global.drawerTitleListMap.isEmpty();
        Map<Integer, String> menus = new TreeMap<>();
        for (int id = 1; id < MENU_TITLES.length; id++) {
            String key = String.valueOf(id);
            if (Global.menuStatic && !MENU_TITLES[id].isEmpty()) menus.put(id, MENU_TITLES[id]);
            else if (Global.drawerTitleListMap.containsKey(key)) menus.put(id, Global.drawerTitleListMap.get(key));
        }
        drawerIds.clear();
        drawerIds.addAll(menus.keySet());
        List<String> titles = new ArrayList<>(menus.values());
        titles.add("Logout");
        mDrawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        displayView(1);
    }

    /** Opens the section of a menu id: the dashboard is the first screen, the others go back to it. */
    public void displayView(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new DashBoardFragment1();
                break;
            case 2:
                fragment = new TestFragment();
                break;
            case 3:
                fragment = new ReportFragment();
                break;
            case 4:
                fragment = new PackagesFragment();
                break;
            case 5:
                fragment = new NewsAndUpdatesFragment();
                break;
            case 6:
                fragment = new BookMarkDetailFragment();
                break;
            case 7:
                fragment = new StudyMaterialFragment();
                break;
            case 8:
                fragment = new InboxFragment();
                break;
            case 9:
                fragment = new ProfileFragment();
                break;
            case 11:
                fragment = new FeedbackFragment();
                break;
            default:
                return;
        }
        hideNavigation();
        navigationShown = false;
        finish.setVisibility(View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (position == 1) {
            fm.beginTransaction().replace(R.id.frame_container, fragment).commit();
        } else {
            if (fm.findFragmentById(R.id.frame_container) == null) {
                fm.beginTransaction().replace(R.id.frame_container, new DashBoardFragment1()).commit();
            }
            displayFragmentWithArg(fragment);
        }
    }

    public void displayFragmentWithArg(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public void removeCurrentFragment() {
        getSupportFragmentManager().popBackStack();
    }

    public String getSetTitle() {
        return getTitle() == null ? "" : getTitle().toString();
    }

    /** Shows the report picked in FragmentReportDetails (a position in itemList) with the picker in the toolbar. */
    public void showNavigation(int position) {
        navigationShown = true;
        reportType.setVisibility(View.VISIBLE);
        reportType.setSelection(position);
        openReport(position);
    }

    public void hideNavigation() {
        reportType.setVisibility(View.GONE);
        shownReport = -1;
    }

    private void openReport(int position) {
        if (position == shownReport || itemList == null || position >= itemList.length) return;
        Fragment fragment;
        switch (itemList[position].id) {
            case "0":
                fragment = new FragmentReportTestAnalysis();
                break;
            case "1":
                fragment = new FragmentReportQuestionAnswer();
                break;
            case "2":
                fragment = new FragmentReportTimeInSubject();
                break;
            case "3":
                fragment = new FragmentTimeTakenInTopic();
                break;
            case "4":
                fragment = new FragmentDifficultyLevel();
                break;
            case "5":
                fragment = new FragmentComparision();
                break;
            case "6":
                fragment = new FragmentSolutionNew();
                break;
            case "7":
                fragment = new ReportCertificateFragment();
                break;
            default:
                return;
        }
        // over the report menu, which stays as it is (its view sets the picker's adapter again when re-created)
        if (shownReport != -1) removeCurrentFragment();
        shownReport = position;
        getSupportFragmentManager().beginTransaction().add(R.id.frame_container, fragment).addToBackStack(null).commit();
    }

    public void Logout() {
        AppController.getInstance().Logout();
    }

    /** The app's configuration: single or several courses, the course strip of the packages, file locations. */
    public void getConfiguration() {
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.CONFIGURATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ConfigurationResponse configuration = JSONUtils.getConfiguration(response);
                if (configuration != null) {
                    Global.configure = configuration.allowsinglecourse;
                    Global.showalltestseries = configuration.showalltestseries;
                    Global.Status = configuration.status;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppController.getInstance().addToRequestQueue(strReq);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_changecourse) {
            getCourses();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getCourses() {
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.COURSE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                changeCourseDialog(JSONUtils.getCourse(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        });
        AppController.getInstance().addToRequestQueue(strReq);
    }

    private void changeCourseDialog(Course[] courses) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_cource_lst);
        ((ListView) dialog.findViewById(R.id.dlg_spcourse)).setAdapter(new SingleSelectMainListAdapter(this, courses));
        courseid = "";
        ((Button) dialog.findViewById(R.id.dlg_cource_lst_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (courseid.equals("")) {
                    Toast.makeText(getApplicationContext(), "Select course", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    updateCourse(courseid);
                }
            }
        });
        dialog.findViewById(R.id.dlg_cource_lst_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void updateCourse(final String course) {
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.UPDATE_COURSE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UpdateCourse updateCourse = JSONUtils.UpdateCourseResponse(response);
                if (updateCourse.result != null) {
                    Toast.makeText(getApplicationContext(), updateCourse.result, Toast.LENGTH_SHORT).show();
                }
                displayView(1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("studentid", Global.StudentID);
                params.put("courseid", course);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(strReq);
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        if (shownReport != -1) {
            hideNavigation();
            navigationShown = false;
        }
        super.onBackPressed();
    }
}

/*
 * Builds the dashboard screen: it inflates the layout, shows or hides nine shortcut tiles
 * according to the menu map kept in Global, and opens the matching fragment in MainActivity when a
 * tile is tapped. When a profile id is already known, creation fires three Volley requests
 * (profile, AWS setting and banners), whose responses fill Global fields and the banner URL list
 * behind an auto-advancing ViewPager slider. Pull-to-refresh asks for the menu first, and its
 * response clears the banners, stops the slider, rebuilds the tiles and repeats the AWS and banner
 * requests. Banner and profile image URLs are either S3 presigned URLs, signed with the keys
 * carried in the profile, or a base URL joined to the file name.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.HttpMethod;
import com.amazonaws.SDKGlobalConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import paymentgateway.payUMoney.PayuMoneyMainActivity;
import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.adapter.ListAdapter;
import sylarix.master.adapter.SliderAdapter;
import sylarix.master.adapter.SpinAdapter;
import sylarix.master.json.AwsLinkResponse;
import sylarix.master.json.AwsResponse;
import sylarix.master.json.ChartDashboardDetail;
import sylarix.master.json.DocumentDetail;
import sylarix.master.json.ExamTestDetail;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.LoginResponse;
import sylarix.master.json.Packages;
import sylarix.master.json.PackagesResponse;
import sylarix.master.json.RegisterResponse;
import sylarix.master.json.Subjects;
import sylarix.master.json.TestScheduleResponse;
import sylarix.master.json.TestStatusDetail;
import sylarix.master.utils.AppController;
import sylarix.master.utils.BannerModel;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;
import sylarix.master.utils.JsonUtils;
import sylarix.master.utils.MenuModel;
import sylarix.master.utils.URLImageParser;
import sylarix.master.utils.VolleyPostRequest;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

/**
 * Registers itself as the swipe layout's refresh listener, so a pull-down gesture ends up in
 * onRefresh and from there in getMenu.
 */
public class DashBoardFragment1 extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    private static final String TAG = "Chilkat";
    public View appsview;
    URL profileurl;
    ImageView ivuserimage;
    private Global mGlobal;
    private ProgressDialog mProgressDialog;
    TextView username;
    SharedPreferences prefs;

    private SwipeRefreshLayout mSwipeLayout;

    boolean servercall;
    private LoginResponse loginResponse;
    private ProgressDialog progressbar;
    private ProgressDialog progressbar4;
    boolean firstload;
    String awsData;
    String oldTitle = "";
    String subjectid = null;
    private ListView listView;
    private ColumnChartView chartBottom;
    private ComboLineColumnChartData data;
    private int numberOfLines = 1;
    private int maxNumberOfLines = 4;
    private int numberOfPoints = 4;
    /**
     * Four rows by four points of chart values, written only by generateValues; its size must stay
     * at least maxNumberOfLines by numberOfPoints.
     */
    float[][] randomNumbersTab = new float[4][4];
    String[] strcolumn = {};
    private ComboLineColumnChartView chart;
    private ColumnChartData columnData;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasPoints = true;
    private boolean hasLines = true;
    private boolean isCubic = false;
    private boolean hasLabels = false;
    Spinner spsubject;
    LinearLayout listbyspitem, llbuypackage, llinerteststatus, llinertestschedule, lltoptestschedule, lltopteststatus, llstudymatrial, lllinegraph;
    private SpinAdapter spadapter;
    private TestScheduleResponse testScheduleResponse;
    Date todayTime;
    ImageView image;
    Subjects[] subjectlist;
    int testposition;
    String testId;
    String startfrom, bucketName, clientName, secretKey, iamKey, region;
    private ExamTestDetail[] testschedule;
    private TestStatusDetail[] teststatusdetail;
    RegisterResponse registerresult;
    Packages[] allPackages;
    List<Packages> currentPackages;
    String[] bucket;
    private ChartDashboardDetail[] chartdashboarddata;
    private DocumentDetail[] documentDetails;
    PackagesResponse packagesResponse;
    private ListAdapter adapterpkg;
    private ListView listViewpackage;
    private ListAdapter adapter;
    MainActivity mainActivity;
    /**
     * Counts finished banner requests, successful or failed; once it reaches 4, each further
     * completion stops the swipe spinner instead of counting.
     */
    int processid = 0;
    private Handler handler;
    SliderAdapter sliderAdapter;
    ViewPager pager;
    TabLayout tabLayout;

    String examStartTime = "";
    String examEndTime = "";
    String currentDate = "";

    MenuModel menuModel;
    List<MenuModel.Data> drawerresponseList;
    List<String> drawerIdList;
    List<String> drawerTitleList, drawerSequenceNumber;

    Date startTime = null;
    Date endTime = null;

    BannerModel bannerModel;
    /**
     * Banner records from the last successful banner response; the slider adapter reads them
     * alongside bannerUrl.
     */
    List<BannerModel.Data> bannerList = new ArrayList<>();
    ScrollView scrollView1;
    /**
     * Index of the next slider page to show; the slider runnable moves it forward and wraps it to
     * 0 after the last banner.
     */
    private int currentPage = 0;
    int limit = 0;
    /**
     * Image URLs for the slider, appended in the same order as bannerList is walked, plus any URL
     * returned by getAwsLink; getMenu clears it before banners are fetched again.
     */
    List<String> bannerUrl = new ArrayList<String>();
    String restorepassword, url;
    AwsLinkResponse awsLinkResponse;
    AwsResponse awsResponse;
    boolean awsSettings = false;

    LinearLayout ll_analytics, ll_news, ll_test, ll_testseries, ll_bookmark, ll_studymaterial, ll_profile, ll_inbox, ll_share;
    TextView txt_analytics, txt_bookmark, txt_news, txt_test, txt_buytest, txt_studymaterial, txt_inbox, txt_profile, txt_share;
    private Runnable runnable;
    String drawerTitle = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root view is kept in a field because initView and the later network callbacks look
        // up their views through it.
        appsview = inflater.inflate(R.layout.fragment_dashboard_new1, container, false);

        mProgressDialog = new ProgressDialog(getActivity());

        mGlobal = new Global();
        scrollView1 = (ScrollView) appsview.findViewById(R.id.scrollView1);
        firstload = true;

        ivuserimage = (ImageView) appsview.findViewById(R.id.ivuserimage);

        username = (TextView) appsview.findViewById(R.id.txtusername);
        image = (ImageView) appsview.findViewById(R.id.image);
        // Must run before the scroll listener and swipe setup below, because it is where
        // mSwipeLayout is looked up.
        initView();

        // mainActivity was set in onAttach, which runs before onCreateView, so the preferences can
        // be read here.
        prefs = mainActivity.getSharedPreferences("mypref", 0);
        restorepassword = prefs.getString("password", null);
        // The stored password is copied into Global.pass so that getProfile can compare it with
        // the hash of the password the server returns.
        if (restorepassword != null) {
            Global.pass = prefs.getString("password", null);
        }

        // Network loading and the refresh gesture are set up only when a profile id is present;
        // otherwise just the tiles are shown.
        if (Global.profileDetail != null && Global.profileDetail.id != null && !Global.profileDetail.id.equals("")) {
            scrollView1.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // Pull-to-refresh is allowed only while the scroll view is at its very top, so
                    // scrolling back up through the content does not start a refresh.
                    if (scrollView1.getScrollY() == 0)
                        mSwipeLayout.setEnabled(true);
                    else
                        mSwipeLayout.setEnabled(false);
                }
            });

            servercall = false;
            mSwipeLayout.setOnRefreshListener(this);
            mSwipeLayout.setColorSchemeResources(R.color.PackageBg, R.color.buttonclick);
            // The spinner offset of 24 dp is turned into pixels for the current screen density
            // before it is passed in.
            mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                            .getDisplayMetrics()));
            // The spinner keeps turning until the banner response or an error stops it.
            mSwipeLayout.setRefreshing(true);
            getProfile();
            getawsSettings();
            fetchBanners();
            // fetchBanners has just shown the shared progress dialog; closing it here leaves the
            // swipe spinner as the only progress sign while the first load runs.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog.cancel();
        }
        return appsview;
    }

    /**
     * Casts whatever activity is attached at the moment of the call, unlike the mainActivity
     * field, which keeps the activity seen in onAttach.
     */
    private MainActivity mainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Looks up the slider, swipe layout and tile views, and then decides which tiles to show.
     * getMenu calls it again after a refresh, so the lookups and listeners are set up once more
     * each time.
     */
    public void initView() {
        pager = (ViewPager) appsview.findViewById(R.id.pager);
        mSwipeLayout = appsview.findViewById(R.id.swipe_container);
        tabLayout = (TabLayout) appsview.findViewById(R.id.tab_layout);

        ll_analytics = (LinearLayout) appsview.findViewById(R.id.analytics);
        ll_bookmark = (LinearLayout) appsview.findViewById(R.id.boomark);
        ll_news = (LinearLayout) appsview.findViewById(R.id.news);
        ll_test = (LinearLayout) appsview.findViewById(R.id.tests);
        ll_studymaterial = (LinearLayout) appsview.findViewById(R.id.study);
        ll_testseries = (LinearLayout) appsview.findViewById(R.id.testseries);
        ll_profile = (LinearLayout) appsview.findViewById(R.id.profile);
        ll_inbox = (LinearLayout) appsview.findViewById(R.id.inbox);
        ll_share = (LinearLayout) appsview.findViewById(R.id.share);

        txt_test = (TextView) appsview.findViewById(R.id.txt_test);
        txt_analytics = (TextView) appsview.findViewById(R.id.txt_analytics);
        txt_buytest = (TextView) appsview.findViewById(R.id.txt_buytestseries);
        txt_news = (TextView) appsview.findViewById(R.id.txt_news);
        txt_bookmark = (TextView) appsview.findViewById(R.id.txt_bookmark);
        txt_studymaterial = (TextView) appsview.findViewById(R.id.txt_studymateerial);
        txt_inbox = (TextView) appsview.findViewById(R.id.txt_inbox);
        txt_profile = (TextView) appsview.findViewById(R.id.txt_profile);
        txt_share = (TextView) appsview.findViewById(R.id.txt_share);

        // Every tile is hidden first, so in the next block only tiles whose menu id is a key in
        // the map become visible.
        initVisibility();


        // Map keys are menu ids as strings, and each tile's label comes from
        // AppController.setTitle with the same id. For example, a map holding only "2" and "5"
        // shows just the tests and news tiles.
        if (Global.drawerTitleListMap != null && Global.drawerTitleListMap.size() != 0) {
            if (Global.drawerTitleListMap.containsKey("11")) {
                ll_share.setVisibility(View.VISIBLE);
                txt_share.setText(AppController.getInstance().setTitle(11));
            }
            if (Global.drawerTitleListMap.containsKey("4")) {
                ll_testseries.setVisibility(View.VISIBLE);
                txt_buytest.setText(AppController.getInstance().setTitle(4));
            }
            if (Global.drawerTitleListMap.containsKey("5")) {
                ll_news.setVisibility(View.VISIBLE);
                txt_news.setText(AppController.getInstance().setTitle(5));
            }
            if (Global.drawerTitleListMap.containsKey("6")) {
                ll_bookmark.setVisibility(View.VISIBLE);
                txt_bookmark.setText(AppController.getInstance().setTitle(6));
            }
            if (Global.drawerTitleListMap.containsKey("8")) {
                ll_inbox.setVisibility(View.VISIBLE);
                txt_inbox.setText(AppController.getInstance().setTitle(8));
            }
            if (Global.drawerTitleListMap.containsKey("9")) {
                ll_profile.setVisibility(View.VISIBLE);
                txt_profile.setText(AppController.getInstance().setTitle(9));
            }
            if (Global.drawerTitleListMap.containsKey("2")) {
                ll_test.setVisibility(View.VISIBLE);
                txt_test.setText(AppController.getInstance().setTitle(2));
            }
            if (Global.drawerTitleListMap.containsKey("3")) {
                ll_analytics.setVisibility(View.VISIBLE);
                // The analytics label goes through Html.fromHtml, so any markup in the configured
                // title is rendered, not shown as text.
                txt_analytics.setText(Html.fromHtml(AppController.getInstance().setTitle(3)));
            }
            if (Global.drawerTitleListMap.containsKey("7")) {
                ll_studymaterial.setVisibility(View.VISIBLE);
                txt_studymaterial.setText(AppController.getInstance().setTitle(7));
            }
        } else {
            // An empty map with a dynamic menu leaves all tiles hidden; a null map, or an empty
            // map with a static menu, shows all nine tiles.
            if (Global.drawerTitleListMap != null && Global.drawerTitleListMap.size() == 0 && !Global.menuStatic) {
                initVisibility();
            } else {
                ll_test.setVisibility(View.VISIBLE);
                ll_analytics.setVisibility(View.VISIBLE);
                ll_testseries.setVisibility(View.VISIBLE);
                ll_news.setVisibility(View.VISIBLE);
                ll_bookmark.setVisibility(View.VISIBLE);
                ll_studymaterial.setVisibility(View.VISIBLE);
                ll_inbox.setVisibility(View.VISIBLE);
                ll_profile.setVisibility(View.VISIBLE);
                ll_share.setVisibility(View.VISIBLE);
            }
        }
        // Turns swipe-to-refresh on while the slider is being touched and off when the finger
        // lifts; returning false lets the pager still handle the swipe itself.
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSwipeLayout.setEnabled(true);
                if (event.getAction() == MotionEvent.ACTION_UP)
                    mSwipeLayout.setEnabled(false);
                return false;
            }
        });

        // Each tile builds a new fragment instance and hands it to
        // MainActivity.displayFragmentWithArg, which decides how it is shown.
        ll_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestFragment fragment = new TestFragment();
                mainActivity().displayFragmentWithArg(fragment);
            }
        });
        ll_testseries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackagesFragment fragment = new PackagesFragment();
                mainActivity().displayFragmentWithArg(fragment);
            }
        });
        ll_studymaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyMaterialFragment fragment = new StudyMaterialFragment();
                mainActivity().displayFragmentWithArg(fragment);
            }
        });
        ll_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsAndUpdatesFragment fragment = new NewsAndUpdatesFragment();
                mainActivity().displayFragmentWithArg(fragment);
            }
        });
        ll_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookMarkDetailFragment fragment = new BookMarkDetailFragment();
                mainActivity().displayFragmentWithArg(fragment);
            }
        });
        ll_analytics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportFragment fragment = new ReportFragment();
                mainActivity().displayFragmentWithArg(fragment);
            }
        });
        ll_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileFragment fragment = new ProfileFragment();
                mainActivity().displayFragmentWithArg(fragment);
            }
        });
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share tile opens FeedbackFragment.
                FeedbackFragment fragment = new FeedbackFragment();
                mainActivity().displayFragmentWithArg(fragment);
            }
        });
        ll_inbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InboxFragment fragment = new InboxFragment();
                mainActivity().displayFragmentWithArg(fragment);
            }
        });

    }

    /**
     * GONE rather than INVISIBLE, so hidden tiles take no room in the layout.
     */
    private void initVisibility() {
        ll_test.setVisibility(View.GONE);
        ll_analytics.setVisibility(View.GONE);
        ll_testseries.setVisibility(View.GONE);
        ll_news.setVisibility(View.GONE);
        ll_bookmark.setVisibility(View.GONE);
        ll_studymaterial.setVisibility(View.GONE);
        ll_inbox.setVisibility(View.GONE);
        ll_profile.setVisibility(View.GONE);
        ll_share.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is cleared after dismissing, so a later onDestroy does not touch the same
        // dialog again.
        if (progressbar4 != null) {
            progressbar4.dismiss();
            progressbar4 = null;
        }

    }

    /**
     * Fills the first maxNumberOfLines rows and numberOfPoints columns with values from
     * Math.random() * 50 + 5, which lie in the range 5 up to but not including 55. Both counts are
     * 4 to match the 4 by 4 array; raising either one past 4 would index outside it.
     */
    private void generateValues() {
        for (int i = 0; i < maxNumberOfLines; ++i) {
            for (int j = 0; j < numberOfPoints; ++j) {
                randomNumbersTab[i][j] = (float) Math.random() * 50f + 5;
            }
        }
    }

    /**
     * Restores the chart flags and line count to the values the fields start with.
     */
    private void reset() {
        numberOfLines = 1;
        hasAxes = true;
        hasAxesNames = true;
        hasLines = true;
        hasPoints = true;
        hasLabels = false;
        isCubic = false;
    }

    /**
     * Makes links in the TextView clickable and points empty hrefs at the site address, so an
     * anchor written as href="" opens Constant.WebsiteUrl. Images in the HTML are loaded through
     * URLImageParser. The content must not be null, because replace is called on it, and
     * mainActivity must already be attached.
     */
    public Spanned DisplayhtmlContent(TextView text, String content) {
        text.setMovementMethod(LinkMovementMethod.getInstance());
        content = content.replace("href=\"\"", "href=\"" + Constant.WebsiteUrl + "\"");
        URLImageParser p = new URLImageParser(text, mainActivity.getApplicationContext());
        return Html.fromHtml(content, p, null);
    }

    /**
     * The activity's current title is saved first so onDetach can put it back after this screen
     * replaces it with "Dashboard".
     */
    @Override
    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            this.oldTitle = mainActivity.getSetTitle();
            mainActivity.setTitle("Dashboard");
        }
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        mainActivity.setTitle(this.oldTitle);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With a server-driven menu the title comes from menu id 1; with a static menu it stays
        // the fixed "Dashboard".
        if (!Global.menuStatic){
            mainActivity.setTitle(AppController.getInstance().setTitle(1));
        }else{
            mainActivity.setTitle("Dashboard");
        }
        Log.e("OnREume", "getProfile");

    }

    /**
     * Parses both strings as yyyy-MM-dd and returns true only when the end day is strictly before
     * the start day. For example, a start on the 10th and an end on the 9th of the same month
     * gives true, while equal days give false. Any parse failure is swallowed and also gives
     * false.
     */
    public boolean compareDate(String start, String end) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = sdf.parse(start);
            Date endDate = sdf.parse(end);

            if (endDate.getTime() < startDate.getTime()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * A refresh reloads the menu first; the menu response then starts the AWS setting and banner
     * requests, so banners are never fetched straight from here.
     */
    @Override
    public void onRefresh() {
        getMenu();
    }


    /**
     * Posts the student id and parses the reply into Global.profileDetail, which the S3 URL
     * methods read later. Storage settings, the password check and the profile image are handled
     * only when a connection is reported; without one, a short network error toast is shown.
     */
    private void getProfile() {
        try {
            StringRequest myReq = new StringRequest(Request.Method.POST,
                    Constant.PROFILE_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The response carries credentials, so only its arrival is logged
                    Log.e("GetProfile Response", "received");
                    Global.profileDetail = JSONUtils.getProfile(response);

                    if (Global.ConnectionDetector.isInternetAvailble()) {
                        if (Global.profileDetail.bucketname != null && !Global.profileDetail.bucketname.equalsIgnoreCase("")) {

                            // The bucket name must contain a slash: the part before it is the S3
                            // bucket and the next part is the client folder. For example, "b/c"
                            // gives bucket "b" and client "c". A value with no slash makes
                            // bucket[1] throw.
                            bucket = Global.profileDetail.bucketname.split("/");
                            bucketName = bucket[0];
                            Global.aws_bucketname = bucketName;
                            clientName = bucket[1];
                            Global.aws_clientname = clientName;
                            secretKey = Global.profileDetail.iamsecret;
                            Global.ALLOW_S3 = Global.profileDetail.allows3;
                            iamKey = Global.profileDetail.iamkey;
                            region = Global.profileDetail.region;
                        }
                        if (Global.profileDetail.password != null && !Global.profileDetail.password.equals("")) {
                            Log.e("passwordmy", "password received");
                            if (Global.pass != null) {
                                // When both are present, the locally stored password must equal
                                // hashCal of the server's password; a mismatch logs the user out.
                                if (!Global.pass.equals(PayuMoneyMainActivity.hashCal(Global.profileDetail.password))) {
                                    AppController.getInstance().Logout();
                                }
                            }
                        }

                        if (Global.profileDetail.profileimg != null && !Global.profileDetail.profileimg.equals("")) {

                            // An allows3 value of "1" makes the profile image a presigned S3 URL;
                            // any other value loads it from the student profile base URL joined to
                            // the trimmed file name.
                            if (Global.ALLOW_S3 != null && Global.ALLOW_S3.equals("1")) {
                                generateS3ShareUrlProfile(Global.profileDetail.profileimg);
                            } else {

                                String webUrl = AppController.getInstance().getStudentProfileUrl().trim() + Global.profileDetail.profileimg.trim();
                                ImageRequest imageRequest = new ImageRequest(webUrl.trim(), new Response.Listener<Bitmap>() {

                                    @Override
                                    public void onResponse(Bitmap bitmap) {

                                    }
                                }, 0, 0, null, null, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                });
                                AppController.getInstance().addToRequestQueueSpecial(imageRequest);
                            }
                        }
                    } else {
                        Toast.makeText(mainActivity.getApplicationContext(), Constant.Neterror, Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parms = new HashMap<String, String>();
                    // The request body carries only the student id taken from Global.StudentID.
                    parms.put("studentid", Global.StudentID);
                    return parms;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    return headers;
                }
            };
            AppController.getInstance().addToRequestQueue(myReq);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void generateS3ShareUrlProfile(String media) {
        AmazonS3Client s3Client;

        // Signs with the IAM key and secret from the profile, and sets the region to AP_SOUTH_1
        // whatever the profile's region field says.
        String IAM_KEY = Global.profileDetail.iamkey;
        String SECRET_KEY = Global.profileDetail.iamsecret;

        BasicAWSCredentials credentials = new BasicAWSCredentials(IAM_KEY, SECRET_KEY);
        s3Client = new AmazonS3Client(credentials);
        s3Client.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
        // This is a process-wide system property, so it is set for every S3 client in the app, not
        // only this one.
        System.setProperty(SDKGlobalConfiguration.ENABLE_S3_SIGV4_SYSTEM_PROPERTY, "true");
        // Set the pre-signed URL to expire after twelve hours.
        java.util.Date expiration = new java.util.Date();
        long msec = expiration.getTime();
        // 1000 * 60 * 60 * 12 is 43,200,000 ms, which still fits in an int before it is added to
        // the long.
        msec += 1000 * 60 * 60 * 12; // 12 hours.
        expiration.setTime(msec);

        // Uses the bucket and client names that getProfile stored in Global, so the profile
        // response must have been handled first; the object key is the client folder, a slash, the
        // student profile path, then the file name.
        GeneratePresignedUrlRequest generatePresignedUrlRequest =
                new GeneratePresignedUrlRequest(Global.aws_bucketname, Global.aws_clientname + "/" + Global.studentprofilepath + media);
        generatePresignedUrlRequest.setMethod(HttpMethod.GET);
        generatePresignedUrlRequest.setExpiration(expiration);
        profileurl = s3Client.generatePresignedUrl(generatePresignedUrlRequest);
        // The same URL string is stored in two Global fields, which other screens can read.
        Global.profileURL = String.valueOf(profileurl);
        Global.prileUrl = String.valueOf(profileurl);

        Log.e("profileurl", "" + profileurl);

    }

    /**
     * Builds a presigned GET URL valid for twelve hours for a banner file and appends it to
     * bannerUrl, so URLs keep the order in which fetchBanners walks the banners. Unlike the
     * profile version, it splits the bucket name again itself and overwrites bucketName and
     * clientName, and its key uses Global.imagepath.
     */
    public void generateS3ShareUrl(String media) {
        AmazonS3Client s3Client;

        String IAM_KEY = Global.profileDetail.iamkey;
        String SECRET_KEY = Global.profileDetail.iamsecret;

        BasicAWSCredentials credentials = new BasicAWSCredentials(IAM_KEY, SECRET_KEY);
        s3Client = new AmazonS3Client(credentials);
        s3Client.setRegion(Region.getRegion(Regions.AP_SOUTH_1));
        System.setProperty(SDKGlobalConfiguration.ENABLE_S3_SIGV4_SYSTEM_PROPERTY, "true");
        // Set the pre-signed URL to expire after twelve hours.
        java.util.Date expiration = new java.util.Date();
        long msec = expiration.getTime();
        msec += 1000 * 60 * 60 * 12; // 12 hours.
        expiration.setTime(msec);
        String bucketname = Global.profileDetail.bucketname;
        bucket = bucketname.split("/");
        bucketName = bucket[0];
        clientName = bucket[1];

        GeneratePresignedUrlRequest generatePresignedUrlRequest =
                new GeneratePresignedUrlRequest(bucketName, clientName + "/" + Global.imagepath + media);
        generatePresignedUrlRequest.setMethod(HttpMethod.GET);
        generatePresignedUrlRequest.setExpiration(expiration);
        URL url = s3Client.generatePresignedUrl(generatePresignedUrlRequest);
        bannerUrl.add(String.valueOf(url));
        Log.e("utl", "" + url);

    }

    /**
     * Asks the server for the AWS setting with an empty form body. Only a data value of exactly
     * "0" turns the setting off; any other value, null included, sets awsSettings to true and
     * Global.awsSetting to "1".
     */
    public void getawsSettings() {
        StringRequest myReq = new StringRequest(Request.Method.POST,
                Constant.AWS_SETTING, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("awsseting", "onResponse: " + response);
                awsResponse = JSONUtils.getAwsresponse(response);
                awsData = awsResponse.data;
                if (awsData != null && awsData.equals("0")) {
                    Log.e("awsNot", awsData);
                    awsSettings = false;
                    Global.awsSetting = "0";
                } else {
                    Log.e("aws", String.valueOf(awsData));
                    awsSettings = true;
                    Global.awsSetting = "1";
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parms = new HashMap<String, String>();
                return parms;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(myReq);
    }

    /**
     * Requests a link for banner/ plus the given file name and appends the returned URL to
     * bannerUrl when one comes back. It runs asynchronously, so the URL lands after any entries
     * added in the meantime.
     */
    public void getAwsLink(String media1) {

        showProgressDialog();
        StringRequest myReq = new StringRequest(Request.Method.POST,
                Constant.AWS_LINK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideProgressDialog();
                Log.e("awslink", "onResponse: " + response);
                awsLinkResponse = JSONUtils.getAwsLinkResponse(response);
                url = awsLinkResponse.url;
                if (url != null) {
                    bannerUrl.add(url);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parms = new HashMap<String, String>();
                parms.put("key", "banner/" + media1);

                return parms;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        Log.d("TAG", "" + myReq);
        AppController.getInstance().addToRequestQueueSpecial(myReq);
    }


    /**
     * Loads the banner list and builds one URL per banner, then starts the slider. Both the
     * success and error paths count toward processid, and the shared request tag makes sure only
     * one tagged request of this kind is pending at a time.
     */
    private void fetchBanners() {
        showProgressDialog();
        VolleyPostRequest postRequest = new VolleyPostRequest(Request.Method.POST,
                Constant.BANNER,
                new Response.Listener<NetworkResponse>() {

                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            // The swipe spinner and progress dialog are stopped as soon as any
                            // reply arrives, before the body is checked.
                            mSwipeLayout.setRefreshing(false);
                            hideProgressDialog();
                            Log.e("Banner", "onResponse: " + new String(response.data));
                            // The body must parse as a JSON array or object before it is mapped to
                            // BannerModel; a body that is not JSON throws and ends in the catch
                            // below.
                            JsonElement jsonElement = new JsonParser().parse(new String(response.data));
                            if (jsonElement.isJsonArray() || jsonElement.isJsonObject()) {

                                bannerModel = JsonUtils.dataParsing(new String(response.data), BannerModel.class);
                                if (bannerModel != null) {
                                    // Only a result of "success", in any letter case, fills the
                                    // slider; any other result hides the pager.
                                    if (bannerModel.result.equalsIgnoreCase("success")) {

                                        Log.e("bannerList", "onResponse: " + bannerModel.data.size());

                                        bannerList = bannerModel.data;
                                        Log.e("bannerList", "onResponse: " + bannerList.size());
                                        for (int i = 0; i < bannerList.size(); i++) {
                                            // For each banner, an allows3 value of "1" in the
                                            // profile means a presigned S3 URL; otherwise the
                                            // banner base URL is joined to the file name.
                                            if (Global.profileDetail.allows3 != null && Global.profileDetail.allows3.equals("1")) {
                                                generateS3ShareUrl(bannerList.get(i).file);
                                            } else {
                                                bannerUrl.add(AppController.getInstance().getBannerUrl() + bannerList.get(i).file);
                                            }
                                        }

                                        showdialogSlider();

                                    } else {
                                        pager.setVisibility(View.GONE);
                                    }
                                }
                                // Starting from 0, the first four completions raise the counter to
                                // 4, and every completion after that stops the spinner.
                                if (processid == 4) {
                                    mSwipeLayout.setRefreshing(false);
                                } else {
                                    processid++;
                                }
                            }
                        } catch (Exception e) {
                            hideProgressDialog();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressDialog();
                if (processid == 4) {
                    mSwipeLayout.setRefreshing(false);
                } else {
                    processid++;
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Any pending request with the same tag, such as an earlier banner or menu call, is
        // cancelled before this one is queued.
        AppController.getInstance().getRequestQueue().cancelAll("MyAvailableOnOff");
        AppController.getInstance().addToRequestQueue(postRequest, "MyAvailableOnOff");
    }

    private void showdialogSlider() {
        // The Handler is tied to the looper of the calling thread; the Volley response that calls
        // this runs on the main thread.
        Handler handler = new Handler();
        showProgressDialog();
        // The progress dialog stays up for one second, and then the slider is built and the dialog
        // is closed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initSlider();
                hideProgressDialog();
            }
        }, 1000);
    }

    /**
     * Binds a new adapter and the tab indicator to the pager, then starts a loop that moves to the
     * next banner every 9 seconds. Passing false to setupWithViewPager stops the tabs from
     * refreshing themselves when the adapter changes.
     */
    private void initSlider() {
        currentPage = 0;
        sliderAdapter = new SliderAdapter(mainActivity, bannerList, bannerUrl);
        pager.setAdapter(sliderAdapter);
        tabLayout.setupWithViewPager(pager, false);

        // The page count is taken once here, so banners added later do not change where the loop
        // wraps.
        final int NUM_PAGES = bannerList.size();

        // Advance the slider every 9 seconds until the callbacks are removed
        try {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    // With 3 banners the pages go 0, 1, 2, then 0 again: the index is reset when
                    // it reaches the count and is then shown and incremented.
                    if (currentPage == NUM_PAGES) {
                        currentPage = 0;
                    }
                    Log.e("currentpage", currentPage + "");
                    pager.setCurrentItem(currentPage++, true);
                    handler.postDelayed(runnable, 9000);
                }
            };
            // The first step runs at once, and each run schedules the next one on the same handler
            // 9000 ms later.
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A Scroller that ignores the duration given to each startScroll call and always uses the one
     * passed to its constructor. For example, if it was built with 1000, a startScroll asking for
     * 250 ms still animates over 1000 ms.
     */
    public class CustomScroller extends Scroller {
        public CustomScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.mDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        private int mDuration;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner loop; after a pause it stays stopped until initSlider runs again, since
        // onResume does not restart it.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Does nothing when the fragment is detached, because getString needs a context. Every caller
     * shares this one dialog, so repeated calls show the same dialog again.
     */
    public void showProgressDialog() {
        if (getActivity() != null) {
            mProgressDialog.setMessage(getString(R.string.PleaseWait));
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }
    }

    /**
     * The dialog is dismissed only while showing, then cancelled; the same detached check as in
     * showProgressDialog applies.
     */
    public void hideProgressDialog() {
        if (getActivity() != null) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog.cancel();
        }
    }

//    GET MENU DATA

    public void getMenu() {
        // The map is emptied before the request, so the tiles are rebuilt only from this response;
        // Global.drawerTitleListMap must not be null here.
        Global.drawerTitleListMap.clear();
        VolleyPostRequest postRequest = new VolleyPostRequest(Request.Method.POST,
                Constant.MENU,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        Log.e("Menu", "onResponse: " + new String(response.data));
                        JsonElement jsonElement = new JsonParser().parse(new String(response.data));
                        if (jsonElement.isJsonArray() || jsonElement.isJsonObject()) {
                            menuModel = JsonUtils.dataParsing(new String(response.data), MenuModel.class);
                            if (menuModel != null) {

                                drawerresponseList = menuModel.data;
                                // Maps each menu id to its menuupdate value. All three branches
                                // store the latest value, so with duplicate ids the last one wins:
                                // entries (2, "A") then (2, "B") leave "2" mapped to "B".
                                for (int i = 0; i < drawerresponseList.size(); i++) {
                                    if (!Global.drawerTitleListMap.containsKey(drawerresponseList.get(i).menuid)) {
                                        Global.drawerTitleListMap.put(drawerresponseList.get(i).menuid, drawerresponseList.get(i).menuupdate);
                                    } else if (Build.VERSION.SDK_INT > 23) {
                                        if (Global.drawerTitleListMap != null && Global.drawerTitleListMap.containsKey(drawerresponseList.get(i).menuid)) {
                                            Global.drawerTitleListMap.replace(drawerresponseList.get(i).menuid, drawerresponseList.get(i).menuupdate);
                                        } else {
                                            Global.drawerTitleListMap.put(drawerresponseList.get(i).menuid, drawerresponseList.get(i).menuupdate);
                                        }
                                    } else {
                                        Global.drawerTitleListMap.put(drawerresponseList.get(i).menuid, drawerresponseList.get(i).menuupdate);
                                    }

                                }

                            }

                        }
                        // revert slider to zero
                        bannerList.clear();
                        // The lists are cleared and the old slider loop is stopped before the
                        // banners are fetched again, so new URLs are not appended after the old
                        // ones.
                        bannerUrl.clear();
                        if (handler != null) {
                            handler.removeCallbacks(runnable);
                        }
                        // Reapplies tile visibility and labels from the new map before the AWS
                        // setting and banners are requested again.
                        initView();
                        getawsSettings();
                        fetchBanners();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Shares its tag with fetchBanners, so starting a refresh cancels any banner request still
        // pending.
        AppController.getInstance().getRequestQueue().cancelAll("MyAvailableOnOff");
        AppController.getInstance().addToRequestQueue(postRequest, "MyAvailableOnOff");
    }

}

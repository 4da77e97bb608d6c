/*
 * Application subclass that stores itself in a static field when created, exposes that instance
 * through getInstance and Global.mcontext, and starts Firebase, Fresco and MultiDex. It owns one
 * lazily created Volley queue and image loader. Each add method evicts the request's cached
 * response before enqueueing it, and the overloads differ in tag and retry policy. Logout and
 * getProfile post Global.StudentID as a form field. A profile whose password hash differs from
 * Global.pass leads into Logout, which clears the saved id and returns to LoginActivity. Media URL
 * getters switch on Global.Status, and a map of Integer values round-trips through the MyVariables
 * preferences as JSON.
 */
package sylarix.master.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import paymentgateway.payUMoney.PayuMoneyMainActivity;
import sylarix.master.LoginActivity;
import sylarix.master.R;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.LoginResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static AppController mInstance;
    AudioManager audioManager;
    SharedPreferences pSharedPref;
    SharedPreferences.Editor editor;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    /**
     * Holds the last title found by setTitle and persists between calls. An unmatched lookup
     * therefore returns the previous result, or "" before any match.
     */
    private String drawerTitle = "";
    /**
     * Detached view inflated in onCreate and read only by getSetTitle; no shown code attaches it
     * to a layout.
     */
    private TextView actionBarTitle;
    private LoginResponse logoutResponse;

    @Override
    public void onCreate() {
        super.onCreate();
        // initialize the singleton
        mInstance = this;
        Global.mcontext = this;
        FirebaseApp.initializeApp(this);
        Fresco.initialize(this);
        MultiDex.install(this);
        // Inflated with a null root, so this title view only holds text for getSetTitle.
        actionBarTitle = (TextView) LayoutInflater.from(AppController.this).inflate(R.layout.loginactionbar, null).findViewById(R.id.title);


        audioManager = (AudioManager) AppController.this.getSystemService(Context.AUDIO_SERVICE);
        // Clears a device-wide microphone mute each time the application process is created.
        audioManager.setMicrophoneMute(false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files are available by the time
        // onCreate uses them.
        MultiDex.install(this);

    }

    /**
     * The instance is whatever onCreate stored, or null before it runs; synchronized only guards
     * this read.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * @return The Volley Request queue, the queue will be created if it is null
     */
    public RequestQueue getRequestQueue() {
        // lazy initialize the request queue, the queue instance will be
        // created when it is accessed for the first time
        if (mRequestQueue == null) {
            // Built from the application context, so the queue holds no Activity for its lifetime.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called only for its side effect of making mRequestQueue non-null before that field is
        // passed to ImageLoader below.
        getRequestQueue();
        if (mImageLoader == null) {
            // Created once, so every later caller shares this loader and its LruBitmapCache.
            mImageLoader = new ImageLoader(this.mRequestQueue,
                    new LruBitmapCache());
        }
        return this.mImageLoader;
    }

    /**
     * Adds the specified request to the global queue, if tag is specified then
     * it is used else Default TAG is used.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // Evicting any cached entry for this key makes the request go to the network instead of
        // returning an earlier cached copy.
        getInstance().getRequestQueue().getCache().remove(req.getCacheKey());
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);

        // Unlike the one-argument overload, this keeps whatever retry policy the request already
        // has.
        getRequestQueue().add(req);
    }

    /**
     * Adds the specified request to the global queue using the Default TAG.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        // Uses the same cache eviction as the tagged overload, with the tag fixed to TAG.
        getInstance().getRequestQueue().getCache().remove(req.getCacheKey());
        // set the default tag
        req.setTag(TAG);
        // Starts at 2500 ms and allows 5 retries. With the default multiplier of 1, each retry
        // doubles the timeout: 2500, 5000, 10000, 20000, 40000 and 80000 ms. That is six attempts
        // before the error listener runs if every one times out.
        req.setRetryPolicy(new DefaultRetryPolicy(
                2500,
                5,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(req);
    }


    public <T> void addToRequestQueueSpecial(Request<T> req) {
        getInstance().getRequestQueue().getCache().remove(req.getCacheKey());
        // set the default tag
        req.setTag(TAG);
        // A zero timeout stays zero on the retry, because the backoff multiplies the current
        // value. HttpURLConnection treats zero as no timeout, so a slow server is waited on
        // without limit, with one retry allowed.
        req.setRetryPolicy(new DefaultRetryPolicy(
                0,
                1, /*DEFAULT_MAX_RETRIES*/
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(req);
    }

    /**
     * Cancels all pending requests by the specified TAG, it is important to
     * specify a TAG so that the pending/ongoing requests can be cancelled.
     */
    public void cancelPendingRequests(Object tag) {
        // Without a queue nothing was ever enqueued, so there is nothing to cancel. The
        // one-argument add methods tag with TAG, so passing TAG cancels all of their requests.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Posts the current student id to the logout endpoint. Only a successful response clears the
     * session locally. A network error shows Constant.Neterror as a toast and leaves the id and
     * the current screen as they were.
     */
    public void Logout() {
        StringRequest strRequest = new StringRequest(Request.Method.POST, Constant.LOGOUT_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Any successful response clears the session; the content of the parsed reply does
                // not change what follows.
                logoutResponse = JSONUtils.Logout(response);
                // Safe to clear here because getParams read Global.StudentID when Volley built the
                // request body, before this response arrived.
                Global.StudentID = "";

                SharedPreferences.Editor loginPrefsEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                loginPrefsEditor.putString(Constant.StudentID, Global.StudentID);
                // commit writes synchronously, so the empty id is stored before the login screen
                // is started.
                loginPrefsEditor.commit();
                Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                // CLEAR_TASK removes the existing back stack, so Back cannot return to the
                // logged-out user's screens. NEW_TASK is required when starting an Activity from
                // the Application context.
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginIntent);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Read when Volley builds the body, so it carries the id as it is at send time.
                params.put("studentid", Global.StudentID);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(strRequest);

    }

    /**
     * Fetches the current student's profile into Global.profileDetail and compares its password
     * hash with Global.pass. Errors are ignored, so a failed fetch neither updates the profile nor
     * logs out.
     */
    public void getProfile() {
        StringRequest strRequest = new StringRequest(Request.Method.POST, Constant.PROFILE_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                // The response carries credentials, so only its arrival is logged
                Log.e("GetProfile Response", "received");

                Global.profileDetail = JSONUtils.getProfile(response);
                // The comparison is skipped, and the session kept, when there is no connection,
                // when either password value is null, or when the server's password is empty.
                if (Global.ConnectionDetector.isInternetAvailble()) {
                    if (Global.profileDetail.password != null)
                        if (!Global.profileDetail.password.equals("")) {
                            // log out when the stored password no longer matches the server's
                            if (Global.pass != null)
                                if (!Global.pass.equals(PayuMoneyMainActivity.hashCal(Global.profileDetail.password))) {
                                    // Logout sends its own request, which still carries
                                    // Global.StudentID because that id is cleared only in Logout's
                                    // response handler.
                                    Logout();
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
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.StudentID);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(strRequest);

    }

    public String getSetTitle() {
        // Returns the detached title view's text, or "" when its text is null.
        if (actionBarTitle.getText() != null) {
            if (actionBarTitle != null)
                return actionBarTitle.getText().toString();
        }
        return "";
    }

    /**
     * Looks up the entry whose key equals the decimal form of title, ignoring case, so title 3
     * picks the entry with key "3". With no match, it returns the previous call's result, or "" on
     * the first call.
     */
    public String setTitle(int title) {
        for (String name : Global.drawerTitleListMap.keySet()) {
            String menuTitle = Global.drawerTitleListMap.get(name);
            if (name.equalsIgnoreCase(String.valueOf(title))) {
                drawerTitle = menuTitle;
            }
        }
        return drawerTitle;
    }

    // Media host: the same setting as JSONUtils.PORTAL_URL, exams.example by default
    private static String uploaded() {
        return System.getProperty("sylarix.server", "https://exams.example/") + "uploaded/";
    }

    public String getBannerUrl() {
        Log.e("Status", String.valueOf(Global.Status));
        if (Global.Status != null && Global.Status.equalsIgnoreCase("1"))
            return uploaded() + Global.aws_bucketname + "/" + Global.imagepath;
        return uploaded() + "banner/";
    }

    /**
     * Applies the same Status rule as getBannerUrl, choosing between the bucket's document path
     * and the document/ folder.
     */
    public String getDocumentUrl() {
        if (Global.Status != null && Global.Status.equalsIgnoreCase("1"))
            return uploaded() + Global.aws_bucketname + "/" + Global.documentpath;
        return uploaded() + "document/";
    }

    /**
     * Applies the same Status rule, choosing between the bucket's video path and the video/
     * folder.
     */
    public String getVideoUrl() {
        if (Global.Status != null && Global.Status.equalsIgnoreCase("1"))
            return uploaded() + Global.aws_bucketname + "/" + Global.videopath;
        return uploaded() + "video/";
    }

    /**
     * Applies the same Status rule; the fallback folder is studenprofile/.
     */
    public String getStudentProfileUrl() {
        if (Global.Status != null && Global.Status.equalsIgnoreCase("1"))
            return uploaded() + Global.aws_bucketname + "/" + Global.studentprofilepath;
        return uploaded() + "studenprofile/";
    }

    /*
    Convert map data to string and then save to SharedPrefrence
    */
    public void saveMap(Map<String, Integer> inputMap) {
        // Replaces the whole stored map under key "map" in the private MyVariables file, so
        // entries missing from inputMap are lost.
        pSharedPref = getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
        if (pSharedPref != null) {
            // org.json writes the Integer values as JSON numbers, which getHashMap reads back as
            // Integer.
            JSONObject jsonObject = new JSONObject(inputMap);
            String jsonString = jsonObject.toString();
            editor = pSharedPref.edit();
            editor.putString("map", jsonString);
            // commit writes to disk before returning, unlike the apply used in
            // clearPreferenceHashMap.
            editor.commit();
        }
    }

    public void clearPreferenceHashMap() {

        pSharedPref = getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
        if (pSharedPref != null) {
            editor = pSharedPref.edit();
            // apply updates memory at once and writes to disk in the background, so a later
            // getHashMap returns an empty map.
            editor.remove("map").apply();
        }
    }

    /*
    get Data from SharedPrefrence and retrive to map
     */
    public Map<String, Integer> getHashMap() {
        // Returned when parsing throws, so that case yields an empty map.
        Map<String, Integer> outputMap = new HashMap<>();
        SharedPreferences pSharedPref = getApplicationContext().getSharedPreferences("MyVariables", Context.MODE_PRIVATE);
        if (pSharedPref != null) {
            try {
                // A missing key yields "{}", which Gson turns into an empty HashMap.
                String jsonString = pSharedPref.getString("map", (new JSONObject()).toString());
                Gson gson = new Gson();
                outputMap = gson.fromJson(jsonString, new TypeToken<HashMap<String, Integer>>() {
                }.getType());
                Log.e("outputMap", "" + outputMap);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return outputMap;
    }

    /**
     * Returns true for null or "". A string of spaces such as " " counts as non-empty and returns
     * false.
     */
    public static boolean isNullAndEmpty(String strVal) {
        if (strVal == null)
            return true;

        else {
            if (strVal.isEmpty()) {
                return true;
            }
            return false;
        }
    }

    /**
     * Maps null to "" and returns any other string unchanged, so callers can display or
     * concatenate the result without a null check.
     */
    public static String isNull(String strVal) {
        if (strVal == null) {
            return "";
        } else
            return strVal;

    }

}

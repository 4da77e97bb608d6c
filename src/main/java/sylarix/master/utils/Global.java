package sylarix.master.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.WebView;

import androidx.core.app.NotificationCompat;

import sylarix.master.R;
import sylarix.master.json.ExamTestDetail;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.ProfileDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * State shared by the screens: the logged-in student, the test and report being shown,
 * the payment settings of the checkout, and a few helpers.
 */
public class Global {

    public static Context mcontext;
    public static Typeface AppsFont = Typeface.DEFAULT;

    // the logged-in student (pass: the hash of the password, PayuMoneyMainActivity.hashCal)
    public static String StudentID = "", pass;
    public static ProfileDetail profileDetail;
    public static HashMap<String, String> drawerTitleListMap = new HashMap<>();
    public static boolean menuStatic;
    public static String configure, showalltestseries, Status;

    // test and report in hand
    public static ExamTestDetail currenttest;
    public static Map<String, Integer> secureTestMap = new HashMap<>();
    public static String testid, testlang, testname, viewAnalytics = "-1";
    public static boolean isFilter, isSearch, isOverlayON, onlinetest;

    // checkout (filled from GET_PAYMENT_DATA and the chosen package)
    public static String PACKAGE_ID, PACKAGE_NAME, AMOUNT, NETCOST, TXID, KEY, SALT, ACCESS_CODE, CHANNEL_ID,
            WEBSITE, INDUSTRY_TYPE_ID, CLIENT_ID, CLIENT_SECRET, STRIPE_SKEY, STRIPE_PKEY, CURRENCY,
            ONLINE_PAYMENT_CODE, discountamount, vouchercode;
    public static boolean ISPAY;
    // CCAvenue: the RSA key and the redirect page are the server's
    public static String rsaUrl = JSONUtils.WEB_SERVICE + "ccavenuersa.php";
    public static String redirectUrl = JSONUtils.WEB_SERVICE + "ccavenueresponse.php";

    // media: S3 settings from the profile, and the folders of the stored files
    public static String ALLOW_S3, awsSetting, aws_bucketname, aws_clientname, profileURL, prileUrl;
    public static String imagepath = "banner/", documentpath = "document/", videopath = "video/",
            studentprofilepath = "studenprofile/", certificatepath = "certificate/";
    // set by MainActivity from the device's storage
    public static boolean SDCard;
    public static String SDCARD_DOCUMENT_LOCATION, SDCARD_VIDEO_LOCATION, SDCARD_CERTIFICATE_LOCATION;

    public static Prefs mPrefs = new Prefs();

    public static class ConnectionDetector {
        public static boolean isInternetAvailble() {
            ConnectivityManager cm = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }

    /** The student's own settings, kept in the preferences "mypref" (where the password is). */
    public static class Prefs {
        public void setEmail(String email) {
            mcontext.getSharedPreferences("mypref", 0).edit().putString("email", email).apply();
        }
    }

    public static void sendNotification(Context context, String title, String message, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("sylarix", title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, new NotificationCompat.Builder(context, "sylarix")
                .setSmallIcon(R.mipmap.action_bar)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .build());
    }

    public void loadWebData(WebView webView, String data) {
        load(webView, data, "16px");
    }

    public void loadSolutionWebData(WebView webView, String data) {
        load(webView, data, "14px");
    }

    public void loadbuyviewmoreData(WebView webView, String data) {
        load(webView, data, "13px");
    }

    // HTML of a question, an option or a description, with relative images resolved on the server
    private void load(WebView webView, String data, String fontSize) {
        String html = "<html><body style=\"margin:0;font-size:" + fontSize + "\">" + data + "</body></html>";
        webView.loadDataWithBaseURL(JSONUtils.PORTAL_URL, html, "text/html", "UTF-8", null);
    }
}

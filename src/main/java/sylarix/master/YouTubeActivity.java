package sylarix.master;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import sylarix.master.json.JSONUtils;

/** A video's page ("videoName"): its description, which holds the YouTube player. */
public class YouTubeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setTitle(getIntent().getStringExtra("videoName"));
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        String description = getIntent().getStringExtra("videoDesc");
        webView.loadDataWithBaseURL(JSONUtils.PORTAL_URL, description == null ? "" : description, "text/html", "UTF-8", null);
    }
}

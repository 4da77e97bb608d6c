package sylarix.master;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/** A downloaded document that is not a PDF ("filepathlocal", of type "mimeType"), in a WebView. */
public class PDFViwerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        File file = new File(getIntent().getStringExtra("filepathlocal"));
        setTitle(file.getName());
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setAllowFileAccess(true);
        webView.loadUrl(Uri.fromFile(file).toString());
    }
}

package sylarix.master;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

/** A downloaded PDF document ("filepathlocal"), from its first page. */
public class PDFViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfviewer);
        File file = new File(getIntent().getStringExtra("filepathlocal"));
        setTitle(file.getName());
        PDFView pdfView = findViewById(R.id.pdfview);
        pdfView.fromFile(file).defaultPage(0).load();
    }
}

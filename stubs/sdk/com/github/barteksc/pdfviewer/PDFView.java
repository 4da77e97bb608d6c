package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Stand-in for AndroidPdfViewer (not served by any registry). A PDF renderer is not rebuilt here:
 * load() shows the name of the file and the page it opens at, and nothing when the file is missing.
 */
public class PDFView extends RelativeLayout {

    private final TextView label;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        addView(label);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int page;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            this.page = page;
            return this;
        }

        public void load() {
            label.setText(file.exists() ? file.getName() + " (page " + (page + 1) + ")" : "");
        }
    }
}

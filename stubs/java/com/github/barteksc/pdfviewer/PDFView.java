/*
 * Loads on the calling thread and finds the page count with a text match, while the library
 * decodes the document in the background and renders real pages.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF viewer widget (a renderer, not rebuilt here). It opens a local PDF file,
 * counts its pages (the "/Type /Page" objects) and shows one plain white page placeholder per
 * page, one under another; a file that is not a PDF goes to the error listener. Scrolling reports
 * the page to the scroll handle and the page-scroll listener.
 */
public class PDFView extends FrameLayout {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final ScrollView scroll;
    private final LinearLayout pages;
    private ScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroll = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages);
        addView(scroll);
    }

    public Configurator fromUri(Uri uri) {
        // This stub reads the Uri's path as a local file, whereas the library opens the Uri
        // through the content resolver.
        return new Configurator(new File(uri.getPath()));
    }

    /** The number of pages shown. */
    public int getPageCount() {
        return pages.getChildCount();
    }

    private void load(Configurator config) {
        pages.removeAllViews();
        int count = 0;
        try {
            String text = new String(Files.readAllBytes(config.file.toPath()), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF-")) throw new IllegalArgumentException("Not a PDF file: " + config.file);
            for (Matcher m = PAGE.matcher(text); m.find(); ) count++;
        } catch (Exception e) {
            if (config.onErrorListener != null) config.onErrorListener.onError(e);
            return;
        }
        for (int i = 1; i <= count; i++) {
            TextView page = new TextView(getContext());
            page.setText("Page " + i);
            page.setGravity(Gravity.CENTER);
            page.setBackgroundColor(Color.WHITE);
            page.setTextColor(Color.DKGRAY);
            page.setMinHeight(getResources().getDisplayMetrics().heightPixels / 2);
            pages.addView(page);
        }
        scrollHandle = config.scrollHandle;
        if (scrollHandle != null) {
            scrollHandle.setupLayout(this);
            scrollHandle.setPageNum(1);
        }
        scroll.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            int range = Math.max(1, pages.getHeight() - scroll.getHeight());
            float offset = Math.min(1f, y / (float) range);
            int page = Math.min(getPageCount() - 1, (int) (offset * getPageCount()));
            if (scrollHandle != null) {
                scrollHandle.setScroll(offset);
                scrollHandle.setPageNum(page + 1);
            }
            if (config.onPageScrollListener != null) config.onPageScrollListener.onPageScrolled(page, offset);
        });
        if (config.onLoadCompleteListener != null) config.onLoadCompleteListener.loadComplete(count);
    }

    /** Collects the load options and opens the document on load(). */
    public class Configurator {
        private final File file;
        private ScrollHandle scrollHandle;
        private OnPageScrollListener onPageScrollListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        /** The page placeholders always fit the view's width. */
        public Configurator pageFitPolicy(FitPolicy policy) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            this.scrollHandle = handle;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            // The flag is ignored in this stub, unlike the library, which turns double-tap zoom on
            // or off here.
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            this.onPageScrollListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}

package com.github.barteksc.pdfviewer.listener;

/** Stand-in for the PDF viewer listener: current page and overall scroll position (0..1). */
public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}

package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

/** Stand-in for the PDF viewer scroll handle (the members the stand-in PDFView calls). */
public interface ScrollHandle {
    /** Attaches the handle's view to the PDF view. */
    void setupLayout(PDFView pdfView);

    /** Removes the handle's view from the PDF view. */
    void destroyLayout();

    /** Moves the handle to the overall scroll position, 0..1. */
    void setScroll(float position);

    /** Shows the current page number, 1-based. */
    void setPageNum(int pageNum);
}

package com.github.barteksc.pdfviewer.listener;

/** Stand-in for the PDF viewer listener: called when the document cannot be opened. */
public interface OnErrorListener {
    void onError(Throwable t);
}

package com.github.barteksc.pdfviewer.listener;

/** Stand-in for the PDF viewer listener: called with the page count once the document is open. */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}

package com.github.barteksc.pdfviewer.util;

/** Stand-in for the PDF viewer page fit policy. */
public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}

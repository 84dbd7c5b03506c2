// Stand-in for com.joanzapata.pdfview.listener.OnPageChangeListener of the third-party AndroidPdfViewer
// library (not served).
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    /** page counts from 1. */
    void onPageChanged(int page, int pageCount);
}

// Stand-in for com.joanzapata.pdfview.listener.OnLoadCompleteListener of the third-party AndroidPdfViewer
// library (not served).
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}

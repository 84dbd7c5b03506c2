// Stand-in for the image-editor SDK's full-resolution save service (not in the tree). The
// full-resolution replay runs in the native engine, which is not here; this only holds the listener.
package com.adobe.creativesdk.aviary.internal.services;

import com.adobe.creativesdk.aviary.internal.AdobeImageEditorController;
import com.adobe.creativesdk.aviary.internal.headless.AdobeImageExecutionException;

public class HiResBackgroundService extends BaseContextService {

    public interface OnHiresListener {
        void onHiresError(AdobeImageExecutionException e);

        void onHiresProgress(int step, int total);

        void onHiresComplete(int bitmapCount, int processTime);
    }

    private OnHiresListener mListener;
    private boolean mRunning;

    public HiResBackgroundService(AdobeImageEditorController context) {
        super(context);
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void setOnHiresListener(OnHiresListener listener) {
        mListener = listener;
    }
}

// Stand-in for the image-editor SDK's gesture detector (not in the tree): the platform detector,
// telling whether a long press is in progress and with a settable long-press delay.
package com.adobe.android.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class GestureDetectorCompat {
    private final GestureDetector mDetector;
    private final GestureDetector.OnGestureListener mListener;
    private final Handler mHandler;
    private long mLongPressTimeout = ViewConfiguration.getLongPressTimeout();
    private boolean mLongPressEnabled = true, mInLongPress;
    private MotionEvent mDown;
    private final Runnable mLongPress = this::onLongPress;

    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener, Handler handler) {
        mListener = listener;
        mHandler = null != handler ? handler : new Handler(Looper.getMainLooper());
        mDetector = new GestureDetector(context, listener, mHandler);
        // long presses are timed here, with the settable delay
        mDetector.setIsLongpressEnabled(false);
    }

    private void onLongPress() {
        mInLongPress = true;
        if (null != mDown) mListener.onLongPress(mDown);
    }

    public void setIsLongpressEnabled(boolean enabled) {
        mLongPressEnabled = enabled;
    }

    public void setLongPressTimeout(long timeout) {
        mLongPressTimeout = timeout;
    }

    public boolean isInLongPress() {
        return mInLongPress;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInLongPress = false;
                if (null != mDown) mDown.recycle();
                mDown = MotionEvent.obtain(event);
                if (mLongPressEnabled) mHandler.postDelayed(mLongPress, mLongPressTimeout);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move of more than a fixed 16 pixels from the down point cancels the pending
                // long press. The platform GestureDetector uses the touch slop from
                // ViewConfiguration for this instead.
                if (null != mDown && Math.hypot(event.getX() - mDown.getX(), event.getY() - mDown.getY()) > 16) {
                    mHandler.removeCallbacks(mLongPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(mLongPress);
                mInLongPress = false;
                break;
            default:
                break;
        }
        return mDetector.onTouchEvent(event);
    }
}

// Stand-in for the image-editor SDK's snackbar message event (not in the tree).
package com.adobe.creativesdk.aviary.internal.events;

import android.view.View;

public class AdobeImageSnackBarMessageEvent {
    private final CharSequence mMessage;
    private final int mDuration;
    private CharSequence mActionMessage;
    private View.OnClickListener mListener;

    public AdobeImageSnackBarMessageEvent(CharSequence message, int duration) {
        mMessage = message;
        mDuration = duration;
    }

    public void setActionMessage(CharSequence actionMessage, View.OnClickListener listener) {
        mActionMessage = actionMessage;
        mListener = listener;
    }

    public CharSequence getMessage() {
        return mMessage;
    }

    public int getDuration() {
        return mDuration;
    }

    public boolean hasActionMessage() {
        return null != mActionMessage;
    }

    public CharSequence getActionMessage() {
        return mActionMessage;
    }

    public View.OnClickListener getListener() {
        return mListener;
    }
}

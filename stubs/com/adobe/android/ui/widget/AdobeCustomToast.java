// Stand-in for the image-editor SDK's custom-view toast (not in the tree): a toast showing a layout.
package com.adobe.android.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

public class AdobeCustomToast extends Toast {

    private AdobeCustomToast(Context context) {
        super(context);
    }

    /** A toast with the layout as its view; a negative duration means long. */
    public static AdobeCustomToast make(Context context, int layoutId, int duration) {
        AdobeCustomToast toast = new AdobeCustomToast(context);
        toast.setView(LayoutInflater.from(context).inflate(layoutId, null));
        toast.setDuration(duration < 0 ? Toast.LENGTH_LONG : duration);
        return toast;
    }
}

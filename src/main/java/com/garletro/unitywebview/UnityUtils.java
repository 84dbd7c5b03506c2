/*
 * Gives Unity code static entry points that forward open, close and back requests to one shared
 * AndroidWebView. Because of that, every call acts on the same view and layout state.
 */
package com.garletro.unitywebview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class UnityUtils
{
    public static UnityUtils GetInstance() {
        return _UnityUtils;
    }

    private static UnityUtils _UnityUtils = new UnityUtils();

    private static final String TAG = "unitywebview";

    /**
     * The single shared instance keeps the view fields between calls, so close and goBack act on
     * whatever openURL last set up.
     */
    private static AndroidWebView androidWebView = new AndroidWebView();

    private UnityUtils() {     }

    public static final void openURL(Context ctx, Activity activity, String URL, float xOffset,float yOffset, float width, float height,int visibility) {
        Log.i(TAG, "czz call open url: "+URL);
        // Note that the argument order changes here: activity comes before ctx.
        androidWebView.openUrl(activity, ctx,URL, xOffset, yOffset, width, height,visibility);
    }

    public static final void close(Activity activity) {
        androidWebView.close(activity);
    }

    public static final void goBack(Activity activity){
        androidWebView.goBack(activity);
    }

}

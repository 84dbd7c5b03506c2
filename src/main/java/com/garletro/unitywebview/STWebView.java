/*
 * Holds one lazily created, process-wide WebView, built under double-checked locking. On Android 9
 * and later, in a process whose name differs from the package name, it sets a WebView
 * data-directory suffix before the first WebView is built. Every getInstance call detaches the
 * view from any parent it has. clear drops the reference so the next call builds a new view.
 */
package com.garletro.unitywebview;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

public class STWebView extends WebView {

    private static STWebView sInstance = null;
    /**
     * Records whether a suffix was already set, so setDataDirectorySuffix is called at most once
     * per process.
     */
    private static String sDataDirectorySuffix = "";

    private STWebView(Context context) {
        super(context);
    }

    public static STWebView getInstance(Context context) {
        Log.d("luxian","get stwebview");
        if (sInstance == null) {
            synchronized (STWebView.class) {
                if (sInstance == null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        String processName = getProcessName(context);
                        String packageName = context.getPackageName();
                        Log.i("luxian","packagename: " + packageName);
                        if (!packageName.equals(processName)) {
                            if (sDataDirectorySuffix.isEmpty()) {
                                sDataDirectorySuffix = processName;
                                // Must be called before this process creates any WebView, which is
                                // why it comes ahead of the constructor below.
                                WebView.setDataDirectorySuffix(processName);
                            }
                        }
                    }
                    sInstance = new STWebView(context);
                }
            }
        }
        // Runs on every call, including reuse, so the caller can add the view to a new parent
        // without first removing it.
        removeFromParent();
        return sInstance;
    }

    private static void removeFromParent() {
        ViewGroup parent = (ViewGroup)sInstance.getParent();
        if (parent != null) {
            Log.d("luxian","remove from parent first");
            parent.removeView(sInstance);
        }
    }

    public static void clear() {
        Log.d("luxian","clear webview instance");
        sInstance = null;
    }

    /**
     * Picks the running app process whose pid matches this one. The result stays empty if the
     * context is null or no entry matches.
     */
    private static String getProcessName(Context context) {
        String processName = "";
        if (context != null) {
            ActivityManager am = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    processName = info.processName;
                }
            }
        }
        Log.i("luxian","getprocess name with ret: "+ processName);
        return processName;
    }
}

package android.pattern.util;

import android.pattern.BaseApplication;
import android.util.Log;

/**
 * The app's log: debug and info lines are written only in debug mode, errors always.
 */
public class LogUtil {
    public static final String TAG = "pattern";

    public static void d(String msg) {
        if (BaseApplication.DEBUG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (BaseApplication.DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

package com.qualefen.sdk_demo.utils;

import android.os.Handler;
import android.os.Looper;
import android.pattern.BaseApplication;
import android.widget.Toast;

/**
 * Stand-in for the robot SDK demo's ToastUtil (not in the tree): shows a short toast on the main
 * thread, in the app.
 */
public final class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void toast(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

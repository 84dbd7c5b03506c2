package com.jalvonex.common.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time: show replaces the one showing, cancel closes it.
 */
public class MProgressDialogUtil {

    private static ProgressDialog sDialog;

    public static void show(Context context) {
        cancel();
        sDialog = new ProgressDialog(context);
        sDialog.setCancelable(true);
        sDialog.show();
    }

    public static void cancel() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }
}

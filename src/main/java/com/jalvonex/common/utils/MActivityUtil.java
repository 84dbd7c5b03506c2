package com.jalvonex.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class MActivityUtil {

    /** Starts the activity with the extras of the bundle (which may be null). */
    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }
}

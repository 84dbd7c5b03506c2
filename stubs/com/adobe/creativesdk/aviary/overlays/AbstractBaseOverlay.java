// Stand-in for the image-editor SDK's first-use overlays (not in the tree): whether the tip of
// each overlay id was already seen, kept in preferences.
package com.adobe.creativesdk.aviary.overlays;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class AbstractBaseOverlay {
    private AbstractBaseOverlay() {}

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.adobe.image.overlays", Context.MODE_PRIVATE);
    }

    public static boolean shouldShow(Context context, int id) {
        return !prefs(context).getBoolean("viewed-" + id, false);
    }

    public static void markAsViewed(Context context, int id) {
        prefs(context).edit().putBoolean("viewed-" + id, true).apply();
    }
}

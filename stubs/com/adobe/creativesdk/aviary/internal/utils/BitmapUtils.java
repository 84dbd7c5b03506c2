// Stand-in for the image-editor SDK's bitmap helpers (not in the tree).
package com.adobe.creativesdk.aviary.internal.utils;

import android.graphics.Bitmap;

public final class BitmapUtils {
    private BitmapUtils() {}

    public static Bitmap copy(Bitmap source, Bitmap.Config config) {
        return source.copy(config, true);
    }
}

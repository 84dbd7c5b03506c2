// Stand-in for the image-editor SDK's content-provider URI helper (not in the tree).
package com.adobe.creativesdk.aviary.internal.utils;

import android.content.Context;
import android.net.Uri;

public final class PackageManagerUtils {
    private PackageManagerUtils() {}

    public static Uri getCDSProviderContentUri(Context context, String path) {
        return Uri.parse("content://" + context.getPackageName() + ".AviaryCdsProvider/" + path);
    }
}

// Stand-in for the image-editor SDK's API credentials reader (not in the tree). The credentials
// belong to the content store's server, which is not here: none are configured.
package com.adobe.creativesdk.aviary.internal.utils;

import android.content.Context;

public final class CredentialsUtils {
    private CredentialsUtils() {}

    public static String getApiKey(Context context) {
        return null;
    }

    public static String getApiSecret(Context context) {
        return null;
    }
}

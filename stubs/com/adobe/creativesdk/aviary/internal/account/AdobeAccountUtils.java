// Stand-in for the image-editor SDK's entitlement query (not in the tree). The entitlement server
// is not here: the user owns nothing.
package com.adobe.creativesdk.aviary.internal.account;

import android.content.Context;

public final class AdobeAccountUtils {
    private AdobeAccountUtils() {}

    public static AdobeInventory queryPurchases(Context context, String packageName, String userId, String secret) {
        return new AdobeInventory();
    }
}

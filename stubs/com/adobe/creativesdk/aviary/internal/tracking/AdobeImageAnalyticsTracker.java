// Stand-in for the image-editor SDK's analytics tracker (not in the tree). The analytics service
// is not here: events are only logged, nothing is sent.
package com.adobe.creativesdk.aviary.internal.tracking;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

public class AdobeImageAnalyticsTracker {
    private static final String TAG = "AdobeImageTracker";
    private static AdobeImageAnalyticsTracker sInstance;

    private AdobeImageAnalyticsTracker() {}

    public static synchronized AdobeImageAnalyticsTracker getInstance(Context context) {
        if (null == sInstance) sInstance = new AdobeImageAnalyticsTracker();
        return sInstance;
    }

    public void open() {
    }

    public void close() {
    }

    public void upload() {
    }

    public void tagEvent(String name, String... attributes) {
        Log.v(TAG, name + " " + Arrays.toString(attributes));
    }

    public void tagEventAttributes(String name, Map<String, String> attributes) {
        Log.v(TAG, name + " " + attributes);
    }

    public void putCustomAttribute(String key, String value) {
        Log.v(TAG, key + "=" + value);
    }

    public void trackBeginPurchaseFlow(String sku, String name) {
        tagEvent("purchase: begin", "sku", sku, "name", name);
    }

    public void trackEndPurchaseFlow(String sku, String name, boolean success, int position) {
        tagEvent("purchase: end", "sku", sku, "name", name, "success", String.valueOf(success));
    }

    public void trackContentInstalled(String identifier, String title) {
        tagEvent("content: installed", "pack", identifier);
    }

    public void trackContentRestored(String identifier, String title) {
        tagEvent("content: restored", "pack", identifier);
    }

    public void trackContentSubscriptionInstalled(String identifier, String title) {
        tagEvent("content: subscription_installed", "pack", identifier);
    }
}

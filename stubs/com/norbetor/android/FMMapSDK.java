package com.norbetor.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Stand-in for the norbetor indoor-map SDK (com.norbetor.android), which no registry serves: the SDK entry that the app initialises. This app ships no SDK key, and the stand-in's
 * licence check (FMMap.openMapById) always refuses, so no map ever opens.
 */
public final class FMMapSDK {
    private static Context sContext;

    private FMMapSDK() {
    }

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static boolean isInited() {
        return sContext != null;
    }

    public static Context getContext() {
        return sContext;
    }

    /** The key the vendor gave this app; none is shipped. */
    public static String getSDKKey() {
        return null;
    }

    public static String getPackageName() {
        return sContext == null ? null : sContext.getPackageName();
    }

    /** SHA-1 of the app's signing certificate, upper-case hex pairs joined by ':'. */
    @SuppressWarnings("deprecation")
    public static String getSha1Value() {
        if (sContext == null) {
            return null;
        }
        try {
            Signature[] signatures = sContext.getPackageManager()
                    .getPackageInfo(sContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}

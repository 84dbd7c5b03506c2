package com.google.ar.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for ARCore's ArCoreApk (Google's ARCore is not served): tells whether the ARCore
 * services app is installed on the device.
 */
public final class ArCoreApk {
    private static final ArCoreApk INSTANCE = new ArCoreApk();
    private static final String ARCORE_PACKAGE = "com.google.ar.core";

    public enum Availability {
        SUPPORTED_INSTALLED, SUPPORTED_NOT_INSTALLED
    }

    private ArCoreApk() {
    }

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public Availability checkAvailability(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ARCORE_PACKAGE, 0);
            return Availability.SUPPORTED_INSTALLED;
        } catch (PackageManager.NameNotFoundException e) {
            return Availability.SUPPORTED_NOT_INSTALLED;
        }
    }
}

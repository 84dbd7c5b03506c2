/*
 * Non-instantiable helper whose toString returns a brace-delimited string for a Bundle.
 */
package com.adobe.creativesdk.aviary.internal.utils;

import android.os.Bundle;

public final class BundleUtils {

    private BundleUtils() {
    }

    public static String toString(final Bundle bundle) {
        final StringBuilder info = new StringBuilder();
        info.append("{");
        info.append("}");
        return info.toString();
    }

}

/*
 * Loads common_lib when the class is first initialized, so that its two native methods can link.
 */
package com.lanlefen.service.common.util;

public class PriorityUtil {
    static {
        System.loadLibrary("common_lib");
    }

    public static native void bindCore();

    public static native void setPriority(int priority);
}

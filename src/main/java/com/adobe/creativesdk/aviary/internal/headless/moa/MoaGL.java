/*
 * Declares native edits that identify their native state by a long handle from MoaGLContext,
 * alongside a MoaJniIO where one is taken. Sharpness and enhance take the context handle, while
 * the other calls take the data handle that allocGLData returns. Commit, reset and bitmap-fill
 * calls work on that same data handle.
 */
package com.adobe.creativesdk.aviary.internal.headless.moa;

import android.graphics.Bitmap;

public final class MoaGL {

    private MoaGL() {}

    /**
     * This class loads no library, so Moa or MoaAccessors must have loaded the native libraries
     * before any call here, or it fails with UnsatisfiedLinkError.
     */
    public static native boolean executeSharpness(Moa.MoaJniIO aio, long moaGLContextHandle, double amount);

    public static native boolean executeEnhance(Moa.MoaJniIO aio, long moaGLContextHandle, int enhanceType);

    public static native boolean executeAdjust(Moa.MoaJniIO in, long moaGLDataHandle,
                                               double cleanup, double details,
                                               double blur, double blurradius, double grading,
                                               double gamma, double gain, double bias,
                                               double adjust, double haze);

    public static native boolean executePerspective(Moa.MoaJniIO in, long moaGLDataHandle, double h1, double h2, double h3,
                                                    boolean isVertical, int[] intrinsicMatrix);

    public static native void commitEdits(long moaGLDataHandle);
    public static native void resetImage(long moaGLDataHandle);
    public static native boolean fillBitmapWithLastCommit(long moaGLDataHandle, Bitmap out);
    public static native boolean fillBitmapWithLastRender(long moaGLDataHandle, Bitmap out);

    public static native boolean executeJsonEffect(Moa.MoaJniIO in, long moaGLDataHandle, String effectName, double amount);
    public static native boolean executeJsonEffect(Moa.MoaJniIO in, long moaGLDataHandle, String effectName, String pallete, double amount);
}

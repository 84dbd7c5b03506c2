/*
 * Declares native EGL setup and teardown, passing every native object as a long handle. Each
 * creation call returns a handle that later calls take back, and contexts, surfaces, bitmaps and
 * data blocks each have a matching destroy or free call. Like MoaGL, this class loads no native
 * library itself.
 */
package com.adobe.creativesdk.aviary.internal.headless.moa;

import android.graphics.Bitmap;
import android.view.Surface;

public final class MoaGLContext {

    private MoaGLContext() {}

    public static native long createEGLContext();

    public static native boolean isEGLContextLost(long moaGLContextHandle);

    public static native void destroyEGLContext(final long moaGLContextHandle);

    /**
     * The returned surface handle is the one that makeSurfaceCurrent, setRenderBufferSize,
     * showLastRender and destroySurface take.
     */
    public static native long createEGLSurfaceFromAndroidSurfaceAndMakeCurrent(long moaGLContextHandle, Surface surface);

    public static native void makeSurfaceCurrent(long moaGLContextHandle, long moaSurfaceHandle);

    public static native void destroySurface(long moaGLContextHandle, long moaGLSurfaceHandle);

    public static native void setRenderBufferSize(long moaGLContextHandle, long moaGLSurfaceHandle, int width, int height);

    public static native void showLastRender(long moaGLContextHandle, long moaGLSurfaceHandle);

    public static native long createGLMoaBitmap(long moaGLContextHandle, int width, int height);

    public static native void freeGLMoaBitmap(long moaGLBitmapHandle);

    public static native long allocGLData(long moaGLContextHandle);
    /**
     * The argument order differs from the other calls here: the data handle comes first and the
     * context handle second.
     */
    public static native void freeGLData(long moaGLData, long moaGLContextHandle);
    public static native void setImage(long moaGLDataHandle, long moaGLBitmapHandle, Bitmap bitmap, int screenSize, int stickerFactor, boolean maxSize);
}

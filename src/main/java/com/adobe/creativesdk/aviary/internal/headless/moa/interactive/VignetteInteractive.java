/*
 * Wraps a native vignette renderer that draws into a subsampled ARGB preview bitmap. The
 * constructor allocates and blackens the bitmap and passes it to native code, which returns a
 * handle kept in ptr. renderPreview then draws into that bitmap using the stored width and height,
 * and getActionlist reads the resulting action list from the same handle. A single lock guards the
 * bitmap and the handle, so rendering, reading and dispose do not interleave. After dispose, ptr
 * is zero, so renderPreview returns false and getActionlist returns null.
 */
package com.adobe.creativesdk.aviary.internal.headless.moa.interactive;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import com.adobe.creativesdk.aviary.internal.headless.moa.Moa;

public class VignetteInteractive {

    static final private String TAG = "VignetteInteractive";
    private int width;
    private int height;
    private long ptr = 0;
    private Bitmap mBitmap;
    private final Object lock = new Object();

    double alpha;
    double feather;
    Moa.MoaActionlistVignetteMode mode;

    /**
     * Constructor for the Vignette object. Creates a black preview bitmap of the original size divided by the
     * sample-size and hands it to the native side. A sample-size of 1 means that there is no subsampling.
     *
     * @param width      width of the original bitmap
     * @param height     height of the original bitmap
     * @param sampleSize the image sample size
     */
    public VignetteInteractive(final int width, final int height, final int sampleSize) {
        // Integer division truncates, so 3000x2000 with sampleSize 4 gives 750x500, and 1001 wide
        // with sampleSize 2 gives 500; a sampleSize of 0 throws ArithmeticException.
        mBitmap = Bitmap.createBitmap(
            width / sampleSize, height / sampleSize, Bitmap.Config.ARGB_8888 );

        mBitmap.eraseColor( 0xFF000000 );

        // The stored size is read back from the bitmap so that later native renders receive the
        // real preview dimensions, not the original ones.
        this.width = mBitmap.getWidth();
        this.height = mBitmap.getHeight();

        ptr = nativeCtor( mBitmap );
    }

    public boolean renderPreview(
        final RectF rect,
        final double alpha,
        final double feather,
        final Moa.MoaActionlistVignetteMode mode ) {

        // The rectangle's left/top become x1/y1 and its right/bottom become x2/y2.
        return renderPreview( rect.left, rect.top, rect.right, rect.bottom, alpha, feather, mode );
    }

    public boolean renderPreview(
        final double x1,
        final double y1,
        final double x2,
        final double y2,
        final double alpha,
        final double feather,
        final Moa.MoaActionlistVignetteMode mode ) {

        if ( ptr == 0 ) return false;

        synchronized ( lock ) {
            // Once clearBitmap has recycled the bitmap, rendering stops here instead of drawing
            // into freed pixels.
            if ( null == mBitmap || mBitmap.isRecycled() )
                return false;
            // The last parameters that were rendered stay readable on these package-visible
            // fields.
            this.alpha = alpha;
            this.feather = feather;
            this.mode = mode;
            // The mode is passed as its ordinal, so reordering the enum's constants changes the
            // value the native side receives.
            return nativeRenderPreview( ptr, x1, y1, x2, y2, width, height, alpha, feather, mode.ordinal() );
        }
    }

    public Bitmap getBitmap() {
        synchronized ( lock ) {
            return mBitmap;
        }
    }

    private void clearBitmap() {
        synchronized ( lock ) {
            if ( null != mBitmap && !mBitmap.isRecycled() ) {
                Log.v( TAG, "[bitmap] recycle: " + mBitmap );
                mBitmap.recycle();
                mBitmap = null;
            }
        }
    }

    public void dispose() {
        synchronized ( lock ) {
            if ( ptr != 0 ) {
                nativeDispose( ptr );
                // The native handle is released first, and only then is the bitmap it was built on
                // recycled.
                clearBitmap();
            }
            // Zeroing ptr makes repeated dispose calls harmless.
            ptr = 0;
        }
    }

    public String getActionlist() {
        synchronized ( lock ) {
            if ( ptr != 0 ) {
                return nativeGetActionlist( ptr );
            }
            return null;
        }
    }

    native long nativeCtor( Bitmap bitmap );

    native boolean nativeDispose( long ptr );

    native boolean nativeRenderPreview( long ptr, double x1, double y1, double x2, double y2, int w, int h,
        double alpha, double feather, int mode );

    native String nativeGetActionlist( long ptr );
}

package com.adobe.creativesdk.aviary.internal.headless.moa.interactive;

import android.graphics.Bitmap;

import com.adobe.creativesdk.aviary.internal.headless.moa.Moa;

/**
 * Tilt-shift tool. renderPreview and getActions return false or null until init succeeds.
 */
public class TiltShiftInteractive
{
    static final String TAG = "TiltShiftInteractive";

    private long ptr = 0;
    private boolean initialized;


    public TiltShiftInteractive()
    {
        this.ptr = nativeCtor();
    }

    /**
     * Initializes with the source and mask bitmaps.
     *
     * @param src
     *            the src
     * @param mask
     *            the mask
     * @return true, if successful
     */
    public boolean init( final Bitmap src, final Bitmap mask )
    {
        // Succeeds at most once per handle. A failed nativeInit leaves initialized false, so init
        // may be called again.
        if( ptr != 0 && !initialized )
        {
            initialized = nativeInit( ptr, src, mask );
            return initialized;
        }
        return false;
    }

    /**
     * Render preview.
     *
     * @param mode            the mode
     * @param x            the x
     * @param y            the y
     * @param value            the value
     * @param size             the size
     * @return true, if successful
     */
    public boolean renderPreview( final Moa.MoaToolShapeMode mode, final double x, final double y, final double value, final double size )
    {
        if( ptr != 0 && initialized )
        {
            // The shape mode is sent by ordinal, so Moa.MoaToolShapeMode order is part of the
            // native contract.
            return nativeRenderPreview( ptr, mode.ordinal(), x, y, value, size );
        }
        return false;
    }

    /**
     * Gets the actions.
     *
     * @return the actions
     */
    public String getActions()
    {
        if( ptr != 0 && initialized )
        {
            return nativeGetActionlist( ptr );
        }
        return null;
    }

    /**
     * Dispose.
     */
    public void dispose()
    {
        // Once ptr is 0, every other method here returns false or null without calling native
        // code.
        if( ptr != 0 )
        {
            nativeDispose( ptr );
            ptr = 0;
        }
    }

    native long nativeCtor();

    native String nativeGetActionlist( long ptr );

    native boolean nativeInit( long ptr, final Bitmap moaBitmap, final Bitmap mask );

    native boolean nativeDispose( long ptr );

    native boolean nativeRenderPreview( long ptr, int mode, double x, double y, double value, double size );
}

/*
 * Drives a native selective brush for one tool type chosen at construction: init binds source and
 * mask bitmaps once, after which begin, addPoint, renderPreview and close forward stroke input to
 * native code and getActions reads the resulting action list. Every call but init and dispose
 * returns false or null until init succeeds, and dispose puts the object back into that state for
 * good.
 */
package com.adobe.creativesdk.aviary.internal.headless.moa.interactive;

import android.graphics.Bitmap;
import android.util.Log;

public class SelectiveBrushInteractive implements com.adobe.creativesdk.aviary.internal.headless.moa.interactive.BrushInteractive {

    static final String TAG = "SelectiveBrushI";

    private long ptr = 0;
    private boolean initialized;
    private MoaInteractive.MoaSelectiveToolType type;

    public SelectiveBrushInteractive( MoaInteractive.MoaSelectiveToolType tt)
    {
        this.type = tt;
        // The tool type reaches native code as its ordinal, so Blur is 0, Whiten 1, Redeye 2 and
        // ColorSplash 3; reordering MoaSelectiveToolType changes what native code receives.
        this.ptr = nativeCtor(tt.ordinal());

        Log.d( TAG, String.format( "ptr: %x", ptr ) );
    }

    /**
     * Gets the actions.
     *
     * @return the actions
     */
    @Override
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
        if( ptr != 0 )
        {
            nativeDispose( ptr );
            initialized = false;
            // With ptr at 0, init can no longer succeed, so a disposed instance cannot be reused.
            ptr = 0;
        }
    }

    @Override
    public boolean renderPreview() {
        if (ptr != 0 && initialized) {
            return nativeRenderPreview(ptr);
        }
        return false;
    }

    @Override
    public boolean close() {
        if (ptr != 0 && initialized) {
            return nativeClose(ptr);
        }
        return false;
    }

    @Override
    public boolean begin(final MoaInteractive.MoaToolBrushMode mode, final int ptSize, final double x, final double y) {
        if (ptr != 0 && initialized) {
            // The mode is sent as its ordinal, for example 2 for MoaToolBrushModeErase.
            return nativeBegin(ptr, mode.ordinal(), x);
        }
        return false;
    }


    @Override
    public boolean addPoint(double x, double y, double size) {
        if (ptr != 0 && initialized) {
            return nativeAddPoint(ptr, x, y);
        }
        return false;
    }

    @Override
    public boolean init(final Bitmap src, final Bitmap mask) {
        if (ptr != 0 && !initialized) {
            // Only an init on a live, not yet initialized handle reaches native code; its result
            // decides whether the other calls work.
            initialized = nativeInit(ptr, src, mask);
            return initialized;
        }
        return false;
    }

    native long nativeCtor(int toolType);
    native String nativeGetActionlist(long ptr);
    native boolean nativeRenderPreview(long ptr);
    native boolean nativeClose(long ptr);
    native boolean nativeBegin(long ptr, int mode, double x);
    native boolean nativeAddPoint(long ptr, double x, double y);
    native boolean nativeInit(long ptr, final Bitmap moaBitmap, final Bitmap mask);
    native boolean nativeDispose(long ptr);
}

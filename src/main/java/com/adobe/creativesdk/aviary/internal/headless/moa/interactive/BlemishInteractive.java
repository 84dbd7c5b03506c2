/*
 * Wraps a native blemish-removal session: the constructor creates the handle, init binds it to a
 * bitmap once, each point given to addPointAndRenderPreview updates the preview, and getActions
 * reads back the resulting action list.
 */
package com.adobe.creativesdk.aviary.internal.headless.moa.interactive;

import android.graphics.Bitmap;
import android.util.Log;

public class BlemishInteractive
{

    static final String TAG = "BlemishInteractive";
    private long ptr = 0;

    /**
     * Set only by a successful init; every call except init and dispose needs it.
     */
    private boolean initialized;



    public BlemishInteractive()
    {
        this.ptr = nativeCtor();

        Log.d( TAG, String.format( "ptr: %x", ptr ) );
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
        // null until init succeeds, and again after dispose.
        return null;
    }

    /**
     * Dispose.
     */
    public void dispose()
    {
        // Clearing ptr makes later calls return false or null; init cannot succeed again because
        // it also needs a non-zero ptr.
        if( ptr != 0 )
        {
            nativeDispose( ptr );
            initialized = false;
            ptr = 0;
        }
    }

    public boolean addPointAndRenderPreview(double x, double y, double velocity) {
        if (ptr != 0 && initialized) {
            return nativeAddPointAndRenderPreview(ptr, x, y, velocity);
        }
        return false;
    }

    /**
     * Initializes with the given bitmap.
     *
     * @param moaBitmap the moa bitmap
     * @return true, if successful
     */
    public boolean init(final Bitmap moaBitmap )
    {
        // A second init on an initialized session is refused with a warning rather than rebinding;
        // a failed init can be retried.
        if( ptr != 0 && !initialized )
        {
            Log.d( TAG, "init: " + String.format( "%x", ptr ) );
            initialized = nativeInit( ptr, moaBitmap );
            Log.v(TAG, String.format("initialized: %b", initialized));
            return initialized;
        }
        else
        {
            Log.w( TAG, String.format( "ptr: %x, initialized: %b", ptr, initialized ) );
        }
        return false;
    }




    native long nativeCtor();
    native String nativeGetActionlist( long ptr );

    native boolean nativeInit( long ptr, final Bitmap moaBitmap );

    native boolean nativeDispose( long ptr );
    native boolean nativeAddPointAndRenderPreview(long ptr, double x, double y, double velocity);
}

/*
 * Holds the top and bottom captions and text attributes on the Java side and builds the meme
 * action list from them through Moa, while a native handle renders caption text into a Moa I/O
 * target. init binds the native session to a width, height and attributes once; dispose frees the
 * handle and clears all Java-side state.
 */
package com.adobe.creativesdk.aviary.internal.headless.moa.interactive;

import android.util.Log;

import com.adobe.creativesdk.aviary.internal.headless.moa.Moa;

public class MemeInteractive {

    static final String TAG = "MemeInteractive";
    private long ptr = 0;

    private boolean initialized;

    /**
     * Stored by init and cleared by dispose.
     */
    private Moa.MoaActionlistTextAttributes mTextAttributes;
    public enum MemePosition
    {
        Top,
        Bottom;
    }

    public MemeInteractive()
    {
        ptr = nativeCtor();

        Log.d( TAG, String.format( "ptr: %x", ptr ) );
    }

    private String mTopString, mBottomString;

    public String getActionList()
    {
        // Built from Java-side fields only, so it does not touch the native handle; after dispose
        // all three inputs are null.
        return Moa.getActionListForMeme(mTopString, mBottomString, this.mTextAttributes);
    }

    public String getTopString()
    {
        return mTopString;
    }

    public String getBottomString()
    {
        return mBottomString;
    }

    public Moa.MoaActionlistTextAttributes getTextAttributes() {
        return this.mTextAttributes;
    }

    public void setTopString( String value )
    {
        mTopString = value;
    }

    public void setBottomString( String value )
    {
        mBottomString = value;
    }

    native long nativeCtor();
    native boolean nativeInit( long ptr, int w, int h, Moa.MoaActionlistTextAttributes textAttributes);
    native boolean nativeDispose( long ptr );
    native void nativeDrawText(long ptr, int topOrBottom, String txt, Moa.MoaJniIO io, int screenHeight);

    public void dispose()
    {
        if( ptr != 0 )
        {
            nativeDispose( ptr );
            initialized = false;
            ptr = 0;
            mTextAttributes = null;
            mTopString = null;
            mBottomString = null;
        }
    }

    public boolean init( int width, int height, Moa.MoaActionlistTextAttributes textAttributes )
    {
        if( ptr != 0 && !initialized )
        {
            Log.d( TAG, "init: " + String.format( "%x", ptr ) );
            // Sets initialized and keeps the result in one step; the attributes are stored whether
            // or not the native init succeeded.
            final boolean res = (initialized = nativeInit( ptr, width, height, textAttributes ));
            this.mTextAttributes = textAttributes;
            return res;
        }
        else
        {
            Log.w( TAG, String.format( "ptr: %x, initialized: %b", ptr, initialized ) );
        }
        return false;
    }

    /**
     * Checks if is initialized.
     *
     * @return true, if is initialized
     */
    public boolean isInitialized()
    {
        return initialized;
    }


    /**
     * Needs only a live handle, not a successful init; the position goes as its ordinal, 0 for Top
     * and 1 for Bottom, and true only means a handle existed.
     */
    public boolean drawText(MemePosition p, String text, Moa.MoaJniIO io, int screenHeight) {
        if (ptr != 0) {
            nativeDrawText(ptr, p.ordinal(), text, io, screenHeight);
            return true;
        }
        return false;
    }
}

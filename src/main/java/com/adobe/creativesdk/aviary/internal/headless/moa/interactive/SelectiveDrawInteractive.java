/*
 * Native freehand draw session behind the BrushInteractive contract, created without a tool type:
 * init binds source and mask once, begin passes mode, point size and start position, addPoint
 * passes each point with its size, and renderPreview, close and getActions work only after a
 * successful init.
 */
package com.adobe.creativesdk.aviary.internal.headless.moa.interactive;

import android.graphics.Bitmap;
import android.util.Log;

public class SelectiveDrawInteractive implements com.adobe.creativesdk.aviary.internal.headless.moa.interactive.BrushInteractive {

	static final String TAG = "SelectiveDrawI";

	private long ptr = 0;

	private boolean initialized;



	public SelectiveDrawInteractive()
	{
		this.ptr = nativeCtor();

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
			// Clearing ptr blocks every later call, including a fresh init.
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
			// The mode goes as its ordinal, from 0 for MoaToolBrushModeNone up to 3 for
			// MoaToolBrushModeSmart.
			return nativeBegin(ptr, mode.ordinal(), ptSize, x, y);
		}
		return false;
	}


	@Override
	public boolean addPoint(double x, double y, double size) {
		if (ptr != 0 && initialized) {
			return nativeAddPoint(ptr, x, y, size);
		}
		return false;
	}

	@Override
	public boolean init(final Bitmap src, final Bitmap mask) {
		if (ptr != 0 && !initialized) {
			// A failed native init leaves initialized false, so a retry with other bitmaps is
			// allowed while the handle lives.
			initialized = nativeInit(ptr, src, mask);
			return initialized;
		}
		return false;
	}

	native long nativeCtor();
	native String nativeGetActionlist(long ptr);
	native boolean nativeRenderPreview(long ptr);
	native boolean nativeClose(long ptr);
	native boolean nativeBegin(long ptr, int mode, int ptSize, double x, double y);
	native boolean nativeAddPoint(long ptr, double x, double y, double size);
	native boolean nativeInit(long ptr, final Bitmap moaBitmap, final Bitmap mask);
	native boolean nativeDispose(long ptr);
}

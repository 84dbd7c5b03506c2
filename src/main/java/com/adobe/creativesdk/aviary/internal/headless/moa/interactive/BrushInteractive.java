/*
 * Common contract for native brush sessions: init with source and mask bitmaps, then begin
 * strokes, add points, render previews, close and read actions.
 */
package com.adobe.creativesdk.aviary.internal.headless.moa.interactive;

import android.graphics.Bitmap;

public interface BrushInteractive {

	public String getActions();

	public boolean renderPreview();

	public boolean close();

	public boolean begin( MoaInteractive.MoaToolBrushMode mode, int ptSize, double x, double y );

	public boolean addPoint( double x, double y, double pressure );

	public boolean init( final Bitmap src, final Bitmap mask );
}

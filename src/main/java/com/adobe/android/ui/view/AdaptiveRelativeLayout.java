/*
 * Lets RelativeLayout measure normally, then can force one side to be a fraction of the other.
 * mDimension picks which measured side is the source, and mFraction scales it into the other side.
 * onMeasure overrides the measured size with the derived one. When bounds change, onLayout writes
 * the same derived size into the layout params so the parent applies it on later passes. Both
 * methods read only the two fields, which are set once from attributes at construction.
 */
package com.adobe.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adobe.android.ui.R;

/**
 * 
 * A custom layout container class for applying height/width
 * fraction relatively to the actual measured dimension instead
 * of the parent.
 * 
 */
public class AdaptiveRelativeLayout extends RelativeLayout {
	private final static String TAG = "AdaptiveRelativeLayout";
	public final static boolean DBG = true; 
	
	public final static int DIMENSION_NONE = -1;
	public final static int DIMENSION_WIDTH = 0;
	public final static int DIMENSION_HEIGHT = 1;
	
	/**
	 * Chooses the side that drives the other: DIMENSION_WIDTH, DIMENSION_HEIGHT, or DIMENSION_NONE
	 * when the attribute is absent; any other value behaves like none.
	 */
	int mDimension;
	/**
	 * Ratio of the derived side to the source side; defaults to 0.5 when the attribute is unset.
	 */
	float mFraction; 
	
	public AdaptiveRelativeLayout(Context context) {
		this(context, null);
	}

	public AdaptiveRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AdaptiveRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	public AdaptiveRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		// defStyleRes is not passed to super; it is used only when reading the custom attributes
		// below.
		super(context, attrs, defStyleAttr);
		
		initFromAttributes(context, attrs, defStyleAttr, defStyleRes);
	}

	private void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdobeAdaptiveFrameLayout, defStyleAttr, defStyleRes);
		mDimension = a.getInt(R.styleable.AdobeAdaptiveFrameLayout_adobe_layout_dimension, DIMENSION_NONE);
		// With base and parent base both 1, a value of "50%" yields 0.5 rather than a pixel size.
		mFraction = a.getFraction(R.styleable.AdobeAdaptiveFrameLayout_adobe_layout_dimension_value, 1, 1, 0.5f);
		a.recycle();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super must run first, because the derived side is computed from the width and height it
		// measures.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if (DBG) Log.i(TAG, "onMeasure: " + widthMeasureSpec + ", " + heightMeasureSpec);
		
		// newW, newH
		int w = 0, h = 0;
		boolean ctr = false;
		
		// DIMENSION_WIDTH or DIMENSION_HEIGHT selects the source side; DIMENSION_NONE leaves the
		// measurement from super as is.
		if (mDimension == DIMENSION_WIDTH) {
			if (DBG) Log.v(TAG, "mDimension = WIDTH");
			w = getMeasuredWidth();
			// The cast truncates, so a width of 401 with fraction 0.5 gives a height of 200.
			h = (int) (w * mFraction);
			// A zero source width leaves super's measurement in place instead of forcing a zero
			// size.
			ctr = (w > 0) ? true : false;
			if (DBG) {
				Log.v(TAG, "width: " + w);
				Log.v(TAG, "height: " + h);
				Log.v(TAG, "contrain: " + ctr);
			}
		} else if (mDimension == DIMENSION_HEIGHT) {
			if (DBG) Log.v(TAG, "mDimension = HEIGHT");
			h = getMeasuredHeight();
			w = (int) (h * mFraction);
			ctr = (h > 0) ? true : false;
			if (DBG) {
				Log.v(TAG, "width: " + w);
				Log.v(TAG, "height: " + h);
				Log.v(TAG, "contrain: " + ctr);
			}
		}
		
		// setMeasuredDimension bypasses the measure specs, so the result can exceed what the
		// parent offered.
		if (ctr) setMeasuredDimension(w, h);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// Recomputing only when the bounds changed stops a settled layout from resetting its
		// params on every pass.
		if (changed) {
			int w = r - l;
			int h = b - t;
			if (DBG) {
				Log.i(TAG, "onLayout(" + changed + ", " + l + ", " + t + ", " + r + ", " + b + ")");
				Log.v(TAG, "mDimension = " + mDimension + " size(" + w + ", " + h + ")");
			}
			
			boolean ctr = false;
			
			if (mDimension == DIMENSION_WIDTH && w > 0) {
				h = (int) (w * mFraction);
				ctr = true;
			} else if (mDimension == DIMENSION_HEIGHT && h > 0) {
				w = (int) (h * mFraction);
				ctr = true;
			}
			
			if (DBG) {
				Log.v(TAG, "new size(" + w + ", " + h + ")");
				Log.v(TAG, "constrain: " + ctr);
			}
			
			if (ctr) {
				ViewGroup.LayoutParams lp = getLayoutParams();
				// setLayoutParams requests a new layout, so skipping it when the params already
				// match avoids repeated layout passes.
				final boolean changedLayoutParams = lp.width != w || lp.height != h;
				if (changedLayoutParams) {
					lp.width = w;
					lp.height = h;
					setLayoutParams(lp);
					
					// On KitKat and below, also request layout of each child
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
						final int childCount = getChildCount();
						for (int i = 0; i < childCount; i++) getChildAt(i).requestLayout();
					}
				}
			}
		}
	}
	
}

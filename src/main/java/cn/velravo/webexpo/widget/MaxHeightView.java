/*
 * A LinearLayout whose height is capped: the limit is the smaller of an optional max-height
 * attribute and a ratio of the screen height (0.6 by default). The limit is computed once during
 * construction, then applied to the height spec on every measure pass.
 */
package cn.velravo.webexpo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.velravo.webexpo.R;

public class MaxHeightView extends LinearLayout
{
	/**
	 * Both defaults are compile-time constants, so these initializers read their values even
	 * though the constants are declared below them.
	 */
	private              float mMaxHeight          = DEFAULT_MAX_HEIGHT;
	private static final float DEFAULT_MAX_HEIGHT  = 0;
	private              float mMaxRatio           = DEFAULT_MAX_RATIO;
	private static final float DEFAULT_MAX_RATIO   = 0.6f;

	public MaxHeightView(Context context)
	{
		super(context);
		init();
	}

	public MaxHeightView(Context context, AttributeSet attrs)
	{
		super(context,attrs);
		initAttrs(context, attrs);
		init();
	}

	public MaxHeightView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
		init();
	}

	private void initAttrs(Context context, AttributeSet attrs)
	{
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
		int count = array.getIndexCount();
		int index;
		for (int i = 0; i < count; i++)
		{
			index = array.getIndex(i);
			if (index == R.styleable.MaxHeightView_mhv_maxRatio)
				mMaxRatio = array.getFloat(index, DEFAULT_MAX_RATIO);
			else if (index == R.styleable.MaxHeightView_mhv_maxHeight)
				mMaxHeight = array.getDimension(index, DEFAULT_MAX_HEIGHT);
		}
		array.recycle();
	}

	private void init()
	{
		// With a 1920px screen and ratio 0.6 the cap is 1152; a max height of 800 stays 800, a max
		// height of 1500 drops to 1152, and no max height gives 1152.
		if (mMaxHeight <= 0)
			mMaxHeight = mMaxRatio * getScreenHeight(getContext());
		else
			// 限定高度必须不能超过 最高高度限度
			mMaxHeight = Math.min(mMaxHeight, mMaxRatio * getScreenHeight(getContext()));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// An UNSPECIFIED spec becomes AT_MOST the cap; otherwise the mode is kept and only the size
		// is clamped; a 2000px AT_MOST spec under a 1152 cap
		// becomes AT_MOST 1152.
		int specMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int specSize = View.MeasureSpec.getSize(heightMeasureSpec);
		// HEIGHT_AT_MOST：wrap_content
		// HEIGHT_UNSPECIFIED
		// EXACTLY：match_parent或者明确数值
		if (specMode == View.MeasureSpec.EXACTLY)
			specSize = specSize <= mMaxHeight ? specSize : (int) mMaxHeight;
		if (specMode == View.MeasureSpec.UNSPECIFIED)
		{
			specSize = (int) mMaxHeight;
			specMode = View.MeasureSpec.AT_MOST;
		}
		if (specMode == View.MeasureSpec.AT_MOST)
			specSize = specSize <= mMaxHeight ? specSize : (int) mMaxHeight;
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(specSize, specMode));
	}

	private int getScreenHeight(Context ctx)
	{
		WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		// The height is read once, at construction, so later rotation does not change the cap.
		return wm.getDefaultDisplay().getHeight();
	}

}

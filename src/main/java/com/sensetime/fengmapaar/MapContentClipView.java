/*
 * Frame layout that clips its children to the largest circle centred in its bounds, giving a round
 * map window. onSizeChanged rebuilds the circular path only when the size actually changes.
 * dispatchDraw saves the canvas, clips to that path, draws the children and restores, so the clip
 * stays within this view's drawing. onDraw is empty, so the layout itself paints nothing.
 */
package com.sensetime.fengmapaar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class MapContentClipView extends FrameLayout {

    private Path mPath;

    private PaintFlagsDrawFilter mPaintFlagsDrawFilter;

    private float[] rids = new float[8];

    public MapContentClipView(Context context) {
        super(context);
    }

    public MapContentClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapContentClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        for (int i = 0; i < rids.length; i++) {
            rids[i] = 90f;
        }

        mPath = new Path();

        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    }

    private RectF mRectF;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Log.d("mapclip", "onSizeChanged: w " + w + " h " + h + " oldw " + oldw + " oldh " + oldh);
        //在布局过程中大小是会发生变化的，当发生变化的时候，不一定都不处理。我们只比较新旧大小，大小不变的话，我们不处理
        if (w != oldw || h != oldh) {
            //半径
            int margin = Math.min(w, h) / 2;//半径，也是margin
            //设置给Path路径
            mPath = new Path();
            // For example, a 400 by 300 view gets radius 150 centred at (200, 150). Integer
            // division truncates odd sizes.
            mPath.addCircle(w / 2, h / 2, margin, Path.Direction.CW);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // The saved count lets restoreToCount undo exactly this clip after the children are drawn.
        int clipSaveCount = canvas.save();

        Log.d("mapclip", "dispatchDraw: " + canvas.clipPath(mPath));

        super.dispatchDraw(canvas);

        canvas.restoreToCount(clipSaveCount);
    }

    @Override
    protected void onDraw(Canvas canvas) {
    }
}

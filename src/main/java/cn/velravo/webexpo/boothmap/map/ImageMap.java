/*
 * Draws a bitmap with outlined or filled shapes over it and handles taps on them. The bitmap sits
 * at the top left in an ImageView with the MATRIX scale type. Shapes added through addShape are
 * drawn over the children in dispatchDraw, in the order they were added. A tap is handled on
 * ACTION_UP: the first shape that contains the point places and shows the bubble view, and a tap
 * on no shape hides it. The bubble view is a child of this layout and is drawn once more after the
 * shapes, so it appears above them.
 */
package cn.velravo.webexpo.boothmap.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.velravo.webexpo.boothmap.map.core.Bubble;
import cn.velravo.webexpo.boothmap.map.core.Shape;

/**
 * A map picture with shapes drawn over it. A tap inside a shape shows the bubble view above it
 * (filled by the bubble's render delegate); a tap elsewhere hides the bubble.
 */
public class ImageMap extends FrameLayout {

    private final ImageView mImageView;
    private final List<Shape> mShapes = new ArrayList<>();
    /**
     * One anti-aliased paint is shared by every shape; Shape.draw sets its colour, style and alpha
     * each time.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bubble mBubble;
    private boolean mShowBubble;

    public ImageMap(Context context) {
        this(context, null);
    }

    public ImageMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets this layout do its own drawing pass as well as drawing its children.
        setWillNotDraw(false);
        mPaint.setStrokeWidth(3f);
        mImageView = new ImageView(context);
        // The MATRIX scale type with no matrix set draws the bitmap at its own pixel size from the
        // top left, so bitmap pixels line up with the view coordinates the shapes and taps use.
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setMapBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    public void addShape(Shape shape) {
        // Null shapes are ignored; a new shape triggers a redraw so it appears at once.
        if (shape == null) return;
        mShapes.add(shape);
        invalidate();
    }

    /** The bubble view is added over the map; with showBubble false taps show nothing. */
    public void setBubbleView(View view, boolean showBubble, Bubble.RenderDelegate delegate) {
        // The old bubble view is removed first, so repeated calls never leave more than one bubble
        // view on the map.
        if (mBubble != null) removeView(mBubble.view);
        mShowBubble = showBubble;
        mBubble = new Bubble(view, delegate);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The bubble starts hidden until a tap on a shape shows it.
        view.setVisibility(View.GONE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws the image and the bubble child first; the shapes follow on top.
        super.dispatchDraw(canvas);
        for (Shape shape : mShapes) {
            shape.draw(canvas, mPaint);
        }
        if (mBubble != null && mBubble.view.getVisibility() == View.VISIBLE) {
            // The bubble is drawn again after the shapes so it covers them.
            drawChild(canvas, mBubble.view, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN is what makes the view receive the later ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        // The tap point is in this view's coordinates and is tested against the shapes' values as
        // they are. The earliest added shape that contains it wins.
        for (Shape shape : mShapes) {
            if (shape.inArea(event.getX(), event.getY())) {
                // With showBubble false the bubble is not shown, but the tap still counts as
                // handled.
                if (mBubble != null && mShowBubble) mBubble.showAt(shape);
                invalidate();
                return true;
            }
        }
        // A tap on no shape hides the bubble, even when bubbles are turned off.
        if (mBubble != null) mBubble.hide();
        invalidate();
        return true;
    }
}

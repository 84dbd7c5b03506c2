// Stand-in for com.naver.android.helloyako.imagecrop.view.ImageCropView of the third-party imagecropview
// library (not served): shows a bitmap under a centred square crop frame; the user drags and pinches the
// picture, and getCroppedImage() cuts out the part of the bitmap that lies inside the frame.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The crop frame here is always a square, 90% of the view's shorter side. The library's view also
 * takes other aspect ratios through setAspectRatio.
 */
public class ImageCropView extends ImageView {
    private static final int MAX_SIDE = 2048;

    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    private int mGridInnerMode;
    private int mGridOuterMode;
    private float mLastX, mLastY;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2f);
        mShadePaint.setColor(0x99000000);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /** 1 draws the 3x3 guide lines inside the frame, 0 leaves them out. */
    public void setGridInnerMode(int mode) {
        // Any value other than 1 draws no guide lines here. The library also has a mode that shows
        // the grid only while the picture is being touched.
        mGridInnerMode = mode;
        invalidate();
    }

    /** 1 draws the frame's border, 0 leaves it out. */
    public void setGridOuterMode(int mode) {
        mGridOuterMode = mode;
        invalidate();
    }

    /** Loads the picture at the path, scaled down to at most 2048 pixels a side. */
    public void setImageFilePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) sample *= 2;
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
        fitToFrame();
    }

    /** The part of the bitmap inside the crop frame, or null without a bitmap. */
    public Bitmap getCroppedImage() {
        if (mBitmap == null) return null;
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        RectF r = new RectF(mFrame);
        inverse.mapRect(r);
        int left = clamp(Math.round(r.left), mBitmap.getWidth() - 1);
        int top = clamp(Math.round(r.top), mBitmap.getHeight() - 1);
        int right = Math.max(left + 1, clamp(Math.round(r.right), mBitmap.getWidth()));
        int bottom = Math.max(top + 1, clamp(Math.round(r.bottom), mBitmap.getHeight()));
        return Bitmap.createBitmap(mBitmap, left, top, right - left, bottom - top);
    }

    private static int clamp(int v, int max) {
        return Math.max(0, Math.min(v, max));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToFrame();
    }

    /** Centres a square frame and scales the bitmap so that it covers the frame. */
    private void fitToFrame() {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        float side = Math.min(w, h) * 0.9f;
        mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        mMatrix.reset();
        if (mBitmap != null) {
            float scale = Math.max(side / mBitmap.getWidth(), side / mBitmap.getHeight());
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate((w - mBitmap.getWidth() * scale) / 2, (h - mBitmap.getHeight() * scale) / 2);
        }
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    setImageMatrix(mMatrix);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFrame.isEmpty()) return;
        canvas.drawRect(0, 0, getWidth(), mFrame.top, mShadePaint);
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mShadePaint);
        if (mGridOuterMode == 1) canvas.drawRect(mFrame, mLinePaint);
        if (mGridInnerMode == 1) {
            float dx = mFrame.width() / 3, dy = mFrame.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(mFrame.left + dx * i, mFrame.top, mFrame.left + dx * i, mFrame.bottom, mLinePaint);
                canvas.drawLine(mFrame.left, mFrame.top + dy * i, mFrame.right, mFrame.top + dy * i, mLinePaint);
            }
        }
    }
}

package cn.velravo.webexpo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A row of SlideListView: its first child is the content and its second child the menu, laid out
 * side by side. A horizontal swipe scrolls the menu into view; a swipe back, or smoothCloseMenu,
 * hides it again.
 */
public class SlideItem extends LinearLayout {
    private final Scroller mScroller;
    private float mDownX;
    private int mDownScroll;

    public SlideItem(Context context) {
        this(context, null);
    }

    public SlideItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // the content takes the row's whole width, so the menu starts outside it
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    /** Follows a swipe: DOWN starts it, MOVE drags the menu, UP snaps it open or closed. */
    public boolean onSwipe(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownScroll = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = mDownScroll + (int) (mDownX - event.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScrollX() > menuWidth() / 2) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                }
                break;
        }
        return true;
    }

    public void smoothOpenMenu() {
        mScroller.startScroll(getScrollX(), 0, menuWidth() - getScrollX(), 0, 300);
        postInvalidate();
    }

    public void smoothCloseMenu() {
        mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 300);
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}

/*
 * Lets a vertical RecyclerView host rows that open a menu when swiped sideways while still
 * scrolling up and down. A DOWN event records where the touch started and uses pointToPosition to
 * find the row under the finger. If that row is a SlideItem, it becomes mTouchView. MOVE events
 * then settle on one axis, and horizontal gestures are sent to the row instead of scrolling the
 * list. The touch fields (mTouchView, mTouchPosition, mDownX, mDownY, mTouchState) carry state
 * from one event to the next, so they must be read in DOWN, MOVE, UP order. The layout manager
 * must be a LinearLayoutManager, because the code casts to it.
 */
package cn.velravo.webexpo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SlideListView extends RecyclerView {

  private static final int MAX_X = 3;
  private static final int MAX_Y = 5;
  private static final int INVALID_POSITION = -1;
  private static final int TOUCH_STATE_NONE = 0;
  private static final int TOUCH_STATE_X = 1;
  private static final int TOUCH_STATE_Y = 2;
  private SlideItem mTouchView = null;
  private int mTouchPosition;
  private float mDownX;
  private float mDownY;
  private int mTouchState;
  private Rect mTouchFrame;

  public SlideListView(Context context) {
    super(context);
  }

  public SlideListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SlideListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * The height spec becomes AT_MOST with a very large size, so the list measures to its full
   * content height. Shifting right by 2 keeps the value within the size bits that MeasureSpec
   * leaves free beside its two mode bits.
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec,
        MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
  }

  @Override public boolean onTouchEvent(MotionEvent ev) {
    // With no row being tracked, every event except DOWN gets plain list handling.
    if (ev.getAction() != MotionEvent.ACTION_DOWN && mTouchView == null) {
      return super.onTouchEvent(ev);
    }
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        int oldPos = mTouchPosition;
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTouchState = TOUCH_STATE_NONE;
        mTouchPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        // A second touch on the row that is already open keeps swiping that row and consumes the
        // event, so the user can drag it shut.
        if (mTouchPosition == oldPos && mTouchView != null && mTouchView.isOpen()) {
          mTouchState = TOUCH_STATE_X;
          mTouchView.onSwipe(ev);
          return true;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        // The child index is the adapter position minus the first visible position. For example,
        // position 12 with 10 first visible gives child 2.
        View view = getChildAt(mTouchPosition - layoutManager.findFirstVisibleItemPosition());

        // A touch elsewhere while a row is open only closes that row and stops tracking it. The
        // same DOWN then goes to normal list handling.
        if (mTouchView != null && mTouchView.isOpen()) {
          mTouchView.smoothCloseMenu();
          mTouchView = null;
          return super.onTouchEvent(ev);
        }
        if (view instanceof SlideItem) {
          mTouchView = (SlideItem) view;
        } else {
          mTouchView = null;
        }
        if (mTouchView != null) {
          mTouchView.onSwipe(ev);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        float dy = Math.abs((ev.getY() - mDownY));
        float dx = Math.abs((ev.getX() - mDownX));
        // After the gesture locks horizontal, each MOVE goes to the row and is consumed, so the
        // list does not scroll.
        if (mTouchState == TOUCH_STATE_X) {
          if (mTouchView != null) {
            mTouchView.onSwipe(ev);
          }
          return true;
        } else if (mTouchState == TOUCH_STATE_NONE) {
          // The vertical threshold is checked first. A move of dx=4, dy=6 locks to scrolling,
          // while dx=4, dy=2 locks to swiping.
          if (Math.abs(dy) > MAX_Y) {
            mTouchState = TOUCH_STATE_Y;
          } else if (dx > MAX_X) {
            mTouchState = TOUCH_STATE_X;
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        if (mTouchState == TOUCH_STATE_X) {
          if (mTouchView != null) {
            mTouchView.onSwipe(ev);
            // If the row ends up closed, tracking is cleared so the next DOWN starts fresh.
            if (!mTouchView.isOpen()) {
              mTouchPosition = INVALID_POSITION;
              mTouchView = null;
            }
          }
          // The parent receives CANCEL in place of UP, which ends its own gesture instead of
          // handling a release.
          ev.setAction(MotionEvent.ACTION_CANCEL);
          super.onTouchEvent(ev);
          return true;
        }
        break;
    }
    return super.onTouchEvent(ev);
  }

  /**
   * Children are scanned from last to first, so a child drawn on top wins where hit rects overlap.
   * The method returns the first visible position plus the child index, or -1 when no visible
   * child contains the point. The Rect is reused across calls.
   */
  public int pointToPosition(int x, int y) {

    LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
    int firstPosition = layoutManager.findFirstVisibleItemPosition();

    Rect frame = mTouchFrame;
    if (frame == null) {
      mTouchFrame = new Rect();
      frame = mTouchFrame;
    }

    final int count = getChildCount();
    for (int i = count - 1; i >= 0; i--) {
      final View child = getChildAt(i);
      if (child.getVisibility() == View.VISIBLE) {
        child.getHitRect(frame);
        if (frame.contains(x, y)) {
          return firstPosition + i;
        }
      }
    }
    return INVALID_POSITION;
  }
}

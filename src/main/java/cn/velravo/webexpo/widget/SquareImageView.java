/*
 * Keeps an image view square: the parent measures normally, then the height is replaced with the
 * width.
 */
package cn.velravo.webexpo.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 1:1 比率 ImageView
 */

public class SquareImageView extends AppCompatImageView {
  public SquareImageView(Context context) {
    super(context);
  }

  public SquareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // For example, a measured size of 200x120 becomes 200x200.
    setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
  }
}

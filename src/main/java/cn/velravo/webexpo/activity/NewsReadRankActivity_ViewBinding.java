/*
 * Binds the read-rank screen's summary bar and its text view to the activity fields from a root
 * view, the window's decor view by default, and nulls them on unbind. A missing or mistyped view
 * fails the lookup with the field's description, and a second unbind throws.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class NewsReadRankActivity_ViewBinding implements Unbinder {
  private NewsReadRankActivity target;

  @UiThread
  public NewsReadRankActivity_ViewBinding(NewsReadRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsReadRankActivity_ViewBinding(NewsReadRankActivity target, View source) {
    this.target = target;

    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.tvTitleCount = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tvTitleCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsReadRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCount = null;
    target.tvTitleCount = null;
  }
}

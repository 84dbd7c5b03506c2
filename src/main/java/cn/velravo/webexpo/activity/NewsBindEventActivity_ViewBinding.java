/*
 * Connects NewsBindEventActivity's llRelateEvent and rvEvent fields to the views with matching ids
 * under a source view. findRequiredViewAsType fails if either view is missing. unbind nulls both
 * fields, and a second unbind throws.
 */
package cn.velravo.webexpo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class NewsBindEventActivity_ViewBinding implements Unbinder {
  private NewsBindEventActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this constructor runs.
   */
  public NewsBindEventActivity_ViewBinding(NewsBindEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsBindEventActivity_ViewBinding(NewsBindEventActivity target, View source) {
    this.target = target;

    target.llRelateEvent = Utils.findRequiredViewAsType(source, R.id.ll_relate_event, "field 'llRelateEvent'", LinearLayout.class);
    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rvEvent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsBindEventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRelateEvent = null;
    target.rvEvent = null;
  }
}

/*
 * Connects ShareLevelActivity's rvShareLevel field to the view with that id under a root view, and
 * clears the field on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ShareLevelActivity_ViewBinding implements Unbinder {
  private ShareLevelActivity target;

  public ShareLevelActivity_ViewBinding(ShareLevelActivity target) {
    // With no root given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShareLevelActivity_ViewBinding(ShareLevelActivity target, View source) {
    this.target = target;

    target.rvShareLevel = Utils.findRequiredViewAsType(source, R.id.rv_share_level, "field 'rvShareLevel'", RecyclerViewForScrollView.class);
  }

  @Override
  public void unbind() {
    ShareLevelActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShareLevel = null;
  }
}

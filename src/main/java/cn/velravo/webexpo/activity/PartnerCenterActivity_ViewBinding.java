/*
 * Looks up the swipe list view by id under a root view and assigns it to the activity's mListView,
 * and clears it again on unbind. The one-argument constructor uses the window's decor view as that
 * root. unbind nulls the stored target first, so a second call throws IllegalStateException.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

import com.hwy.swipelistviewlibrary.widget.SwipeListView;

public class PartnerCenterActivity_ViewBinding implements Unbinder {
  private PartnerCenterActivity target;

  @UiThread
  public PartnerCenterActivity_ViewBinding(PartnerCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PartnerCenterActivity_ViewBinding(PartnerCenterActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.mSwipeListView, "field 'mListView'", SwipeListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}

/*
 * Binds the four views EmployeeActivity uses by id from its layout: the search container, the
 * total count, the empty message and the pull-to-load list. unbind nulls them all again. Each
 * lookup throws if its id is missing or the view has another type, so the layout must provide all
 * four. A second unbind throws IllegalStateException.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

public class EmployeeActivity_ViewBinding implements Unbinder {
  private EmployeeActivity target;

  @UiThread
  public EmployeeActivity_ViewBinding(EmployeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeActivity_ViewBinding(EmployeeActivity target, View source) {
    this.target = target;

    // Lookups run in this order, and the first missing or mistyped view stops the binding with an
    // exception.
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind throw instead of nulling the
    // fields twice.
    this.target = null;

    target.searchContainer = null;
    target.tvTotalCount = null;
    target.tvNoContent = null;
    target.mPullToLoadView = null;
  }
}

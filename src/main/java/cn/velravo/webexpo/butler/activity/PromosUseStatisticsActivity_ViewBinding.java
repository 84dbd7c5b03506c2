/*
 * Binds the four text views and the RecyclerView of PromosUseStatisticsActivity to its fields by
 * id, and nulls them on unbind. The one-argument constructor searches the activity window's decor
 * view, so the content view must be set first.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PromosUseStatisticsActivity_ViewBinding implements Unbinder {
  private PromosUseStatisticsActivity target;

  @UiThread
  public PromosUseStatisticsActivity_ViewBinding(PromosUseStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromosUseStatisticsActivity_ViewBinding(PromosUseStatisticsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or its
    // view has another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPromos = Utils.findRequiredViewAsType(source, R.id.tv_promos, "field 'tvPromos'", TextView.class);
    target.tvPromosTimes = Utils.findRequiredViewAsType(source, R.id.tv_promos_times, "field 'tvPromosTimes'", TextView.class);
    target.rvPromosList = Utils.findRequiredViewAsType(source, R.id.rv_promos_list, "field 'rvPromosList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromosUseStatisticsActivity target = this.target;
    // Because target is cleared first, a second unbind fails here and does not null the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTitle = null;
    target.tvPromos = null;
    target.tvPromosTimes = null;
    target.rvPromosList = null;
  }
}

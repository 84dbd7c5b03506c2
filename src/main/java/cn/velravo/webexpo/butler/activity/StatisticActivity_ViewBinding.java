/*
 * Connects StatisticActivity's rvList field to the RecyclerView with that id under a root view,
 * and clears it on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class StatisticActivity_ViewBinding implements Unbinder {
  private StatisticActivity target;

  public StatisticActivity_ViewBinding(StatisticActivity target) {
    // With no root given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StatisticActivity_ViewBinding(StatisticActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StatisticActivity target = this.target;
    // unbind works once: target is cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}

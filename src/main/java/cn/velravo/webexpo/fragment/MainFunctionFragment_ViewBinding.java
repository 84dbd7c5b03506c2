/*
 * Connects MainFunctionFragment's two RecyclerView fields to views looked up in the source view,
 * and findRequiredViewAsType throws if an id is missing or of the wrong type. unbind sets both
 * fields back to null and clears the target.
 */
package cn.velravo.webexpo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class MainFunctionFragment_ViewBinding implements Unbinder {
  private MainFunctionFragment target;

  public MainFunctionFragment_ViewBinding(MainFunctionFragment target, View source) {
    this.target = target;

    target.rvHomeGirdview = Utils.findRequiredViewAsType(source, R.id.rv_home_girdview, "field 'rvHomeGirdview'", RecyclerView.class);
    target.rvHomeGirdviewHzgb = Utils.findRequiredViewAsType(source, R.id.rv_home_girdview_hzgb, "field 'rvHomeGirdviewHzgb'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainFunctionFragment target = this.target;
    // Clearing target first makes a second unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomeGirdview = null;
    target.rvHomeGirdviewHzgb = null;
  }
}

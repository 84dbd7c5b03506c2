/*
 * Fills BusinessFragment's rvBusiness and tvBusinessCircles from the source view by id and nulls
 * both in unbind. A lookup fails with the quoted field name when a view is missing or has the
 * wrong type.
 */
package cn.velravo.webexpo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BusinessFragment_ViewBinding implements Unbinder {
  private BusinessFragment target;

  public BusinessFragment_ViewBinding(BusinessFragment target, View source) {
    this.target = target;

    target.rvBusiness = Utils.findRequiredViewAsType(source, R.id.rv_business, "field 'rvBusiness'", RecyclerView.class);
    target.tvBusinessCircles = Utils.findRequiredViewAsType(source, R.id.tv_business_circles, "field 'tvBusinessCircles'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessFragment target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBusiness = null;
    target.tvBusinessCircles = null;
  }
}

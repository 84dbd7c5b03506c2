/*
 * Looks up the order number, event name, product name, pay amount and ticket list by id under a
 * root view and assigns them to the PayMultiResultActivity fields; unbind nulls all five. The
 * one-argument constructor uses the window's decor view as the root. Each lookup is required and
 * typed, so a missing id or a view of the wrong class fails here instead of later in initViews.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PayMultiResultActivity_ViewBinding implements Unbinder {
  private PayMultiResultActivity target;

  @UiThread
  public PayMultiResultActivity_ViewBinding(PayMultiResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMultiResultActivity_ViewBinding(PayMultiResultActivity target, View source) {
    this.target = target;

    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.rvTicket = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'rvTicket'", RecyclerViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayMultiResultActivity target = this.target;
    // The target is nulled before the fields, so a second unbind, or unbind after clearing, throws
    // instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvEventName = null;
    target.tvProductName = null;
    target.tvPayAmount = null;
    target.rvTicket = null;
  }
}

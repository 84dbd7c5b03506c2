/*
 * Looks up the price, the two pay buttons and the service-phone text by id under a root view and
 * assigns each to the matching PayActivity field; unbind clears all four. The one-argument
 * constructor uses the window's decor view as the root. Every lookup is required, so a layout
 * missing any of these ids fails at bind time rather than leaving a null field.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvPrice'", TextView.class);
    target.tvPayNow = Utils.findRequiredViewAsType(source, R.id.tv_pay_now, "field 'tvPayNow'", TextView.class);
    target.tvPayOffline = Utils.findRequiredViewAsType(source, R.id.tv_pay_offline, "field 'tvPayOffline'", TextView.class);
    target.tvServantMobile = Utils.findRequiredViewAsType(source, R.id.tv_servant_mobile, "field 'tvServantMobile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.tvPayNow = null;
    target.tvPayOffline = null;
    target.tvServantMobile = null;
  }
}

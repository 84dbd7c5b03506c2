/*
 * Binds the five views of PayOrderDetailActivity by resource id into its fields, and clears them
 * again through ButterKnife's Unbinder contract.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PayOrderDetailActivity_ViewBinding implements Unbinder {
  private PayOrderDetailActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be attached when
   * this runs.
   */
  public PayOrderDetailActivity_ViewBinding(PayOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws with the field name in its message if the id is absent or the view has
   * another type, so layout ids and these types must change together.
   */
  public PayOrderDetailActivity_ViewBinding(PayOrderDetailActivity target, View source) {
    this.target = target;

    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.rvTicket = Utils.findRequiredViewAsType(source, R.id.rv_ticket, "field 'rvTicket'", RecyclerViewForScrollView.class);
  }

  @Override
  public void unbind() {
    PayOrderDetailActivity target = this.target;
    // unbind works only once: the first call nulls the target and every bound field, and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderNo = null;
    target.tvEventName = null;
    target.tvProductName = null;
    target.tvPayAmount = null;
    target.rvTicket = null;
  }
}

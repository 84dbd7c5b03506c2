/*
 * Connects the twelve views of PayProductOrderActivity to its fields by resource id and releases
 * them through ButterKnife's Unbinder. The activity's fields therefore hold views only between
 * construction of this binding and unbind.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.ListViewForScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PayProductOrderActivity_ViewBinding implements Unbinder {
  private PayProductOrderActivity target;

  /**
   * Searches from the window's decor view, so the activity's content must already be in place when
   * this runs.
   */
  public PayProductOrderActivity_ViewBinding(PayProductOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another type throws with the field name in
   * the message, so layout ids and these types must change together.
   */
  public PayProductOrderActivity_ViewBinding(PayProductOrderActivity target, View source) {
    this.target = target;

    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCellphone = Utils.findRequiredViewAsType(source, R.id.tv_cellphone, "field 'tvCellphone'", TextView.class);
    target.lvOrders = Utils.findRequiredViewAsType(source, R.id.lv_orders, "field 'lvOrders'", ListViewForScrollView.class);
    target.tvAliPay = Utils.findRequiredViewAsType(source, R.id.tv_ali_pay, "field 'tvAliPay'", TextView.class);
    target.tvWxPay = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay, "field 'tvWxPay'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvSettlement = Utils.findRequiredViewAsType(source, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    target.llSubmitContainer = Utils.findRequiredViewAsType(source, R.id.ll_submit_container, "field 'llSubmitContainer'", LinearLayout.class);
    // The balance input and label are public fields in the activity, but they are filled here the
    // same way as the package-private ones.
    target.etBalanceDeduction = Utils.findRequiredViewAsType(source, R.id.et_balance_deduction, "field 'etBalanceDeduction'", EditText.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.llUseBalance = Utils.findRequiredViewAsType(source, R.id.ll_use_balance, "field 'llUseBalance'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayProductOrderActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views so they are not held after
    // teardown.
    target.tvOrderNo = null;
    target.tvName = null;
    target.tvCellphone = null;
    target.lvOrders = null;
    target.tvAliPay = null;
    target.tvWxPay = null;
    target.tvTotalPrice = null;
    target.tvSettlement = null;
    target.llSubmitContainer = null;
    target.etBalanceDeduction = null;
    target.tvBalance = null;
    target.llUseBalance = null;
  }
}

/*
 * ButterKnife binding for PayChannelActivity that looks up all ten views the dialog uses, from the
 * cancel and pay labels to the balance row, in the decor view or in a given root. Each lookup
 * fails at bind time if its id is missing or the view has a different type. unbind sets every
 * field to null and throws on a second call, because target is already cleared.
 */
package cn.velravo.webexpo.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PayChannelActivity_ViewBinding implements Unbinder {
  private PayChannelActivity target;

  public PayChannelActivity_ViewBinding(PayChannelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayChannelActivity_ViewBinding(PayChannelActivity target, View source) {
    this.target = target;

    // Fields are assigned one by one, so a field added to the activity needs a matching lookup
    // here and a matching null in unbind.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.partent = Utils.findRequiredViewAsType(source, R.id.partent, "field 'partent'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.tvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tvPayCount'", TextView.class);
    target.tvPayAli = Utils.findRequiredViewAsType(source, R.id.tv_pay_ali, "field 'tvPayAli'", TextView.class);
    target.tvPayWechat = Utils.findRequiredViewAsType(source, R.id.tv_pay_wechat, "field 'tvPayWechat'", TextView.class);
    target.etBalanceDeduction = Utils.findRequiredViewAsType(source, R.id.et_balance_deduction, "field 'etBalanceDeduction'", EditText.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.llUseBalance = Utils.findRequiredViewAsType(source, R.id.ll_use_balance, "field 'llUseBalance'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayChannelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first sends any later unbind into the check above instead of touching the
    // activity again.
    this.target = null;

    target.tvCancel = null;
    target.tvPay = null;
    target.partent = null;
    target.rootView = null;
    target.tvPayCount = null;
    target.tvPayAli = null;
    target.tvPayWechat = null;
    target.etBalanceDeduction = null;
    target.tvBalance = null;
    target.llUseBalance = null;
  }
}

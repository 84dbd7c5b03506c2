/*
 * Copies the views that CreateTicketActivity needs from a layout into its fields, and clears those
 * fields again. The one-argument constructor searches the activity's decor view, so the content
 * view must be set first, or the required lookups throw. unbind works only once: it clears the
 * target and then every field, and a second call throws IllegalStateException.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CreateTicketActivity_ViewBinding implements Unbinder {
  private CreateTicketActivity target;

  public CreateTicketActivity_ViewBinding(CreateTicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateTicketActivity_ViewBinding(CreateTicketActivity target, View source) {
    this.target = target;

    // The EditText with id et_ticket_name goes into the field tvTicketName; each lookup requires
    // the view to exist and to be of the given class.
    target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.et_ticket_name, "field 'tvTicketName'", EditText.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
    target.tvTicketType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvTicketType'", TextView.class);
    target.tvTicketKind = Utils.findRequiredViewAsType(source, R.id.tv_ticket_kind, "field 'tvTicketKind'", TextView.class);
    target.etTicketPrice = Utils.findRequiredViewAsType(source, R.id.et_ticket_price, "field 'etTicketPrice'", EditText.class);
    target.etTicketCoupon = Utils.findRequiredViewAsType(source, R.id.et_ticket_coupon, "field 'etTicketCoupon'", EditText.class);
    target.etTicketReward = Utils.findRequiredViewAsType(source, R.id.et_ticket_reward, "field 'etTicketReward'", EditText.class);
    target.tvEffectiveDate = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tvEffectiveDate'", TextView.class);
    target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
    target.etTicketSummary = Utils.findRequiredViewAsType(source, R.id.et_ticket_summary, "field 'etTicketSummary'", EditText.class);
    target.tvTicketStatus = Utils.findRequiredViewAsType(source, R.id.tv_ticket_status, "field 'tvTicketStatus'", TextView.class);
    target.tvTicketVisible = Utils.findRequiredViewAsType(source, R.id.tv_ticket_visible, "field 'tvTicketVisible'", TextView.class);
    target.tvTicketForceunact = Utils.findRequiredViewAsType(source, R.id.tv_ticket_forceunact, "field 'tvTicketForceunact'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateTicketActivity target = this.target;
    // The target is cleared before the fields, so a second unbind fails fast and never touches the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTicketName = null;
    target.tvCurrency = null;
    target.tvTicketType = null;
    target.tvTicketKind = null;
    target.etTicketPrice = null;
    target.etTicketCoupon = null;
    target.etTicketReward = null;
    target.tvEffectiveDate = null;
    target.tvExpireDate = null;
    target.etTicketSummary = null;
    target.tvTicketStatus = null;
    target.tvTicketVisible = null;
    target.tvTicketForceunact = null;
  }
}

/*
 * Connects each of DiscountCodeActivity's ten annotated view fields to the view with the matching
 * id inside a source view, cast to the field's type. The fields are set to null again when unbind
 * is called. Construction and unbind form a single cycle, because unbind clears its own reference
 * to the activity.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class DiscountCodeActivity_ViewBinding implements Unbinder {
  private DiscountCodeActivity target;

  /**
   * Uses the activity window's decor view as the source, so the lookup covers the whole window.
   */
  public DiscountCodeActivity_ViewBinding(DiscountCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Sets every field in the constructor, so all ten views are in place before the activity uses
   * them.
   */
  public DiscountCodeActivity_ViewBinding(DiscountCodeActivity target, View source) {
    this.target = target;

    target.tvTicketType = Utils.findRequiredViewAsType(source, R.id.tv_ticket_type, "field 'tvTicketType'", TextView.class);
    target.flTicketTypeContainer = Utils.findRequiredViewAsType(source, R.id.fl_ticket_type_container, "field 'flTicketTypeContainer'", FrameLayout.class);
    target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'etDiscount'", EditText.class);
    target.etUseCount = Utils.findRequiredViewAsType(source, R.id.et_use_count, "field 'etUseCount'", EditText.class);
    target.tvEffectiveDate = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tvEffectiveDate'", TextView.class);
    target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
    target.tvGenerateDiscountCode = Utils.findRequiredViewAsType(source, R.id.tv_generate_discount_code, "field 'tvGenerateDiscountCode'", TextView.class);
    target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvTicketName'", TextView.class);
    target.tvEffectiveDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_effective_date_title, "field 'tvEffectiveDateTitle'", TextView.class);
    target.tvExpireDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_expire_date_title, "field 'tvExpireDateTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscountCodeActivity target = this.target;
    // A second unbind call finds the target already null and throws, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tvTicketType = null;
    target.flTicketTypeContainer = null;
    target.etDiscount = null;
    target.etUseCount = null;
    target.tvEffectiveDate = null;
    target.tvExpireDate = null;
    target.tvGenerateDiscountCode = null;
    target.tvTicketName = null;
    target.tvEffectiveDateTitle = null;
    target.tvExpireDateTitle = null;
  }
}

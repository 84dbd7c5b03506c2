/*
 * Connects the discount-code screen's eight widget fields to views under a root view and clears
 * them again. The one-argument constructor binds against the window's decor view. Each lookup
 * fails with an error naming the field if its id is missing or its view is of the wrong class.
 * unbind can succeed only once: it nulls the stored target first, so a second call throws.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ProductDiscountCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ProductDiscountCodeActivity target;

  public ProductDiscountCodeActivity_ViewBinding(ProductDiscountCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductDiscountCodeActivity_ViewBinding(ProductDiscountCodeActivity target,
      View source) {
    this.target = target;

    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'etDiscount'", EditText.class);
    target.etUseCount = Utils.findRequiredViewAsType(source, R.id.et_use_count, "field 'etUseCount'", EditText.class);
    target.tvEffectiveDate = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tvEffectiveDate'", TextView.class);
    target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
    target.tvEffectiveDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_effective_date_title, "field 'tvEffectiveDateTitle'", TextView.class);
    target.tvExpireDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_expire_date_title, "field 'tvExpireDateTitle'", TextView.class);
    target.tvGenerateDiscountCode = Utils.findRequiredViewAsType(source, R.id.tv_generate_discount_code, "field 'tvGenerateDiscountCode'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductDiscountCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field, so keep both lists in step when a view is added.
    target.tvProductName = null;
    target.etDiscount = null;
    target.etUseCount = null;
    target.tvEffectiveDate = null;
    target.tvExpireDate = null;
    target.tvEffectiveDateTitle = null;
    target.tvExpireDateTitle = null;
    target.tvGenerateDiscountCode = null;
  }
}

/*
 * Connects the coupon form to its layout by looking up its nine input and display views by id and
 * storing each one in the matching field of the form activity. Each lookup is required, so a
 * missing or wrongly typed view stops the binding instead of leaving a null field. unbind() clears
 * all nine fields and can succeed only once for each binding.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CreateCouponActivity_ViewBinding implements Unbinder {
  private CreateCouponActivity target;

  public CreateCouponActivity_ViewBinding(CreateCouponActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so they must
    // already be in the content by then.
    this(target, target.getWindow().getDecorView());
  }

  public CreateCouponActivity_ViewBinding(CreateCouponActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is not found or the view has a
    // different class.
    target.tvCouponName =
        Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'",
            TextView.class);
    target.tvCouponType =
        Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'tvCouponType'",
            TextView.class);
    target.etCouponPrice =
        Utils.findRequiredViewAsType(source, R.id.et_coupon_price, "field 'etCouponPrice'",
            EditText.class);
    target.etCouponPrecond =
        Utils.findRequiredViewAsType(source, R.id.et_coupon_precond, "field 'etCouponPrecond'",
            EditText.class);
    target.tvEffectiveDate =
        Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tvEffectiveDate'",
            TextView.class);
    target.tvExpireDate =
        Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'",
            TextView.class);
    target.etCouponMaxnum =
        Utils.findRequiredViewAsType(source, R.id.et_coupon_maxnum, "field 'etCouponMaxnum'",
            EditText.class);
    target.tvCouponSummary =
        Utils.findRequiredViewAsType(source, R.id.tv_coupon_summary, "field 'tvCouponSummary'",
            TextView.class);
    target.tvCouponStatus =
        Utils.findRequiredViewAsType(source, R.id.tv_coupon_status, "field 'tvCouponStatus'",
            TextView.class);
  }

  @Override
  public void unbind() {
    CreateCouponActivity target = this.target;
    // Detaching the target first makes any repeated unbind() fail instead of clearing the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponName = null;
    target.tvCouponType = null;
    target.etCouponPrice = null;
    target.etCouponPrecond = null;
    target.tvEffectiveDate = null;
    target.tvExpireDate = null;
    target.etCouponMaxnum = null;
    target.tvCouponSummary = null;
    target.tvCouponStatus = null;
  }
}

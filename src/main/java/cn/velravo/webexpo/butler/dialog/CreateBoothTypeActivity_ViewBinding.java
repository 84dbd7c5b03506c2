/*
 * Fills CreateBoothTypeActivity's nine annotated view fields by id from a root view, and nulls
 * them all on unbind. The one-argument constructor uses the activity's decor view as the root. The
 * currency row ll_closing_unit and the base field et_booth_price_base are looked up like the
 * others. So a layout lacking either id makes binding fail at once.
 */
package cn.velravo.webexpo.butler.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CreateBoothTypeActivity_ViewBinding implements Unbinder {
  private CreateBoothTypeActivity target;

  public CreateBoothTypeActivity_ViewBinding(CreateBoothTypeActivity target) {
    // Passing the decor view lets the lookups reach any view in the window that setContentView
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  public CreateBoothTypeActivity_ViewBinding(CreateBoothTypeActivity target, View source) {
    this.target = target;

    target.etExhibitionType = Utils.findRequiredViewAsType(source, R.id.et_exhibition_type, "field 'etExhibitionType'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvClosingUnit = Utils.findRequiredViewAsType(source, R.id.tv_closing_unit, "field 'tvClosingUnit'", TextView.class);
    target.llClosingUnit = Utils.findRequiredViewAsType(source, R.id.ll_closing_unit, "field 'llClosingUnit'", LinearLayout.class);
    target.etPriceBase = Utils.findRequiredViewAsType(source, R.id.et_booth_price_base, "field 'etPriceBase'", EditText.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreateBoothTypeActivity target = this.target;
    // target is nulled before the fields, so a second unbind fails loudly instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etExhibitionType = null;
    target.etPrice = null;
    target.tvClosingUnit = null;
    target.llClosingUnit = null;
    target.etPriceBase = null;
    target.etUnit = null;
    target.tvConfirm = null;
    target.tvCancel = null;
    target.rootView = null;
  }
}

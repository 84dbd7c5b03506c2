/*
 * Finds the views of a CreateServiceTypeActivity layout by id and stores them in the activity's
 * fields, then clears those fields again. Each binding serves one activity instance. It searches
 * either the window's decor view or a root view the caller passes in. unbind may be called only
 * once; after it runs, every view field on the activity is null.
 */
package cn.velravo.webexpo.butler.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CreateServiceTypeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind, where it is set to null to mark the
   * binding as released.
   */
  private CreateServiceTypeActivity target;

  public CreateServiceTypeActivity_ViewBinding(CreateServiceTypeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CreateServiceTypeActivity_ViewBinding(CreateServiceTypeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or if the view is not of the given
    // class; the quoted field name appears in that error message.
    target.etExhibitionType = Utils.findRequiredViewAsType(source, R.id.et_exhibition_type, "field 'etExhibitionType'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvClosingUnit = Utils.findRequiredViewAsType(source, R.id.tv_closing_unit, "field 'tvClosingUnit'", TextView.class);
    target.llClosingUnit = Utils.findRequiredViewAsType(source, R.id.ll_closing_unit, "field 'llClosingUnit'", LinearLayout.class);
    target.etPriceBase = Utils.findRequiredViewAsType(source, R.id.et_price_base, "field 'etPriceBase'", EditText.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreateServiceTypeActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing fields again.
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

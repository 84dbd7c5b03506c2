/*
 * Binds AddServiceActivity's annotated view fields to the views in its window, and nulls them on
 * unbind.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class AddServiceActivity_ViewBinding implements Unbinder {
  private AddServiceActivity target;

  public AddServiceActivity_ViewBinding(AddServiceActivity target) {
    // The activity's decor view is the search root, so the content layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public AddServiceActivity_ViewBinding(AddServiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text names the field in that message.
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'etDiscount'", EditText.class);
    target.etDeduction = Utils.findRequiredViewAsType(source, R.id.et_deduction, "field 'etDeduction'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.llServiceType = Utils.findRequiredViewAsType(source, R.id.ll_service_type, "field 'llServiceType'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
  }

  @Override
  public void unbind() {
    AddServiceActivity target = this.target;
    // Calling unbind twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so this binding no longer
    // holds the activity.
    this.target = null;

    target.tvServiceType = null;
    target.etDiscount = null;
    target.etDeduction = null;
    target.tvCancel = null;
    target.tvSubmit = null;
    target.llServiceType = null;
    target.btnDelete = null;
  }
}

/*
 * Connects the exhibition application form's eight views to ApplyExhibitActivity's fields by id
 * and releases them on unbind. Construction must come after the layout is in place, and unbind may
 * be called only once.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ApplyExhibitActivity_ViewBinding implements Unbinder {
  private ApplyExhibitActivity target;

  @UiThread
  public ApplyExhibitActivity_ViewBinding(ApplyExhibitActivity target) {
    // Uses the decor view as the search root, so views added through the activity's content layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyExhibitActivity_ViewBinding(ApplyExhibitActivity target, View source) {
    this.target = target;

    // Every view is required: a missing id or a wrong type throws at bind time, with the field
    // name in the message.
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etContactor = Utils.findRequiredViewAsType(source, R.id.et_contactor, "field 'etContactor'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplyExhibitActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompanyName = null;
    target.etContactor = null;
    target.etContactPhone = null;
    target.etTitle = null;
    target.etEmail = null;
    target.etMemo = null;
    target.tvCancel = null;
    target.tvSubmit = null;
  }
}

/*
 * Binds SignUpAdmissionActivity's form views from its layout and releases them later, following
 * the ButterKnife binding pattern. Construction finds each view by id in the given root, or in the
 * window's decor view, and assigns it to the matching activity field. unbind, allowed once, sets
 * all of them back to null.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SignUpAdmissionActivity_ViewBinding implements Unbinder {
  private SignUpAdmissionActivity target;

  public SignUpAdmissionActivity_ViewBinding(SignUpAdmissionActivity target) {
    // The decor view holds these ids only after the layout is set, as onCreate does before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public SignUpAdmissionActivity_ViewBinding(SignUpAdmissionActivity target, View source) {
    this.target = target;

    // A missing view or a wrong type throws at once, naming the field in the message.
    target.etContactPerson = Utils.findRequiredViewAsType(source, R.id.et_contact_person, "field 'etContactPerson'", EditText.class);
    target.etContactMobile = Utils.findRequiredViewAsType(source, R.id.et_contact_mobile, "field 'etContactMobile'", EditText.class);
    target.ivIdentifyLine = Utils.findRequiredViewAsType(source, R.id.iv_identify_line, "field 'ivIdentifyLine'", ImageView.class);
    target.etIdentify = Utils.findRequiredViewAsType(source, R.id.et_identify, "field 'etIdentify'", EditText.class);
    target.llIdentifyContainer = Utils.findRequiredViewAsType(source, R.id.ll_identify_container, "field 'llIdentifyContainer'", LinearLayout.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.tvSignup = Utils.findRequiredViewAsType(source, R.id.tv_signup, "field 'tvSignup'", TextView.class);
  }

  @Override
  public void unbind() {
    SignUpAdmissionActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views the activity was holding.
    target.etContactPerson = null;
    target.etContactMobile = null;
    target.ivIdentifyLine = null;
    target.etIdentify = null;
    target.llIdentifyContainer = null;
    target.etUnit = null;
    target.etTitle = null;
    target.etEmail = null;
    target.tvSignup = null;
  }
}

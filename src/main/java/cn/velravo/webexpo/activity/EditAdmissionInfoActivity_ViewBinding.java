/*
 * Finds each @BindView view of EditAdmissionInfoActivity by resource id and assigns it straight
 * into the activity's fields; unbind later sets the same fields to null. A new bound field needs a
 * line in both the constructor and unbind.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EditAdmissionInfoActivity_ViewBinding implements Unbinder {
  private EditAdmissionInfoActivity target;

  public EditAdmissionInfoActivity_ViewBinding(EditAdmissionInfoActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditAdmissionInfoActivity_ViewBinding(EditAdmissionInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or holds another view type; the
    // quoted string names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCellphone = Utils.findRequiredViewAsType(source, R.id.et_cellphone, "field 'etCellphone'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
    target.etIdentify = Utils.findRequiredViewAsType(source, R.id.et_identify, "field 'etIdentify'", EditText.class);
    target.llIdentifyContainer = Utils.findRequiredViewAsType(source, R.id.ll_identify_container, "field 'llIdentifyContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditAdmissionInfoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.etName = null;
    target.etCellphone = null;
    target.etCompany = null;
    target.etTitle = null;
    target.etEmail = null;
    target.llRootContainer = null;
    target.etIdentify = null;
    target.llIdentifyContainer = null;
  }
}

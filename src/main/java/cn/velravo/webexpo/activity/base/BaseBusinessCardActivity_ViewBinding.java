/*
 * Connects the business-card activity to its layout by finding each of the 17 EditTexts by id in a
 * source view and assigning it to the matching public field. The lookups are optional, so an id
 * missing from the layout leaves its field null instead of failing. unbind nulls every field and
 * detaches the target, and it may be called only once.
 */
package cn.velravo.webexpo.activity.base;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BaseBusinessCardActivity_ViewBinding implements Unbinder {
  private BaseBusinessCardActivity target;

  public BaseBusinessCardActivity_ViewBinding(BaseBusinessCardActivity target) {
    // With no source given, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseBusinessCardActivity_ViewBinding(BaseBusinessCardActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the id is absent, and it casts the view to EditText
    // when it is present.
    target.etName = Utils.findOptionalViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCellPhone = Utils.findOptionalViewAsType(source, R.id.et_cellphone, "field 'etCellPhone'", EditText.class);
    target.etCompany = Utils.findOptionalViewAsType(source, R.id.et_company, "field 'etCompany'", EditText.class);
    target.etTitle = Utils.findOptionalViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etFax = Utils.findOptionalViewAsType(source, R.id.et_fax, "field 'etFax'", EditText.class);
    target.etTelephone = Utils.findOptionalViewAsType(source, R.id.et_telephone, "field 'etTelephone'", EditText.class);
    target.etEmail = Utils.findOptionalViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etWechatNick = Utils.findOptionalViewAsType(source, R.id.et_wechat_nick, "field 'etWechatNick'", EditText.class);
    target.etAddress = Utils.findOptionalViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etDepartment = Utils.findOptionalViewAsType(source, R.id.et_department, "field 'etDepartment'", EditText.class);
    target.etWechat = Utils.findOptionalViewAsType(source, R.id.et_wechat, "field 'etWechat'", EditText.class);
    target.etWebsite = Utils.findOptionalViewAsType(source, R.id.et_website, "field 'etWebsite'", EditText.class);
    target.etOtherTelephone = Utils.findOptionalViewAsType(source, R.id.et_other_telephone, "field 'etOtherTelephone'", EditText.class);
    target.etOtherEmail = Utils.findOptionalViewAsType(source, R.id.et_other_email, "field 'etOtherEmail'", EditText.class);
    target.etOtherName = Utils.findOptionalViewAsType(source, R.id.et_other_name, "field 'etOtherName'", EditText.class);
    target.etOtherCompany = Utils.findOptionalViewAsType(source, R.id.et_other_company, "field 'etOtherCompany'", EditText.class);
    target.etSummary = Utils.findOptionalViewAsType(source, R.id.et_summary, "field 'etSummary'", EditText.class);
  }

  @Override
  public void unbind() {
    BaseBusinessCardActivity target = this.target;
    // A second call to unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before the fields are cleared, so a repeated call fails at the check
    // above.
    this.target = null;

    target.etName = null;
    target.etCellPhone = null;
    target.etCompany = null;
    target.etTitle = null;
    target.etFax = null;
    target.etTelephone = null;
    target.etEmail = null;
    target.etWechatNick = null;
    target.etAddress = null;
    target.etDepartment = null;
    target.etWechat = null;
    target.etWebsite = null;
    target.etOtherTelephone = null;
    target.etOtherEmail = null;
    target.etOtherName = null;
    target.etOtherCompany = null;
    target.etSummary = null;
  }
}

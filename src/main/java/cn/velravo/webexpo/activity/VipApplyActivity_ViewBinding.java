/*
 * Binds the VIP application form's two picker text views and six input fields by id under a root
 * view, and sets them back to null on unbind.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class VipApplyActivity_ViewBinding implements Unbinder {
  private VipApplyActivity target;

  public VipApplyActivity_ViewBinding(VipApplyActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VipApplyActivity_ViewBinding(VipApplyActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to be present under source and of the stated type, and names the
    // field in the failure message. The apply button handled in onClick is not bound here.
    target.tvMemberType = Utils.findRequiredViewAsType(source, R.id.tv_member_type, "field 'tvMemberType'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etRank = Utils.findRequiredViewAsType(source, R.id.et_rank, "field 'etRank'", EditText.class);
    target.etWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'etWechat'", EditText.class);
    target.tvCompanyType = Utils.findRequiredViewAsType(source, R.id.tv_company_type, "field 'tvCompanyType'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    VipApplyActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMemberType = null;
    target.etName = null;
    target.etMobile = null;
    target.etRank = null;
    target.etWechat = null;
    target.tvCompanyType = null;
    target.etCompanyName = null;
    target.etRemark = null;
  }
}

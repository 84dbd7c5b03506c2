/*
 * ButterKnife binding for EnterpriseInfoNewFragment: the constructor finds five views in the given
 * root and writes them into the fragment's fields, and unbind clears them.
 */
package cn.velravo.webexpo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EnterpriseInfoNewFragment_ViewBinding implements Unbinder {
  private EnterpriseInfoNewFragment target;

  /**
   * Each lookup throws if its id is missing or of another type, with the field name in the
   * message, so the layout must contain all five.
   */
  public EnterpriseInfoNewFragment_ViewBinding(EnterpriseInfoNewFragment target, View source) {
    this.target = target;

    target.llJoinCompany = Utils.findRequiredViewAsType(source, R.id.ll_join_company, "field 'llJoinCompany'", LinearLayout.class);
    target.llCertifyEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_certify_enterprise, "field 'llCertifyEnterprise'", LinearLayout.class);
    target.tvJoinCompany = Utils.findRequiredViewAsType(source, R.id.tv_join_company, "field 'tvJoinCompany'", TextView.class);
    target.tvSetEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_set_enterprise, "field 'tvSetEnterprise'", TextView.class);
    target.tvCertifyEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_certify_enterprise, "field 'tvCertifyEnterprise'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterpriseInfoNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.llJoinCompany = null;
    target.llCertifyEnterprise = null;
    target.tvJoinCompany = null;
    target.tvSetEnterprise = null;
    target.tvCertifyEnterprise = null;
  }
}

/*
 * Connects an EnterpriseInfoFragment to the views of its layout and later disconnects it again.
 * The constructor looks up nineteen views by resource id under a given root view and stores each
 * one in a field of the fragment. unbind reverses this by setting every one of those fields to
 * null. The binding object keeps the fragment only while bound, so unbind works once per binding.
 */
package cn.velravo.webexpo.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

/**
 * Implements Butter Knife's Unbinder, so the holder of this object needs only unbind and not the
 * view fields.
 */
public class EnterpriseInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its nullness is the only record of whether
   * the bindings are still live.
   */
  private EnterpriseInfoFragment target;

  /**
   * Each id must resolve to a view of the stated type under source, otherwise Butter Knife's
   * lookup throws and the fragment is left partly bound.
   */
  public EnterpriseInfoFragment_ViewBinding(EnterpriseInfoFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view is missing or of the
    // wrong type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvCompanyEn = Utils.findRequiredViewAsType(source, R.id.tv_company_en, "field 'tvCompanyEn'", TextView.class);
    target.rvEmployee = Utils.findRequiredViewAsType(source, R.id.rv_employee, "field 'rvEmployee'", RecyclerView.class);
    target.tvEmployeeCount = Utils.findRequiredViewAsType(source, R.id.tv_employee_count, "field 'tvEmployeeCount'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.tvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tvCompanyPhone'", TextView.class);
    target.llBoothOrderContainer = Utils.findRequiredViewAsType(source, R.id.ll_booth_order_container, "field 'llBoothOrderContainer'", LinearLayout.class);
    target.llServiceOrderContainer = Utils.findRequiredViewAsType(source, R.id.ll_service_order_container, "field 'llServiceOrderContainer'", LinearLayout.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    target.tlEnterpriseBar = Utils.findRequiredViewAsType(source, R.id.tl_enterprise_bar, "field 'tlEnterpriseBar'", TabLayout.class);
    target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
    target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
    target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
    target.llJoinCompany = Utils.findRequiredViewAsType(source, R.id.ll_join_company, "field 'llJoinCompany'", LinearLayout.class);
    target.llCertifyEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_certify_enterprise, "field 'llCertifyEnterprise'", LinearLayout.class);
    target.tvJoinCompany = Utils.findRequiredViewAsType(source, R.id.tv_join_company, "field 'tvJoinCompany'", TextView.class);
    target.tvSetEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_set_enterprise, "field 'tvSetEnterprise'", TextView.class);
    target.tvCertifyEnterprise = Utils.findRequiredViewAsType(source, R.id.tv_certify_enterprise, "field 'tvCertifyEnterprise'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterpriseInfoFragment target = this.target;
    // A second call, or a call after an earlier failure, throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment is held in a local so this object drops its reference before the fields are
    // cleared.
    this.target = null;

    // Clearing every field releases the fragment's references to the views, so later access to
    // them sees null.
    target.ivLogo = null;
    target.tvCompany = null;
    target.tvCompanyEn = null;
    target.rvEmployee = null;
    target.tvEmployeeCount = null;
    target.tvCompanyAddress = null;
    target.tvCompanyPhone = null;
    target.llBoothOrderContainer = null;
    target.llServiceOrderContainer = null;
    target.ivProgress = null;
    target.tlEnterpriseBar = null;
    target.mPullToLoadView = null;
    target.failNotice = null;
    target.loadFailedContainer = null;
    target.llJoinCompany = null;
    target.llCertifyEnterprise = null;
    target.tvJoinCompany = null;
    target.tvSetEnterprise = null;
    target.tvCertifyEnterprise = null;
  }
}

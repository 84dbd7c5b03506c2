/*
 * Connects EnterpriseNewActivity's @BindView fields to views in its layout and later releases
 * them. The constructors look up each id in the source view and assign the view to the matching
 * field, and unbind sets those fields back to null. The fields must be bound before the activity
 * touches them, and unbind may be called only once.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EnterpriseNewActivity_ViewBinding implements Unbinder {
  private EnterpriseNewActivity target;

  public EnterpriseNewActivity_ViewBinding(EnterpriseNewActivity target) {
    // Without a source view, the activity window's decor view is searched, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseNewActivity_ViewBinding(EnterpriseNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type, and names
    // the field in the message.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvCompanyEn = Utils.findRequiredViewAsType(source, R.id.tv_company_en, "field 'tvCompanyEn'", TextView.class);
    target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
    target.tvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tvCompanyPhone'", TextView.class);
    target.tvCompanyWebsite = Utils.findRequiredViewAsType(source, R.id.tv_company_website, "field 'tvCompanyWebsite'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerViewForScrollView.class);
    target.llProductContainer = Utils.findRequiredViewAsType(source, R.id.ll_product_container, "field 'llProductContainer'", LinearLayout.class);
    target.llJoinCompany = Utils.findRequiredViewAsType(source, R.id.ll_join_company, "field 'llJoinCompany'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseNewActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvCompany = null;
    target.tvCompanyEn = null;
    target.tvCompanyAddress = null;
    target.tvCompanyPhone = null;
    target.tvCompanyWebsite = null;
    target.tvSummary = null;
    target.rvProduct = null;
    target.llProductContainer = null;
    target.llJoinCompany = null;
  }
}

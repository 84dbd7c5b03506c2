/*
 * Binds fifteen view fields of a ProfileActivity to views looked up by id in a source view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source, so it only finds views once the activity's content is in place. Each lookup goes
 * through Utils.findRequiredViewAsType and carries the field's name in its description string.
 * unbind works once per binding; a second call throws.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null here means the bindings were already
   * cleared.
   */
  private ProfileActivity target;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.avatarContainer = Utils.findRequiredViewAsType(source, R.id.avatar_container, "field 'avatarContainer'", LinearLayout.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.nameContainer = Utils.findRequiredViewAsType(source, R.id.name_container, "field 'nameContainer'", LinearLayout.class);
    target.qrCodeContainer = Utils.findRequiredViewAsType(source, R.id.qr_code_container, "field 'qrCodeContainer'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.companyContainer = Utils.findRequiredViewAsType(source, R.id.company_container, "field 'companyContainer'", LinearLayout.class);
    // These two fields are bound to the title ids, so the field names and the id names differ
    // here.
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvJob'", TextView.class);
    target.jobContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'jobContainer'", LinearLayout.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.mobileContainer = Utils.findRequiredViewAsType(source, R.id.mobile_container, "field 'mobileContainer'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.emailContainer = Utils.findRequiredViewAsType(source, R.id.email_container, "field 'emailContainer'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.addressContainer = Utils.findRequiredViewAsType(source, R.id.address_container, "field 'addressContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A repeated unbind stops here instead of nulling fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is cleared before the fields, so every later unbind call fails the check above.
    this.target = null;

    // From here on the activity holds no references to these views and must not use the fields
    // until it is bound again.
    target.avatar = null;
    target.avatarContainer = null;
    target.tvFullName = null;
    target.nameContainer = null;
    target.qrCodeContainer = null;
    target.tvCompany = null;
    target.companyContainer = null;
    target.tvJob = null;
    target.jobContainer = null;
    target.tvMobile = null;
    target.mobileContainer = null;
    target.tvEmail = null;
    target.emailContainer = null;
    target.tvAddress = null;
    target.addressContainer = null;
  }
}

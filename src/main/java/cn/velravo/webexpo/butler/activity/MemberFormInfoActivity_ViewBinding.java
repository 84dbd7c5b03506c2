/*
 * Binds the views of MemberFormInfoActivity to its fields by resource id and releases them again.
 * A binding is made against either the activity's decor view or a given root view. After unbind
 * has been called once, the activity's view fields are null.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class MemberFormInfoActivity_ViewBinding implements Unbinder {
  private MemberFormInfoActivity target;

  public MemberFormInfoActivity_ViewBinding(MemberFormInfoActivity target) {
    // With no explicit root given, the lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MemberFormInfoActivity_ViewBinding(MemberFormInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required. If the id is missing from the layout or the view has another type,
    // the library throws, and the given description string names the field.
    target.ivMemberAvatar = Utils.findRequiredViewAsType(source, R.id.iv_member_avatar, "field 'ivMemberAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompanyAndTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_and_title, "field 'tvCompanyAndTitle'", TextView.class);
    target.ivEditAttendee = Utils.findRequiredViewAsType(source, R.id.iv_edit_attendee, "field 'ivEditAttendee'", ImageView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
    target.llMobileContainer = Utils.findRequiredViewAsType(source, R.id.ll_mobile_container, "field 'llMobileContainer'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.ivEmail = Utils.findRequiredViewAsType(source, R.id.iv_email, "field 'ivEmail'", ImageView.class);
    target.tvMemberSummary = Utils.findRequiredViewAsType(source, R.id.tv_member_summary, "field 'tvMemberSummary'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberFormInfoActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind fail at once with this
    // exception instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view references lets the activity let go of its views once the bindings are
    // released.
    target.ivMemberAvatar = null;
    target.tvName = null;
    target.tvCompanyAndTitle = null;
    target.ivEditAttendee = null;
    target.tvMobile = null;
    target.ivMessage = null;
    target.ivCall = null;
    target.llMobileContainer = null;
    target.tvEmail = null;
    target.ivEmail = null;
    target.tvMemberSummary = null;
  }
}

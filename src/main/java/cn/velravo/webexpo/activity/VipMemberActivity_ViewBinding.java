/*
 * Connects VipMemberActivity's @BindView fields to views in its layout, and later disconnects
 * them. Construction looks up every id under the source view and assigns the typed result to the
 * matching field of the target; unbind reverses this by nulling the same fields. The one-argument
 * constructor uses the activity's window decor view as the source, so the layout must already be
 * set when it is called. One instance binds one activity and can be unbound only once.
 */
package cn.velravo.webexpo.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class VipMemberActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are bound. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private VipMemberActivity target;

  public VipMemberActivity_ViewBinding(VipMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipMemberActivity_ViewBinding(VipMemberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts the view to the given class. If
    // the view is absent it throws, quoting the field description passed here, so a layout missing
    // any of these ids fails at binding time rather than later with a NullPointerException.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvMemberCost = Utils.findRequiredViewAsType(source, R.id.tv_member_cost, "field 'tvMemberCost'", TextView.class);
    target.tvMemberPresentNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_present_number, "field 'tvMemberPresentNumber'", TextView.class);
    target.tvMemberContactNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_contact_number, "field 'tvMemberContactNumber'", TextView.class);
    target.tvIdAuthorize = Utils.findRequiredViewAsType(source, R.id.tv_id_authorize, "field 'tvIdAuthorize'", TextView.class);
    target.tvPrivateMeeting = Utils.findRequiredViewAsType(source, R.id.tv_private_meeting, "field 'tvPrivateMeeting'", TextView.class);
    target.tvDinnerMeeting = Utils.findRequiredViewAsType(source, R.id.tv_dinner_meeting, "field 'tvDinnerMeeting'", TextView.class);
    target.tvBusinessChannel = Utils.findRequiredViewAsType(source, R.id.tv_business_channel, "field 'tvBusinessChannel'", TextView.class);
    target.tvVcQueryService = Utils.findRequiredViewAsType(source, R.id.tv_vc_query_service, "field 'tvVcQueryService'", TextView.class);
    target.tvDatabaseMarketing = Utils.findRequiredViewAsType(source, R.id.tv_database_marketing, "field 'tvDatabaseMarketing'", TextView.class);
    target.tvGlobalMeeting = Utils.findRequiredViewAsType(source, R.id.tv_global_meeting, "field 'tvGlobalMeeting'", TextView.class);
    target.tvPartnerMeeting = Utils.findRequiredViewAsType(source, R.id.tv_partner_meeting, "field 'tvPartnerMeeting'", TextView.class);
    target.tvLiteratureTalk = Utils.findRequiredViewAsType(source, R.id.tv_literature_talk, "field 'tvLiteratureTalk'", TextView.class);
    target.tvUniversity = Utils.findRequiredViewAsType(source, R.id.tv_university, "field 'tvUniversity'", TextView.class);
    target.tvGlobalBusinessCheck = Utils.findRequiredViewAsType(source, R.id.tv_global_business_check, "field 'tvGlobalBusinessCheck'", TextView.class);
    target.tvChinaBusinessCheck = Utils.findRequiredViewAsType(source, R.id.tv_china_business_check, "field 'tvChinaBusinessCheck'", TextView.class);
    target.tvMemberType = Utils.findRequiredViewAsType(source, R.id.tv_member_type, "field 'tvMemberType'", TextView.class);
    target.tvChinaBusinessCheckNum = Utils.findRequiredViewAsType(source, R.id.tv_china_business_check_num, "field 'tvChinaBusinessCheckNum'", TextView.class);
  }

  @Override
  public void unbind() {
    VipMemberActivity target = this.target;
    // A second call finds target already null and fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer references the activity even though the
    // local copy is still used below.
    this.target = null;

    // Nulling each field releases the activity's references into the view hierarchy; any later use
    // of these fields by the activity throws a NullPointerException.
    target.tabLayout = null;
    target.tvServiceType = null;
    target.tvMemberCost = null;
    target.tvMemberPresentNumber = null;
    target.tvMemberContactNumber = null;
    target.tvIdAuthorize = null;
    target.tvPrivateMeeting = null;
    target.tvDinnerMeeting = null;
    target.tvBusinessChannel = null;
    target.tvVcQueryService = null;
    target.tvDatabaseMarketing = null;
    target.tvGlobalMeeting = null;
    target.tvPartnerMeeting = null;
    target.tvLiteratureTalk = null;
    target.tvUniversity = null;
    target.tvGlobalBusinessCheck = null;
    target.tvChinaBusinessCheck = null;
    target.tvMemberType = null;
    target.tvChinaBusinessCheckNum = null;
  }
}

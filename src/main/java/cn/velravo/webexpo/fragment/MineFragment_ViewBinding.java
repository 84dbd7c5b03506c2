/*
 * Binds MineFragment's widgets to its fields from an inflated view tree and later releases them.
 * The constructor lets the base binding handle the inherited fields first. It then looks up each
 * id in source and assigns the cast view. unbind nulls the same fields and then lets the base
 * class clear its own. A binding serves one view tree and can be unbound only once, because a
 * second unbind throws.
 */
package cn.velravo.webexpo.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

/**
 * Extends the base binding, so the superclass binds the fields declared in the base fragment and
 * only MineFragment's own fields are handled here.
 */
public class MineFragment_ViewBinding extends BaseMineFragment_ViewBinding {
  /**
   * Kept so unbind can reach the fragment's fields. It is set to null on unbind, and that null is
   * how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * source is the root of the inflated layout. Every lookup below is required: an id missing from
   * the layout, or a view of another class, fails here at bind time with an exception naming the
   * field from the quoted description, instead of leaving a null field to fail later.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    // Runs before the assignments below, so the inherited fields are already set when this class
    // fills in its own.
    super(target, source);

    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
    // Checked as Switch, so the layout must use a Switch or a subclass at this id.
    target.sExtendConnection = Utils.findRequiredViewAsType(source, R.id.s_extend_connection, "field 'sExtendConnection'", Switch.class);
    target.tvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'tvCurrentLevel'", TextView.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.tvUpgradeLevel = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_level, "field 'tvUpgradeLevel'", TextView.class);
    target.authentication = Utils.findRequiredViewAsType(source, R.id.authentication, "field 'authentication'", TextView.class);
    target.tvAuthenticationStatus = Utils.findRequiredViewAsType(source, R.id.tv_authentication_status, "field 'tvAuthenticationStatus'", TextView.class);
    target.tvMeetingRecord = Utils.findRequiredViewAsType(source, R.id.tv_meeting_record, "field 'tvMeetingRecord'", TextView.class);
    // Checked as Button rather than TextView, so the layout at this id must be a Button or a
    // subclass.
    target.tvSigninNow = Utils.findRequiredViewAsType(source, R.id.tv_signin_now, "field 'tvSigninNow'", Button.class);
    target.llNotSigninContainer = Utils.findRequiredViewAsType(source, R.id.ll_not_signin_container, "field 'llNotSigninContainer'", LinearLayout.class);
    target.llLevelContainer = Utils.findRequiredViewAsType(source, R.id.ll_level_container, "field 'llLevelContainer'", LinearLayout.class);
    target.tvExtendConnection = Utils.findRequiredViewAsType(source, R.id.tv_extend_connection, "field 'tvExtendConnection'", TextView.class);
    target.myFavorite = Utils.findRequiredViewAsType(source, R.id.my_favorite, "field 'myFavorite'", TextView.class);
    target.tvMinePrivacyAgreement = Utils.findRequiredViewAsType(source, R.id.tv_mine_privacy_agreement, "field 'tvMinePrivacyAgreement'", TextView.class);
    target.tvMineLeaveMessage = Utils.findRequiredViewAsType(source, R.id.tv_mine_leave_message, "field 'tvMineLeaveMessage'", TextView.class);
    target.llMyFavoriteContainer = Utils.findRequiredViewAsType(source, R.id.ll_my_favorite_container, "field 'llMyFavoriteContainer'", LinearLayout.class);
    target.tvGovernanceWebsite = Utils.findRequiredViewAsType(source, R.id.tv_governance_website, "field 'tvGovernanceWebsite'", TextView.class);
    target.llLeaveMessage = Utils.findRequiredViewAsType(source, R.id.ll_leave_message, "field 'llLeaveMessage'", LinearLayout.class);
    target.llOrderContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_container, "field 'llOrderContainer'", LinearLayout.class);
    target.flAuthenticationContainer = Utils.findRequiredViewAsType(source, R.id.fl_authentication_container, "field 'flAuthenticationContainer'", FrameLayout.class);
    target.llExtendConnectionContainer = Utils.findRequiredViewAsType(source, R.id.ll_extend_connection_container, "field 'llExtendConnectionContainer'", LinearLayout.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // Only ViewGroup is required here, so any container type at this id passes the cast.
    target.flBalanceContainer = Utils.findRequiredViewAsType(source, R.id.fl_balance_container, "field 'flBalanceContainer'", ViewGroup.class);
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    target.flCartContainer = Utils.findRequiredViewAsType(source, R.id.fl_cart_container, "field 'flCartContainer'", FrameLayout.class);
    target.ivKefu = Utils.findRequiredViewAsType(source, R.id.iv_kefu, "field 'ivKefu'", ImageView.class);
    target.ivCheckProfile = Utils.findRequiredViewAsType(source, R.id.iv_check_profile, "field 'ivCheckProfile'", ImageView.class);
    target.tvCart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tvCart'", TextView.class);
    target.myProfile = Utils.findRequiredViewAsType(source, R.id.my_profile, "field 'myProfile'", LinearLayout.class);
    target.myTicket = Utils.findRequiredViewAsType(source, R.id.my_ticket, "field 'myTicket'", TextView.class);
    target.llTicketContainer = Utils.findRequiredViewAsType(source, R.id.ll_ticket_container, "field 'llTicketContainer'", LinearLayout.class);
    target.llVipContainer = Utils.findRequiredViewAsType(source, R.id.ll_vip_container, "field 'llVipContainer'", LinearLayout.class);
    target.tvMyVip = Utils.findRequiredViewAsType(source, R.id.tv_my_vip, "field 'tvMyVip'", TextView.class);
    target.llTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'llTopContainer'", LinearLayout.class);
    target.myFriend = Utils.findRequiredViewAsType(source, R.id.my_friend, "field 'myFriend'", TextView.class);
    target.llMyFriendContainer = Utils.findRequiredViewAsType(source, R.id.ll_my_friend_container, "field 'llMyFriendContainer'", LinearLayout.class);
    target.llMeetingContainer = Utils.findRequiredViewAsType(source, R.id.ll_meeting_container, "field 'llMeetingContainer'", LinearLayout.class);
    target.myTicket2 = Utils.findRequiredViewAsType(source, R.id.my_ticket2, "field 'myTicket2'", TextView.class);
    target.llTicket2Container = Utils.findRequiredViewAsType(source, R.id.ll_ticket2_container, "field 'llTicket2Container'", LinearLayout.class);
    target.llCardVoucherContainer = Utils.findRequiredViewAsType(source, R.id.ll_card_voucher_container, "field 'llCardVoucherContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below can still reach the
    // fragment while this.target already marks the binding as released.
    MineFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is cleared here, so the fragment no longer holds
    // references into the old view tree. A field added to the constructor needs a matching line
    // here.
    target.avatar = null;
    target.name = null;
    target.job = null;
    target.sExtendConnection = null;
    target.tvCurrentLevel = null;
    target.tvVip = null;
    target.tvUpgradeLevel = null;
    target.authentication = null;
    target.tvAuthenticationStatus = null;
    target.tvMeetingRecord = null;
    target.tvSigninNow = null;
    target.llNotSigninContainer = null;
    target.llLevelContainer = null;
    target.tvExtendConnection = null;
    target.myFavorite = null;
    target.tvMinePrivacyAgreement = null;
    target.tvMineLeaveMessage = null;
    target.llMyFavoriteContainer = null;
    target.tvGovernanceWebsite = null;
    target.llLeaveMessage = null;
    target.llOrderContainer = null;
    target.flAuthenticationContainer = null;
    target.llExtendConnectionContainer = null;
    target.balance = null;
    target.tvBalance = null;
    target.flBalanceContainer = null;
    target.ivCart = null;
    target.flCartContainer = null;
    target.ivKefu = null;
    target.ivCheckProfile = null;
    target.tvCart = null;
    target.myProfile = null;
    target.myTicket = null;
    target.llTicketContainer = null;
    target.llVipContainer = null;
    target.tvMyVip = null;
    target.llTopContainer = null;
    target.myFriend = null;
    target.llMyFriendContainer = null;
    target.llMeetingContainer = null;
    target.myTicket2 = null;
    target.llTicket2Container = null;
    target.llCardVoucherContainer = null;

    // The base class clears the inherited fields last, the reverse of the constructor, where they
    // were bound first.
    super.unbind();
  }
}

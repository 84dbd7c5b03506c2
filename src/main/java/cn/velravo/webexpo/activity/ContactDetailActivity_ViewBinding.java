/*
 * Connects ContactDetailActivity's bound view fields to views in a layout and releases them again.
 * The one-argument constructor searches from the activity window's decor view; the two-argument
 * one searches under any given root. Each field is found by id through findRequiredViewAsType,
 * which fails when the view is missing or has the wrong class. unbind nulls the same fields and
 * clears target, so it succeeds once and throws on any later call. Adding or removing a bound view
 * in the activity needs a matching line in both the constructor and unbind.
 */
package cn.velravo.webexpo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ContactDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null and uses that as the marker that bindings are
   * already cleared.
   */
  private ContactDetailActivity target;

  public ContactDetailActivity_ViewBinding(ContactDetailActivity target) {
    // The decor view is the window's root, so lookups reach every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the activity's layout is in the window; otherwise the required lookups fail for
   * views that are not there yet.
   */
  public ContactDetailActivity_ViewBinding(ContactDetailActivity target, View source) {
    this.target = target;

    // The quoted field description is only used to build the error message when a lookup fails.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
    target.tvSendMsg = Utils.findRequiredViewAsType(source, R.id.tv_send_msg, "field 'tvSendMsg'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.ivEmail = Utils.findRequiredViewAsType(source, R.id.iv_email, "field 'ivEmail'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvWebsite = Utils.findRequiredViewAsType(source, R.id.tv_website, "field 'tvWebsite'", TextView.class);
    target.llFunctionsContainer = Utils.findRequiredViewAsType(source, R.id.ll_functions_container, "field 'llFunctionsContainer'", LinearLayout.class);
    target.llAddressContainer = Utils.findRequiredViewAsType(source, R.id.ll_address_container, "field 'llAddressContainer'", LinearLayout.class);
    target.llWebsiteContainer = Utils.findRequiredViewAsType(source, R.id.ll_website_container, "field 'llWebsiteContainer'", LinearLayout.class);
    target.llEmailContainer = Utils.findRequiredViewAsType(source, R.id.ll_email_container, "field 'llEmailContainer'", LinearLayout.class);
    target.tvPersonTitle = Utils.findRequiredViewAsType(source, R.id.tv_person_title, "field 'tvPersonTitle'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.ivBusinessCard = Utils.findRequiredViewAsType(source, R.id.iv_business_card, "field 'ivBusinessCard'", ImageView.class);
    target.llBusinessCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_business_card_container, "field 'llBusinessCardContainer'", LinearLayout.class);
    target.tvAddBusinessCard = Utils.findRequiredViewAsType(source, R.id.tv_add_business_card, "field 'tvAddBusinessCard'", TextView.class);
    target.tvDeleteContact = Utils.findRequiredViewAsType(source, R.id.tv_delete_contact, "field 'tvDeleteContact'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.tvAddToTargetAudience = Utils.findRequiredViewAsType(source, R.id.tv_add_to_target_audience, "field 'tvAddToTargetAudience'", TextView.class);
    target.tvAddToTargetExhibitor = Utils.findRequiredViewAsType(source, R.id.tv_add_to_target_exhibitor, "field 'tvAddToTargetExhibitor'", TextView.class);
    // The field name and the id differ; the binding goes by the id, ll_set_printer.
    target.llPrintBadge = Utils.findRequiredViewAsType(source, R.id.ll_set_printer, "field 'llPrintBadge'", LinearLayout.class);
    target.tvAddToSignUpAudience = Utils.findRequiredViewAsType(source, R.id.tv_add_to_sign_up_audience, "field 'tvAddToSignUpAudience'", TextView.class);
    // Binding order does not matter, since each lookup is independent of the others.
    target.llAddSignUpAudience = Utils.findRequiredViewAsType(source, R.id.ll_add_sign_up_audience, "field 'llAddSignUpAudience'", LinearLayout.class);
    target.tvSetTicket = Utils.findRequiredViewAsType(source, R.id.tv_set_ticket, "field 'tvSetTicket'", TextView.class);
    target.lvAttendEventList = Utils.findRequiredViewAsType(source, R.id.lv_attend_event_list, "field 'lvAttendEventList'", RecyclerView.class);
    target.llAttendEventContainer = Utils.findRequiredViewAsType(source, R.id.ll_attend_event_container, "field 'llAttendEventContainer'", LinearLayout.class);
    target.llButlerContainer = Utils.findRequiredViewAsType(source, R.id.ll_butler_container, "field 'llButlerContainer'", LinearLayout.class);
    target.llMobileContainer = Utils.findRequiredViewAsType(source, R.id.ll_mobile_container, "field 'llMobileContainer'", LinearLayout.class);
    target.tvCreator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'tvCreator'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.llWechatContainer = Utils.findRequiredViewAsType(source, R.id.ll_wechat_container, "field 'llWechatContainer'", LinearLayout.class);
    target.tvPrinter = Utils.findRequiredViewAsType(source, R.id.tv_printer, "field 'tvPrinter'", TextView.class);
    target.tvExtno = Utils.findRequiredViewAsType(source, R.id.tv_extno, "field 'tvExtno'", TextView.class);
    target.llAddExtno = Utils.findRequiredViewAsType(source, R.id.ll_add_extno, "field 'llAddExtno'", LinearLayout.class);
    target.llCompanyContainer = Utils.findRequiredViewAsType(source, R.id.ll_company_container, "field 'llCompanyContainer'", LinearLayout.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before clearing, so the null check and the reset act on the same
    // reference.
    ContactDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference; any later use of these fields in the activity hits null rather
    // than a view from a torn-down layout.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvMobile = null;
    target.ivMessage = null;
    target.ivCall = null;
    target.tvSendMsg = null;
    target.tvEmail = null;
    target.ivEmail = null;
    target.tvAddress = null;
    target.tvWebsite = null;
    target.llFunctionsContainer = null;
    target.llAddressContainer = null;
    target.llWebsiteContainer = null;
    target.llEmailContainer = null;
    target.tvPersonTitle = null;
    target.tvCompany = null;
    target.ivBusinessCard = null;
    target.llBusinessCardContainer = null;
    target.tvAddBusinessCard = null;
    target.tvDeleteContact = null;
    target.tvTag = null;
    target.tvMemo = null;
    target.tvNote = null;
    target.tvAddToTargetAudience = null;
    target.tvAddToTargetExhibitor = null;
    target.llPrintBadge = null;
    target.tvAddToSignUpAudience = null;
    target.llAddSignUpAudience = null;
    target.tvSetTicket = null;
    target.lvAttendEventList = null;
    target.llAttendEventContainer = null;
    target.llButlerContainer = null;
    target.llMobileContainer = null;
    target.tvCreator = null;
    target.tvWechat = null;
    target.llWechatContainer = null;
    target.tvPrinter = null;
    target.tvExtno = null;
    target.llAddExtno = null;
    target.llCompanyContainer = null;
    target.tvCreateTime = null;
  }
}

/*
 * Finds thirty-eight views in a PersonDetailStatisticsActivity's layout and stores them in the
 * activity's fields; unbind sets them all back to null. The lookups cover the header, contact
 * rows, action labels, lists and a record section. Each of them must succeed, or building the
 * binding fails. After unbind the binding is used up, and any later call throws.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

/**
 * No parent binding is involved, so the constructor and unbind here do all of the binding and
 * clearing.
 */
public class PersonDetailStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private PersonDetailStatisticsActivity target;

  public PersonDetailStatisticsActivity_ViewBinding(PersonDetailStatisticsActivity target) {
    // The decor view holds the whole window's layout, so ids anywhere in the activity can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PersonDetailStatisticsActivity_ViewBinding(PersonDetailStatisticsActivity target,
      View source) {
    // Fields are set one by one, so if a later lookup throws, the earlier fields stay assigned.
    this.target = target;

    // Header views: avatar and verified image, then the name, creation time, title and recommender
    // text.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivVerified = Utils.findRequiredViewAsType(source, R.id.iv_verified, "field 'ivVerified'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvPersonTitle = Utils.findRequiredViewAsType(source, R.id.tv_person_title, "field 'tvPersonTitle'", TextView.class);
    target.tvRcmdPerson = Utils.findRequiredViewAsType(source, R.id.tv_rcmd_person, "field 'tvRcmdPerson'", TextView.class);
    // These four row layouts are bound as whole views, apart from their contents.
    target.llPersonMessage = Utils.findRequiredViewAsType(source, R.id.ll_person_message, "field 'llPersonMessage'", LinearLayout.class);
    target.llPersonPhone = Utils.findRequiredViewAsType(source, R.id.ll_person_phone, "field 'llPersonPhone'", LinearLayout.class);
    target.llPersonEmail = Utils.findRequiredViewAsType(source, R.id.ll_person_email, "field 'llPersonEmail'", LinearLayout.class);
    target.llPersonCompany = Utils.findRequiredViewAsType(source, R.id.ll_person_company, "field 'llPersonCompany'", LinearLayout.class);
    // From here on, each detail row binds both its container layout and its text view. The rows
    // are mobile, email, website, address, tag and note. Either part can then be reached on its
    // own.
    target.llMobileContainer = Utils.findRequiredViewAsType(source, R.id.ll_mobile_container, "field 'llMobileContainer'", LinearLayout.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.llEmailContainer = Utils.findRequiredViewAsType(source, R.id.ll_email_container, "field 'llEmailContainer'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.llWebsiteContainer = Utils.findRequiredViewAsType(source, R.id.ll_website_container, "field 'llWebsiteContainer'", LinearLayout.class);
    target.tvWebsite = Utils.findRequiredViewAsType(source, R.id.tv_website, "field 'tvWebsite'", TextView.class);
    target.llAddressContainer = Utils.findRequiredViewAsType(source, R.id.ll_address_container, "field 'llAddressContainer'", LinearLayout.class);
    target.tvPersonAddress = Utils.findRequiredViewAsType(source, R.id.tv_person_address, "field 'tvPersonAddress'", TextView.class);
    target.llTagContainer = Utils.findRequiredViewAsType(source, R.id.ll_tag_container, "field 'llTagContainer'", LinearLayout.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.llNoteContainer = Utils.findRequiredViewAsType(source, R.id.ll_note_container, "field 'llNoteContainer'", LinearLayout.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    // Text views for the registration status, ticket setting, current event and the two
    // add-to-target actions.
    target.tvRegisterStatus = Utils.findRequiredViewAsType(source, R.id.tv_register_status, "field 'tvRegisterStatus'", TextView.class);
    target.tvSetTicket = Utils.findRequiredViewAsType(source, R.id.tv_set_ticket, "field 'tvSetTicket'", TextView.class);
    target.tvCurrentEvent = Utils.findRequiredViewAsType(source, R.id.tv_current_event, "field 'tvCurrentEvent'", TextView.class);
    target.tvAddToTargetAudience = Utils.findRequiredViewAsType(source, R.id.tv_add_to_target_audience, "field 'tvAddToTargetAudience'", TextView.class);
    target.tvAddToTargetExhibitor = Utils.findRequiredViewAsType(source, R.id.tv_add_to_target_exhibitor, "field 'tvAddToTargetExhibitor'", TextView.class);
    // Five RecyclerViews. The ids must exist in the same layout as every other view here, or
    // construction throws.
    target.rvAddmissionList = Utils.findRequiredViewAsType(source, R.id.rv_addmission_list, "field 'rvAddmissionList'", RecyclerView.class);
    target.rvCompanyList = Utils.findRequiredViewAsType(source, R.id.rv_company_list, "field 'rvCompanyList'", RecyclerView.class);
    target.rvArticleList = Utils.findRequiredViewAsType(source, R.id.rv_article_list, "field 'rvArticleList'", RecyclerView.class);
    target.rvEventList = Utils.findRequiredViewAsType(source, R.id.rv_event_list, "field 'rvEventList'", RecyclerView.class);
    target.rvEventHistoryList = Utils.findRequiredViewAsType(source, R.id.rv_event_history_list, "field 'rvEventHistoryList'", RecyclerView.class);
    // The record container, followed by the read tips, a picture, and the short name, address and
    // time text.
    target.llRecordContainer = Utils.findRequiredViewAsType(source, R.id.ll_record_container, "field 'llRecordContainer'", LinearLayout.class);
    target.tvReadTips = Utils.findRequiredViewAsType(source, R.id.tv_read_tips, "field 'tvReadTips'", TextView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.tvAbbrname = Utils.findRequiredViewAsType(source, R.id.tv_abbrname, "field 'tvAbbrname'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  /**
   * Clears the fields and leaves the activity free of references to its views.
   */
  @Override
  public void unbind() {
    PersonDetailStatisticsActivity target = this.target;
    // A second call throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order the constructor set them, one line for each bound view.
    target.ivAvatar = null;
    target.ivVerified = null;
    target.tvName = null;
    target.tvCreateTime = null;
    target.tvPersonTitle = null;
    target.tvRcmdPerson = null;
    target.llPersonMessage = null;
    target.llPersonPhone = null;
    target.llPersonEmail = null;
    target.llPersonCompany = null;
    target.llMobileContainer = null;
    target.tvMobile = null;
    target.llEmailContainer = null;
    target.tvEmail = null;
    target.llWebsiteContainer = null;
    target.tvWebsite = null;
    target.llAddressContainer = null;
    target.tvPersonAddress = null;
    target.llTagContainer = null;
    target.tvTag = null;
    target.llNoteContainer = null;
    target.tvNote = null;
    target.tvRegisterStatus = null;
    target.tvSetTicket = null;
    target.tvCurrentEvent = null;
    target.tvAddToTargetAudience = null;
    target.tvAddToTargetExhibitor = null;
    target.rvAddmissionList = null;
    target.rvCompanyList = null;
    target.rvArticleList = null;
    target.rvEventList = null;
    target.rvEventHistoryList = null;
    target.llRecordContainer = null;
    target.tvReadTips = null;
    target.ivPicture = null;
    target.tvAbbrname = null;
    target.tvAddress = null;
    // No parent unbind follows, because this class has no parent binding.
    target.tvTime = null;
  }
}

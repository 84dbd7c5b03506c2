/*
 * Binds the event detail screen's views to the fields of an EventDetailFragment and later releases
 * them. The constructor looks up each view by its resource id under the given root view and
 * assigns it to the matching field. unbind then sets every one of those fields back to null. The
 * constructor must run once, after the layout is inflated and before the fragment touches any
 * bound field. unbind must run exactly once, when the fragment's view goes away.
 */
package cn.velravo.webexpo.fragment;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.CustomListView;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release the fragment's view
 * references without knowing which fields exist.
 */
public class EventDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. It stays non-null from construction until the first
   * unbind. Once it is null, the bindings count as cleared.
   */
  private EventDetailFragment target;

  /**
   * source is the root of the inflated layout. Each lookup searches below it by id. If a view is
   * missing, ButterKnife's findRequiredViewAsType throws, using the quoted field description in
   * its message. It also throws if the view cannot be cast to the requested class. So every id
   * listed here must exist in every layout this fragment inflates.
   */
  public EventDetailFragment_ViewBinding(EventDetailFragment target, View source) {
    this.target = target;

    // Fields are assigned one at a time. If a lookup fails partway, the fields before it are
    // already set and the ones after it stay null.
    target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // The event summary is shown in a WebView. It is bound like any other view, so the fragment
    // itself must load content into it.
    target.webviewSummary = Utils.findRequiredViewAsType(source, R.id.wv_summary, "field 'webviewSummary'", WebView.class);
    target.conferenceCost = Utils.findRequiredViewAsType(source, R.id.conference_cost, "field 'conferenceCost'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.tvSignup = Utils.findRequiredViewAsType(source, R.id.tv_signup, "field 'tvSignup'", TextView.class);
    target.rvFileList = Utils.findRequiredViewAsType(source, R.id.rv_file_list, "field 'rvFileList'", RecyclerView.class);
    target.rvAttendee = Utils.findRequiredViewAsType(source, R.id.rv_attendee, "field 'rvAttendee'", RecyclerView.class);
    target.llAttendee = Utils.findRequiredViewAsType(source, R.id.ll_attendee, "field 'llAttendee'", LinearLayout.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rvSchedule'", RecyclerView.class);
    target.tvMeetingSchedule = Utils.findRequiredViewAsType(source, R.id.tv_meeting_schedule, "field 'tvMeetingSchedule'", TextView.class);
    target.tvMeetingCompany = Utils.findRequiredViewAsType(source, R.id.tv_meeting_company, "field 'tvMeetingCompany'", TextView.class);
    target.tvImportantGuest = Utils.findRequiredViewAsType(source, R.id.tv_important_guest, "field 'tvImportantGuest'", TextView.class);
    target.tvMeetingSignin = Utils.findRequiredViewAsType(source, R.id.tv_meeting_signin, "field 'tvMeetingSignin'", TextView.class);
    target.llMeetingContainer = Utils.findRequiredViewAsType(source, R.id.ll_meeting_container, "field 'llMeetingContainer'", LinearLayout.class);
    target.llDetailIntroductContainer = Utils.findRequiredViewAsType(source, R.id.ll_detail_introduct_container, "field 'llDetailIntroductContainer'", LinearLayout.class);
    target.llMoreIntroductContainer = Utils.findRequiredViewAsType(source, R.id.ll_more_introduct_container, "field 'llMoreIntroductContainer'", LinearLayout.class);
    target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'llBottomContainer'", LinearLayout.class);
    target.tvSpeaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'tvSpeaker'", TextView.class);
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    target.ivExhibitApply = Utils.findRequiredViewAsType(source, R.id.iv_exhibit_apply, "field 'ivExhibitApply'", ImageView.class);
    target.ivSpeakApply = Utils.findRequiredViewAsType(source, R.id.iv_speak_apply, "field 'ivSpeakApply'", ImageView.class);
    target.tvEventEdit = Utils.findRequiredViewAsType(source, R.id.tv_event_edit, "field 'tvEventEdit'", TextView.class);
    target.tvEventSetting = Utils.findRequiredViewAsType(source, R.id.tv_event_setting, "field 'tvEventSetting'", TextView.class);
    target.tvEventReserve = Utils.findRequiredViewAsType(source, R.id.tv_event_reserve, "field 'tvEventReserve'", TextView.class);
    target.tvEventDetail = Utils.findRequiredViewAsType(source, R.id.tv_event_detail, "field 'tvEventDetail'", TextView.class);
    // The company list is requested as RecyclerViewForScrollView rather than plain RecyclerView.
    // The rv_company view in the layout must therefore be that class or a subclass of it, or the
    // cast check throws.
    target.rvCompany = Utils.findRequiredViewAsType(source, R.id.rv_company, "field 'rvCompany'", RecyclerViewForScrollView.class);
    target.llCompanyContainer = Utils.findRequiredViewAsType(source, R.id.ll_company_container, "field 'llCompanyContainer'", LinearLayout.class);
    target.flTicketFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_ticket_fragment_container, "field 'flTicketFragmentContainer'", FrameLayout.class);
    target.llAttendeeContainer = Utils.findRequiredViewAsType(source, R.id.ll_attendee_container, "field 'llAttendeeContainer'", LinearLayout.class);
    target.tvAllCompany = Utils.findRequiredViewAsType(source, R.id.tv_all_company, "field 'tvAllCompany'", TextView.class);
    target.tvNoCompany = Utils.findRequiredViewAsType(source, R.id.tv_no_company, "field 'tvNoCompany'", TextView.class);
    target.llApplyContainer = Utils.findRequiredViewAsType(source, R.id.ll_apply_container, "field 'llApplyContainer'", LinearLayout.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvIntroductTitle = Utils.findRequiredViewAsType(source, R.id.tv_introduct_title, "field 'tvIntroductTitle'", TextView.class);
    target.llAddTicketContainer = Utils.findRequiredViewAsType(source, R.id.ll_add_ticket_container, "field 'llAddTicketContainer'", LinearLayout.class);
    // Lookups match by resource id, not by field name. Here the id lv_ticket_event fills the field
    // lvTicket, and it must be a CustomListView.
    target.lvTicket = Utils.findRequiredViewAsType(source, R.id.lv_ticket_event, "field 'lvTicket'", CustomListView.class);
    target.tvAddTicket = Utils.findRequiredViewAsType(source, R.id.tv_add_ticket, "field 'tvAddTicket'", TextView.class);
    target.rvOrg = Utils.findRequiredViewAsType(source, R.id.rv_org, "field 'rvOrg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local variable because the field is cleared on the next lines, while the fields
    // below still need to be reached through the fragment.
    EventDetailFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing, so the owner must call it only
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that this object no longer points at the fragment, even
    // though the assignments below still go through the local copy.
    this.target = null;

    // Dropping every view reference lets the old view tree be garbage collected while the fragment
    // object itself lives on. Any later use of these fields before a new binding will see null.
    target.flipper = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvLocation = null;
    target.webviewSummary = null;
    target.conferenceCost = null;
    target.share = null;
    target.tvSignup = null;
    target.rvFileList = null;
    target.rvAttendee = null;
    target.llAttendee = null;
    target.ivFavorite = null;
    target.rvSchedule = null;
    target.tvMeetingSchedule = null;
    target.tvMeetingCompany = null;
    target.tvImportantGuest = null;
    target.tvMeetingSignin = null;
    target.llMeetingContainer = null;
    target.llDetailIntroductContainer = null;
    target.llMoreIntroductContainer = null;
    target.llBottomContainer = null;
    target.tvSpeaker = null;
    target.tvSchedule = null;
    target.ivExhibitApply = null;
    target.ivSpeakApply = null;
    target.tvEventEdit = null;
    target.tvEventSetting = null;
    target.tvEventReserve = null;
    target.tvEventDetail = null;
    target.rvCompany = null;
    target.llCompanyContainer = null;
    target.flTicketFragmentContainer = null;
    target.llAttendeeContainer = null;
    target.tvAllCompany = null;
    target.tvNoCompany = null;
    target.llApplyContainer = null;
    target.tvSummary = null;
    target.tvMore = null;
    target.tvIntroductTitle = null;
    target.llAddTicketContainer = null;
    target.lvTicket = null;
    target.tvAddTicket = null;
    target.rvOrg = null;
  }
}

/*
 * Binds the fragment's view fields to views found by id under a root view, and clears them again
 * later. The constructor lets the base class bind its own fields first, then assigns each field
 * with ButterKnife's findRequiredViewAsType. That call fails when a view is missing or has another
 * type, and the quoted field name goes into its error message. unbind releases the target, nulls
 * every field the constructor set, then delegates to the base class's unbind.
 */
package cn.velravo.webexpo.fragment;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.fragment.base.BasePdaScanFragment_ViewBinding;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

public class EventMeetingInfoFragment_ViewBinding extends BasePdaScanFragment_ViewBinding {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private EventMeetingInfoFragment target;

  /**
   * source is the root view the ids are searched under, and target is the fragment whose fields
   * receive the views.
   */
  public EventMeetingInfoFragment_ViewBinding(EventMeetingInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each id must exist under source and match the declared class; for example, rv_meeting must
    // be a RecyclerViewForScrollView. Otherwise construction stops with an exception before the
    // later fields are set.
    target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
    target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
    target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rvEvent'", RecyclerView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.tvAbbrname = Utils.findRequiredViewAsType(source, R.id.tv_abbrname, "field 'tvAbbrname'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLiveRoomManage = Utils.findRequiredViewAsType(source, R.id.tv_live_room_manage, "field 'tvLiveRoomManage'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llTicketContainer = Utils.findRequiredViewAsType(source, R.id.ll_ticket_container, "field 'llTicketContainer'", LinearLayout.class);
    target.tvTicketCount = Utils.findRequiredViewAsType(source, R.id.tv_ticket_count, "field 'tvTicketCount'", TextView.class);
    target.llSignUpContainer = Utils.findRequiredViewAsType(source, R.id.ll_sign_up_container, "field 'llSignUpContainer'", LinearLayout.class);
    target.tvSignUpCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_count, "field 'tvSignUpCount'", TextView.class);
    target.llBadgeContainer = Utils.findRequiredViewAsType(source, R.id.ll_badge_container, "field 'llBadgeContainer'", LinearLayout.class);
    target.tvBadgeCount = Utils.findRequiredViewAsType(source, R.id.tv_badge_count, "field 'tvBadgeCount'", TextView.class);
    target.llSignInContainer = Utils.findRequiredViewAsType(source, R.id.ll_sign_in_container, "field 'llSignInContainer'", LinearLayout.class);
    target.tvSignInCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_count, "field 'tvSignInCount'", TextView.class);
    target.tvSetAsCurrentProject = Utils.findRequiredViewAsType(source, R.id.tv_set_as_current_project, "field 'tvSetAsCurrentProject'", TextView.class);
    target.tvEventManage = Utils.findRequiredViewAsType(source, R.id.tv_event_manage, "field 'tvEventManage'", TextView.class);
    target.tvWechatGroup = Utils.findRequiredViewAsType(source, R.id.tv_wechat_group, "field 'tvWechatGroup'", TextView.class);
    target.tvPrivateManage = Utils.findRequiredViewAsType(source, R.id.tv_private_manage, "field 'tvPrivateManage'", TextView.class);
    target.tvAccessControl = Utils.findRequiredViewAsType(source, R.id.tv_access_control, "field 'tvAccessControl'", TextView.class);
    target.tvSetEventPoster = Utils.findRequiredViewAsType(source, R.id.tv_set_event_poster, "field 'tvSetEventPoster'", TextView.class);
    target.tvLog = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'tvLog'", TextView.class);
    target.tvDiscountCode = Utils.findRequiredViewAsType(source, R.id.tv_discount_code, "field 'tvDiscountCode'", TextView.class);
    target.tvPosterStatistics = Utils.findRequiredViewAsType(source, R.id.tv_poster_statistics, "field 'tvPosterStatistics'", TextView.class);
    target.tvCheckMore = Utils.findRequiredViewAsType(source, R.id.tv_check_more, "field 'tvCheckMore'", TextView.class);
    target.rvMeeting = Utils.findRequiredViewAsType(source, R.id.rv_meeting, "field 'rvMeeting'", RecyclerViewForScrollView.class);
  }

  @Override
  public void unbind() {
    EventMeetingInfoFragment target = this.target;
    // A second unbind call throws, because the first one sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Nulling these fields drops the fragment's references to the views, so the views can be
    // released even while the fragment object lives on.
    target.mPullToLoadView = null;
    target.failNotice = null;
    target.loadFailedContainer = null;
    target.ivBackTop = null;
    target.rvEvent = null;
    target.ivPicture = null;
    target.tvAbbrname = null;
    target.tvDate = null;
    target.tvLiveRoomManage = null;
    target.tvLocation = null;
    target.llTicketContainer = null;
    target.tvTicketCount = null;
    target.llSignUpContainer = null;
    target.tvSignUpCount = null;
    target.llBadgeContainer = null;
    target.tvBadgeCount = null;
    target.llSignInContainer = null;
    target.tvSignInCount = null;
    target.tvSetAsCurrentProject = null;
    target.tvEventManage = null;
    target.tvWechatGroup = null;
    target.tvPrivateManage = null;
    target.tvAccessControl = null;
    target.tvSetEventPoster = null;
    target.tvLog = null;
    target.tvDiscountCode = null;
    target.tvPosterStatistics = null;
    target.tvCheckMore = null;
    target.rvMeeting = null;

    // The base class clears its own fields last, the reverse of the constructor, which bound them
    // first.
    super.unbind();
  }
}

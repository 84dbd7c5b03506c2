/*
 * Assigns the activity's annotated view fields from a view tree and clears them again. The
 * one-argument constructor uses the window's decor view as the source. The two-argument
 * constructor looks up each id with findRequiredViewAsType. unbind sets every field and the stored
 * target to null, so the bindings can be cleared only once.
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

public class AttendeeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks bindings that have already been cleared.
   */
  private AttendeeDetailActivity target;

  public AttendeeDetailActivity_ViewBinding(AttendeeDetailActivity target) {
    // The decor view is the root of the whole window, so each lookup searches all of the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public AttendeeDetailActivity_ViewBinding(AttendeeDetailActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to have the given class, otherwise
    // ButterKnife throws. The quoted text names the field in that error.
    target.ivAttendeeAvatar = Utils.findRequiredViewAsType(source, R.id.iv_attendee_avatar, "field 'ivAttendeeAvatar'", ImageView.class);
    target.tvAttendeeName = Utils.findRequiredViewAsType(source, R.id.tv_attendee_name, "field 'tvAttendeeName'", TextView.class);
    target.tvAttendeeCompany = Utils.findRequiredViewAsType(source, R.id.tv_attendee_company, "field 'tvAttendeeCompany'", TextView.class);
    target.tvAboutAttendee = Utils.findRequiredViewAsType(source, R.id.tv_about_attendee, "field 'tvAboutAttendee'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
    target.llMobileContainer = Utils.findRequiredViewAsType(source, R.id.ll_mobile_container, "field 'llMobileContainer'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.ivEmail = Utils.findRequiredViewAsType(source, R.id.iv_email, "field 'ivEmail'", ImageView.class);
    target.tvAttendeeCount = Utils.findRequiredViewAsType(source, R.id.tv_attendee_count, "field 'tvAttendeeCount'", TextView.class);
    target.rvAttendee = Utils.findRequiredViewAsType(source, R.id.rv_attendee, "field 'rvAttendee'", RecyclerViewForScrollView.class);
    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rvEvent'", RecyclerViewForScrollView.class);
  }

  @Override
  public void unbind() {
    AttendeeDetailActivity target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAttendeeAvatar = null;
    target.tvAttendeeName = null;
    target.tvAttendeeCompany = null;
    target.tvAboutAttendee = null;
    target.tvMobile = null;
    target.ivMessage = null;
    target.ivCall = null;
    target.llMobileContainer = null;
    target.tvEmail = null;
    target.ivEmail = null;
    target.tvAttendeeCount = null;
    target.rvAttendee = null;
    target.rvEvent = null;
  }
}

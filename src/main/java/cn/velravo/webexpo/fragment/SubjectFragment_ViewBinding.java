/*
 * Connects SubjectFragment's view fields to views found by id in the inflated layout and clears
 * them again on unbind. The constructor resolves each id with Utils.findRequiredViewAsType, which
 * fails when a view is missing or has the wrong type; the description string names the field in
 * that error. unbind may run once: it drops the target reference, then nulls the same sixteen
 * fields, and a second call throws IllegalStateException.
 */
package cn.velravo.webexpo.fragment;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SubjectFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private SubjectFragment target;

  /**
   * The source view must contain every id listed below; binding stops at the first one that cannot
   * be resolved.
   */
  public SubjectFragment_ViewBinding(SubjectFragment target, View source) {
    this.target = target;

    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rvEvent'", RecyclerViewForScrollView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerViewForScrollView.class);
    target.rvBigshot = Utils.findRequiredViewAsType(source, R.id.rv_bigshot, "field 'rvBigshot'", RecyclerViewForScrollView.class);
    target.fragmentBaseListContainer = Utils.findRequiredViewAsType(source, R.id.fragment_base_list_container, "field 'fragmentBaseListContainer'", LinearLayout.class);
    target.tvMoreProduct = Utils.findRequiredViewAsType(source, R.id.tv_more_product, "field 'tvMoreProduct'", TextView.class);
    target.tvBuyTicket = Utils.findRequiredViewAsType(source, R.id.tv_buy_ticket, "field 'tvBuyTicket'", TextView.class);
    target.llRecommendContainer = Utils.findRequiredViewAsType(source, R.id.ll_recommend_container, "field 'llRecommendContainer'", LinearLayout.class);
    target.tvMoreBigshot = Utils.findRequiredViewAsType(source, R.id.tv_more_bigshot, "field 'tvMoreBigshot'", TextView.class);
    target.llTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'llTopContainer'", LinearLayout.class);
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
    target.tvSpeaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'tvSpeaker'", TextView.class);
    target.tvEnroll = Utils.findRequiredViewAsType(source, R.id.tv_enroll, "field 'tvEnroll'", TextView.class);
    target.tvMoreMeetup = Utils.findRequiredViewAsType(source, R.id.tv_more_meetup, "field 'tvMoreMeetup'", TextView.class);
    target.rvMeetup = Utils.findRequiredViewAsType(source, R.id.rv_meetup, "field 'rvMeetup'", RecyclerViewForScrollView.class);
    target.tvMoreSubject = Utils.findRequiredViewAsType(source, R.id.tv_more_subject, "field 'tvMoreSubject'", TextView.class);
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerViewForScrollView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the assignments below can still reach the
    // fragment.
    SubjectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEvent = null;
    target.rvProduct = null;
    target.rvBigshot = null;
    target.fragmentBaseListContainer = null;
    target.tvMoreProduct = null;
    target.tvBuyTicket = null;
    target.llRecommendContainer = null;
    target.tvMoreBigshot = null;
    target.llTopContainer = null;
    target.tvSchedule = null;
    target.tvSpeaker = null;
    target.tvEnroll = null;
    target.tvMoreMeetup = null;
    target.rvMeetup = null;
    target.tvMoreSubject = null;
    target.rvSubject = null;
  }
}

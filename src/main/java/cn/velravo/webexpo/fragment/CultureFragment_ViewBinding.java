/*
 * Connects CultureFragment's @BindView fields to views in its inflated layout and releases them
 * again. ButterKnife.bind in CultureFragment.onCreateView creates it, and the Unbinder it returns
 * is kept in the fragment's unbinder field.
 */
package cn.velravo.webexpo.fragment;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CultureFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private CultureFragment target;

  public CultureFragment_ViewBinding(CultureFragment target, View source) {
    this.target = target;

    // Every lookup is required: if the layout lacks the id or the view has another type,
    // ButterKnife throws and names the quoted field, so the layout and these fields must change
    // together.
    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rvEvent'", RecyclerViewForScrollView.class);
    target.rvBigshot = Utils.findRequiredViewAsType(source, R.id.rv_bigshot, "field 'rvBigshot'", RecyclerViewForScrollView.class);
    target.fragmentBaseListContainer = Utils.findRequiredViewAsType(source, R.id.fragment_base_list_container, "field 'fragmentBaseListContainer'", LinearLayout.class);
    target.tvBuyTicket = Utils.findRequiredViewAsType(source, R.id.tv_buy_ticket, "field 'tvBuyTicket'", TextView.class);
    target.llRecommendContainer = Utils.findRequiredViewAsType(source, R.id.ll_recommend_container, "field 'llRecommendContainer'", LinearLayout.class);
    target.tvMoreBigshot = Utils.findRequiredViewAsType(source, R.id.tv_more_bigshot, "field 'tvMoreBigshot'", TextView.class);
    target.llTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'llTopContainer'", LinearLayout.class);
    target.rvGonglve = Utils.findRequiredViewAsType(source, R.id.rv_gonglve, "field 'rvGonglve'", RecyclerViewForScrollView.class);
    target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rvSchedule'", RecyclerViewForScrollView.class);
  }

  @Override
  public void unbind() {
    CultureFragment target = this.target;
    // A second unbind call fails rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the bound views once unbind is called.
    target.rvEvent = null;
    target.rvBigshot = null;
    target.fragmentBaseListContainer = null;
    target.tvBuyTicket = null;
    target.llRecommendContainer = null;
    target.tvMoreBigshot = null;
    target.llTopContainer = null;
    target.rvGonglve = null;
    target.rvSchedule = null;
  }
}

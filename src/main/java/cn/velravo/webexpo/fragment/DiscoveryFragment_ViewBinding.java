/*
 * ButterKnife binder for DiscoveryFragment. The constructor looks up eight views in the inflated
 * source view and writes them into the fragment's fields. unbind() nulls those same fields, so the
 * fragment holds no view references after its view is gone. Construction must come before
 * unbind(), and unbind() may run only once.
 */
package cn.velravo.webexpo.fragment;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class DiscoveryFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind() has run; this is the only record that the bindings were cleared.
   */
  private DiscoveryFragment target;

  public DiscoveryFragment_ViewBinding(DiscoveryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name goes into that error message.
    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rvEvent'", RecyclerViewForScrollView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerViewForScrollView.class);
    target.rvBigshot = Utils.findRequiredViewAsType(source, R.id.rv_bigshot, "field 'rvBigshot'", RecyclerViewForScrollView.class);
    target.fragmentBaseListContainer = Utils.findRequiredViewAsType(source, R.id.fragment_base_list_container, "field 'fragmentBaseListContainer'", LinearLayout.class);
    target.tvMoreProduct = Utils.findRequiredViewAsType(source, R.id.tv_more_product, "field 'tvMoreProduct'", TextView.class);
    target.tvBuyTicket = Utils.findRequiredViewAsType(source, R.id.tv_buy_ticket, "field 'tvBuyTicket'", TextView.class);
    target.llRecommendContainer = Utils.findRequiredViewAsType(source, R.id.ll_recommend_container, "field 'llRecommendContainer'", LinearLayout.class);
    target.tvMoreBigshot = Utils.findRequiredViewAsType(source, R.id.tv_more_bigshot, "field 'tvMoreBigshot'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscoveryFragment target = this.target;
    // A second call fails here rather than nulling the fields again.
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
  }
}

/*
 * Looks up each view that HotelActivity marks with @BindView and stores it in the matching field,
 * then nulls those fields again on unbind. The one-argument constructor searches the window's
 * decor view. unbind may run only once.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

import com.youth.banner.Banner;

public class HotelActivity_ViewBinding implements Unbinder {
  private HotelActivity target;

  public HotelActivity_ViewBinding(HotelActivity target) {
    // The content layout must already be attached to the window, or the required lookups below
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public HotelActivity_ViewBinding(HotelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rvHotel = Utils.findRequiredViewAsType(source, R.id.rv_hotel, "field 'rvHotel'", RecyclerViewForScrollView.class);
    target.tvCheckin = Utils.findRequiredViewAsType(source, R.id.tv_checkin, "field 'tvCheckin'", TextView.class);
    target.tvCheckout = Utils.findRequiredViewAsType(source, R.id.tv_checkout, "field 'tvCheckout'", TextView.class);
    target.llCheckin = Utils.findRequiredViewAsType(source, R.id.ll_checkin, "field 'llCheckin'", LinearLayout.class);
    target.llCheckout = Utils.findRequiredViewAsType(source, R.id.ll_checkout, "field 'llCheckout'", LinearLayout.class);
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.banner = null;
    target.rvHotel = null;
    target.tvCheckin = null;
    target.tvCheckout = null;
    target.llCheckin = null;
    target.llCheckout = null;
    target.llRootContainer = null;
  }
}

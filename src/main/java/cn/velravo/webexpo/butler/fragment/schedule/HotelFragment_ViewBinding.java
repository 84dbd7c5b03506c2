/*
 * Butter Knife binding for the hotel form. It binds the base fields through the superclass, then
 * the hotel views, and clears them in reverse order of ownership on unbind.
 */
package cn.velravo.webexpo.butler.fragment.schedule;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.fragment.base.BaseScheduleFragment_ViewBinding;

public class HotelFragment_ViewBinding extends BaseScheduleFragment_ViewBinding {
  private HotelFragment target;

  public HotelFragment_ViewBinding(HotelFragment target, View source) {
    // The base constructor binds the optional base views before the hotel-specific ones.
    super(target, source);

    this.target = target;

    // Each of these lookups is required and throws if fragment_hotel lacks the id, including the
    // history icon, which has no listener.
    target.etHotel = Utils.findRequiredViewAsType(source, R.id.et_hotel, "field 'etHotel'", EditText.class);
    target.ivHotelHistory = Utils.findRequiredViewAsType(source, R.id.iv_hotel_history, "field 'ivHotelHistory'", ImageView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvCheckinTime = Utils.findRequiredViewAsType(source, R.id.tv_checkin_time, "field 'tvCheckinTime'", TextView.class);
    target.tvCheckoutTime = Utils.findRequiredViewAsType(source, R.id.tv_checkout_time, "field 'tvCheckoutTime'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CardView.class);
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotelFragment target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etHotel = null;
    target.ivHotelHistory = null;
    target.etAddress = null;
    target.tvCost = null;
    target.tvCheckinTime = null;
    target.tvCheckoutTime = null;
    target.rootView = null;
    target.llRootContainer = null;

    // After the hotel fields are nulled, the base unbind clears the assistant, contact and add
    // views.
    super.unbind();
  }
}

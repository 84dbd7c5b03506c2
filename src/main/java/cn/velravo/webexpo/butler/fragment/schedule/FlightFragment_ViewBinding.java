/*
 * Butter Knife binding for the flight form. It binds the base fields through the superclass, then
 * the flight-specific views, and clears both sets on unbind.
 */
package cn.velravo.webexpo.butler.fragment.schedule;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.fragment.base.BaseScheduleFragment_ViewBinding;

public class FlightFragment_ViewBinding extends BaseScheduleFragment_ViewBinding {
  private FlightFragment target;

  public FlightFragment_ViewBinding(FlightFragment target, View source) {
    // Running the base constructor first binds the optional base views before the flight fields.
    super(target, source);

    this.target = target;

    // Required lookups throw when the id is missing from the layout, so fragment_flight must
    // contain every one of these views.
    target.etFlightNo = Utils.findRequiredViewAsType(source, R.id.et_flight_no, "field 'etFlightNo'", EditText.class);
    target.etStartStation = Utils.findRequiredViewAsType(source, R.id.et_start_station, "field 'etStartStation'", EditText.class);
    target.etEndStation = Utils.findRequiredViewAsType(source, R.id.et_end_station, "field 'etEndStation'", EditText.class);
    target.etFlightCompany = Utils.findRequiredViewAsType(source, R.id.et_flight_company, "field 'etFlightCompany'", EditText.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CardView.class);
    target.tvFromTime = Utils.findRequiredViewAsType(source, R.id.tv_from_time, "field 'tvFromTime'", TextView.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'tvArriveTime'", TextView.class);
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FlightFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFlightNo = null;
    target.etStartStation = null;
    target.etEndStation = null;
    target.etFlightCompany = null;
    target.rootView = null;
    target.tvFromTime = null;
    target.tvArriveTime = null;
    target.llRootContainer = null;

    // The flight fields are cleared first, then the base clears its own fields and its own target
    // reference.
    super.unbind();
  }
}

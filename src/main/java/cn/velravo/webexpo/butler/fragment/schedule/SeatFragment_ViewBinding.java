/*
 * Binds and releases SeatFragment's six view fields. The constructor lets the base binding run,
 * then looks up each required view in source by id and expected type. unbind nulls those fields
 * before handing over to the base unbind.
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

public class SeatFragment_ViewBinding extends BaseScheduleFragment_ViewBinding {
  private SeatFragment target;

  public SeatFragment_ViewBinding(SeatFragment target, View source) {
    super(target, source);

    this.target = target;

    target.etEvent = Utils.findRequiredViewAsType(source, R.id.et_event, "field 'etEvent'", EditText.class);
    target.etSeatLine = Utils.findRequiredViewAsType(source, R.id.et_seat_line, "field 'etSeatLine'", EditText.class);
    target.etSeatNum = Utils.findRequiredViewAsType(source, R.id.et_seat_num, "field 'etSeatNum'", EditText.class);
    target.tvEventTime = Utils.findRequiredViewAsType(source, R.id.tv_event_time, "field 'tvEventTime'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CardView.class);
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SeatFragment target = this.target;
    // A second unbind fails here. target is cleared before the fields so that any later call finds
    // the binding already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEvent = null;
    target.etSeatLine = null;
    target.etSeatNum = null;
    target.tvEventTime = null;
    target.rootView = null;
    target.llRootContainer = null;

    super.unbind();
  }
}

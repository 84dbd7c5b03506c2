/*
 * Binds and releases TrainFragment's ten view fields. The constructor runs the base binding first,
 * then looks up each required view in source by id and expected type. unbind guards against a
 * repeated call, clears target, nulls every field and then calls the base unbind. That is the
 * reverse of the construction order.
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

public class TrainFragment_ViewBinding extends BaseScheduleFragment_ViewBinding {
  private TrainFragment target;

  public TrainFragment_ViewBinding(TrainFragment target, View source) {
    // The base class binds its own fields before this class binds its own.
    super(target, source);

    this.target = target;

    target.etTrainNo = Utils.findRequiredViewAsType(source, R.id.et_train_no, "field 'etTrainNo'", EditText.class);
    target.etStartStation = Utils.findRequiredViewAsType(source, R.id.et_start_station, "field 'etStartStation'", EditText.class);
    target.etEndStation = Utils.findRequiredViewAsType(source, R.id.et_end_station, "field 'etEndStation'", EditText.class);
    target.tvAssistant = Utils.findRequiredViewAsType(source, R.id.tv_assistant, "field 'tvAssistant'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvAddToSchedule = Utils.findRequiredViewAsType(source, R.id.tv_add_to_schedule, "field 'tvAddToSchedule'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CardView.class);
    target.tvFromTime = Utils.findRequiredViewAsType(source, R.id.tv_from_time, "field 'tvFromTime'", TextView.class);
    target.tvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'tvArriveTime'", TextView.class);
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TrainFragment target = this.target;
    // Calling unbind twice throws here. Clearing target first is what lets a later call detect
    // that the fields were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTrainNo = null;
    target.etStartStation = null;
    target.etEndStation = null;
    target.tvAssistant = null;
    target.tvContact = null;
    target.tvAddToSchedule = null;
    target.rootView = null;
    target.tvFromTime = null;
    target.tvArriveTime = null;
    target.llRootContainer = null;

    super.unbind();
  }
}

/*
 * Binds the views of FoodOrderActivity by id and releases them again, following Butter Knife's
 * Unbinder pattern. A constructor looks up each @BindView field of the activity in a root view and
 * assigns it directly, which is why those fields are package-private. unbind reverses this by
 * clearing the target and every field. It may run only once per binding object: a second call
 * finds the target already null and throws.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class FoodOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Its being null is what marks the bindings as
   * released.
   */
  private FoodOrderActivity target;
  
  public FoodOrderActivity_ViewBinding(FoodOrderActivity activity) {
    // Uses the window's decor view as the root, so every id below must exist somewhere in the
    // activity's inflated content when this runs.
    this(activity, activity.getWindow().getDecorView());
  }
  
  public FoodOrderActivity_ViewBinding(FoodOrderActivity activity, View view) {
    this.target = activity;
    // findRequiredViewAsType fails with an exception if the id is missing or the view is not of
    // the given class. The quoted field name is used only in that error message.
    activity.rvFood = Utils.findRequiredViewAsType(view, R.id.rv_food, "field 'rvFood'", RecyclerViewForScrollView.class);
    activity.tvPayChannel = Utils.findRequiredViewAsType(view, R.id.tv_pay_channel, "field 'tvPayChannel'", TextView.class);
    activity.tvRemark = Utils.findRequiredViewAsType(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    activity.tvPeopleCount = Utils.findRequiredViewAsType(view, R.id.tv_people_count, "field 'tvPeopleCount'", TextView.class);
    activity.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    activity.tvSettlement = Utils.findRequiredViewAsType(view, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    activity.tvSendMethod = Utils.findRequiredViewAsType(view, R.id.tv_send_method, "field 'tvSendMethod'", TextView.class);
    activity.llSendMethod = Utils.findRequiredViewAsType(view, R.id.ll_send_method, "field 'llSendMethod'", LinearLayout.class);
    activity.rlPayMethodContainer = Utils.findRequiredViewAsType(view, R.id.rl_pay_method_container, "field 'rlPayMethodContainer'", RelativeLayout.class);
    activity.tvBoothRoom = Utils.findRequiredViewAsType(view, R.id.tv_booth_room, "field 'tvBoothRoom'", TextView.class);
    activity.rlBoothRoomContainer = Utils.findRequiredViewAsType(view, R.id.rl_booth_room_container, "field 'rlBoothRoomContainer'", RelativeLayout.class);
    activity.etBoothId = Utils.findRequiredViewAsType(view, R.id.et_booth_id, "field 'etBoothId'", EditText.class);
    activity.etExhibitorName = Utils.findRequiredViewAsType(view, R.id.et_exhibitor_name, "field 'etExhibitorName'", EditText.class);
    activity.etContactMethod = Utils.findRequiredViewAsType(view, R.id.et_contact_method, "field 'etContactMethod'", EditText.class);
    activity.tvSendTime = Utils.findRequiredViewAsType(view, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
    activity.llBoothContainer = Utils.findRequiredViewAsType(view, R.id.ll_booth_container, "field 'llBoothContainer'", LinearLayout.class);
    activity.rlRemarkContainer = Utils.findRequiredViewAsType(view, R.id.rl_remark_container, "field 'rlRemarkContainer'", RelativeLayout.class);
    activity.rlPeopleCountContainer = Utils.findRequiredViewAsType(view, R.id.rl_people_count_container, "field 'rlPeopleCountContainer'", RelativeLayout.class);
  }
  
  @Override
  public void unbind() {
    FoodOrderActivity foodOrderActivity = this.target;
    if (foodOrderActivity != null) {
      // The target is cleared first, so a later call takes the throw path below instead of
      // clearing the fields again.
      this.target = null;
      // Dropping each view reference lets the view tree be collected even though the activity
      // object still exists.
      foodOrderActivity.rvFood = null;
      foodOrderActivity.tvPayChannel = null;
      foodOrderActivity.tvRemark = null;
      foodOrderActivity.tvPeopleCount = null;
      foodOrderActivity.tvPrice = null;
      foodOrderActivity.tvSettlement = null;
      foodOrderActivity.tvSendMethod = null;
      foodOrderActivity.llSendMethod = null;
      foodOrderActivity.rlPayMethodContainer = null;
      foodOrderActivity.tvBoothRoom = null;
      foodOrderActivity.rlBoothRoomContainer = null;
      foodOrderActivity.etBoothId = null;
      foodOrderActivity.etExhibitorName = null;
      foodOrderActivity.etContactMethod = null;
      foodOrderActivity.tvSendTime = null;
      foodOrderActivity.llBoothContainer = null;
      foodOrderActivity.rlRemarkContainer = null;
      foodOrderActivity.rlPeopleCountContainer = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}

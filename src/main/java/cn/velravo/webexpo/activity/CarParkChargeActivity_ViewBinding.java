/*
 * Fills CarParkChargeActivity's nine bound views from a root view and clears them on unbind.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.CircleImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CarParkChargeActivity_ViewBinding implements Unbinder {
  private CarParkChargeActivity target;

  public CarParkChargeActivity_ViewBinding(CarParkChargeActivity target) {
    // The one-argument form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CarParkChargeActivity_ViewBinding(CarParkChargeActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing or the view is not the declared type, so the
    // layout must contain all nine views, including the CircleImageView avatar.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.tv_plate, "field 'tvPlate'", TextView.class);
    target.tvModifyPlate = Utils.findRequiredViewAsType(source, R.id.tv_modify_plate, "field 'tvModifyPlate'", TextView.class);
    target.tvDuring = Utils.findRequiredViewAsType(source, R.id.tv_during, "field 'tvDuring'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.tvTotalCost = Utils.findRequiredViewAsType(source, R.id.tv_total_cost, "field 'tvTotalCost'", TextView.class);
  }

  @Override
  public void unbind() {
    CarParkChargeActivity target = this.target;
    // Unbinding twice throws IllegalStateException, because the target reference was cleared the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the activity no longer holds references to its views.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvPlate = null;
    target.tvModifyPlate = null;
    target.tvDuring = null;
    target.tvCost = null;
    target.tvUserType = null;
    target.tvRemind = null;
    target.tvTotalCost = null;
  }
}

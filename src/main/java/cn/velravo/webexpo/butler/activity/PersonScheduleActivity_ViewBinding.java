/*
 * Connects PersonScheduleActivity's @BindView fields to views in a layout. The constructor looks
 * up each required view by id and casts it to the field's type. unbind sets every field to null
 * and drops the target, and a second unbind throws.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PersonScheduleActivity_ViewBinding implements Unbinder {
  private PersonScheduleActivity target;

  public PersonScheduleActivity_ViewBinding(PersonScheduleActivity target) {
    // With no root given, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PersonScheduleActivity_ViewBinding(PersonScheduleActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, and the quoted field name is used
    // in that error message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rvSchedule'", RecyclerViewForScrollView.class);
    target.fabAddSchedule = Utils.findRequiredViewAsType(source, R.id.fab_add_schedule, "field 'fabAddSchedule'", ImageView.class);
    target.llRootContainer = Utils.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PersonScheduleActivity target = this.target;
    // Checking target first makes a repeated unbind fail loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.rvSchedule = null;
    target.fabAddSchedule = null;
    target.llRootContainer = null;
  }
}

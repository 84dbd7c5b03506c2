/*
 * Binds the fourteen views of SetTaskActivity's form by id, each to its field, and clears them all
 * on unbind. It only assigns fields and sets no click listeners.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.ListViewForScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SetTaskActivity_ViewBinding implements Unbinder {
  private SetTaskActivity target;

  public SetTaskActivity_ViewBinding(SetTaskActivity target) {
    // With no source view given, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetTaskActivity_ViewBinding(SetTaskActivity target, View source) {
    this.target = target;

    // Each lookup needs a view with this id and type; the quoted text names the field in the error
    // Butter Knife raises when one is missing.
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
    target.lvTaskResponsors = Utils.findRequiredViewAsType(source, R.id.lv_task_responsors, "field 'lvTaskResponsors'", ListViewForScrollView.class);
    target.llAddResponsor = Utils.findRequiredViewAsType(source, R.id.ll_add_responsor, "field 'llAddResponsor'", LinearLayout.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.llTodoResult = Utils.findRequiredViewAsType(source, R.id.ll_todo_result, "field 'llTodoResult'", LinearLayout.class);
    target.tvTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_task_desc, "field 'tvTaskDesc'", TextView.class);
    target.llTaskDesc = Utils.findRequiredViewAsType(source, R.id.ll_task_desc, "field 'llTaskDesc'", LinearLayout.class);
    target.tvUpdateTask = Utils.findRequiredViewAsType(source, R.id.tv_update_task, "field 'tvUpdateTask'", TextView.class);
    target.llExpireDate = Utils.findRequiredViewAsType(source, R.id.ll_expire_date, "field 'llExpireDate'", LinearLayout.class);
    target.rlTaskName = Utils.findRequiredViewAsType(source, R.id.rl_task_name, "field 'rlTaskName'", RelativeLayout.class);
    target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'tvTaskType'", TextView.class);
    target.rlTaskType = Utils.findRequiredViewAsType(source, R.id.rl_task_type, "field 'rlTaskType'", RelativeLayout.class);
    target.activityRootContainer = Utils.findRequiredViewAsType(source, R.id.activity_root_container, "field 'activityRootContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    SetTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references, so any later use of these fields finds
    // null.
    target.tvTaskName = null;
    target.tvExpireDate = null;
    target.lvTaskResponsors = null;
    target.llAddResponsor = null;
    target.tvResult = null;
    target.llTodoResult = null;
    target.tvTaskDesc = null;
    target.llTaskDesc = null;
    target.tvUpdateTask = null;
    target.llExpireDate = null;
    target.rlTaskName = null;
    target.tvTaskType = null;
    target.rlTaskType = null;
    target.activityRootContainer = null;
  }
}

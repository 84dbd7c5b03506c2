/*
 * Binds the responsor ListView of SetResponsorActivity by id and clears it on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SetResponsorActivity_ViewBinding implements Unbinder {
  private SetResponsorActivity target;

  public SetResponsorActivity_ViewBinding(SetResponsorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetResponsorActivity_ViewBinding(SetResponsorActivity target, View source) {
    this.target = target;

    // Throws at bind time if lv_task_responsors is missing or is not a ListView.
    target.lvTaskResponsors = Utils.findRequiredViewAsType(source, R.id.lv_task_responsors, "field 'lvTaskResponsors'", ListView.class);
  }

  @Override
  public void unbind() {
    SetResponsorActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTaskResponsors = null;
  }
}

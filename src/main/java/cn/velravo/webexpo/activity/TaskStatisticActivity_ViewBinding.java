/*
 * Butter Knife view binding for the statistics screen. It looks up the required list and pie views
 * in the given root and stores them in the activity's fields; unbind clears those references.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PieView;

public class TaskStatisticActivity_ViewBinding implements Unbinder {
  private TaskStatisticActivity target;

  public TaskStatisticActivity_ViewBinding(TaskStatisticActivity target) {
    // With no explicit root, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TaskStatisticActivity_ViewBinding(TaskStatisticActivity target, View source) {
    this.target = target;

    target.rvStats = Utils.findRequiredViewAsType(source, R.id.rv_stats, "field 'rvStats'", RecyclerViewForScrollView.class);
    target.pieView = Utils.findRequiredViewAsType(source, R.id.pieView, "field 'pieView'", PieView.class);
  }

  @Override
  public void unbind() {
    TaskStatisticActivity target = this.target;
    // A second unbind is rejected, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStats = null;
    target.pieView = null;
  }
}

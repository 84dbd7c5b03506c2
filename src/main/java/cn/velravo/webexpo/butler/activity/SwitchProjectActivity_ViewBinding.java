/*
 * Fills and clears the lvProject field of SwitchProjectActivity for ButterKnife. The one-argument
 * constructor looks it up in the activity window's decor view, the other in a given view; unbind
 * nulls the field and throws if called twice.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SwitchProjectActivity_ViewBinding implements Unbinder {
  private SwitchProjectActivity target;

  public SwitchProjectActivity_ViewBinding(SwitchProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchProjectActivity_ViewBinding(SwitchProjectActivity target, View source) {
    this.target = target;

    target.lvProject = Utils.findRequiredViewAsType(source, R.id.lv_project, "field 'lvProject'", ListView.class);
  }

  @Override
  public void unbind() {
    SwitchProjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvProject = null;
  }
}

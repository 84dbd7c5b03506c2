/*
 * Binds RecruitActivity's no-content label and list view from a view tree when constructed, and
 * clears both on unbind, so the two fields are usable only between those calls.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class RecruitActivity_ViewBinding implements Unbinder {
  private RecruitActivity target;

  public RecruitActivity_ViewBinding(RecruitActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the activity's content
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public RecruitActivity_ViewBinding(RecruitActivity target, View source) {
    this.target = target;

    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.lvLottery = Utils.findRequiredViewAsType(source, R.id.lv_lottery, "field 'lvLottery'", ListView.class);
  }

  @Override
  public void unbind() {
    RecruitActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoContent = null;
    target.lvLottery = null;
  }
}

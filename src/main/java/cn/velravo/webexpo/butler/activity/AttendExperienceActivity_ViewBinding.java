/*
 * Binds AttendExperienceActivity's rvEventHistoryList to the RecyclerView with id
 * rv_event_history_list, looked up in the window's decor view unless another source view is given.
 * unbind nulls that field and the held target, so a second call throws.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class AttendExperienceActivity_ViewBinding implements Unbinder {
  private AttendExperienceActivity target;

  public AttendExperienceActivity_ViewBinding(AttendExperienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttendExperienceActivity_ViewBinding(AttendExperienceActivity target, View source) {
    this.target = target;

    // Throws if the id is absent from source or the view found is not a RecyclerView.
    target.rvEventHistoryList = Utils.findRequiredViewAsType(source, R.id.rv_event_history_list, "field 'rvEventHistoryList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AttendExperienceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEventHistoryList = null;
  }
}

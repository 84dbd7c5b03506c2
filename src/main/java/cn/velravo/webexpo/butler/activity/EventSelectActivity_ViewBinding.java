/*
 * Butter Knife binding that fills EventSelectActivity's tvEventCount and rvEvent fields from a
 * view tree and clears them again on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EventSelectActivity_ViewBinding implements Unbinder {
  private EventSelectActivity target;

  public EventSelectActivity_ViewBinding(EventSelectActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public EventSelectActivity_ViewBinding(EventSelectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.tvEventCount = Utils.findRequiredViewAsType(source, R.id.tv_event_count, "field 'tvEventCount'", TextView.class);
    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rvEvent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventSelectActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEventCount = null;
    target.rvEvent = null;
  }
}

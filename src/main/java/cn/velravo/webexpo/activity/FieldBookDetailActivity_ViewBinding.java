/*
 * Connects FieldBookDetailActivity's two RecyclerView fields to views under a root view, and nulls
 * them on unbind. The one-argument constructor searches the window's decor view. A missing id or a
 * wrong view type makes the lookup throw. The target reference is cleared before the fields, so a
 * repeated unbind raises IllegalStateException.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class FieldBookDetailActivity_ViewBinding implements Unbinder {
  private FieldBookDetailActivity target;

  public FieldBookDetailActivity_ViewBinding(FieldBookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FieldBookDetailActivity_ViewBinding(FieldBookDetailActivity target, View source) {
    this.target = target;

    target.rvFloor = Utils.findRequiredViewAsType(source, R.id.rv_floor, "field 'rvFloor'", RecyclerViewForScrollView.class);
    target.rvConference = Utils.findRequiredViewAsType(source, R.id.rv_conference, "field 'rvConference'", RecyclerViewForScrollView.class);
  }

  @Override
  public void unbind() {
    FieldBookDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFloor = null;
    target.rvConference = null;
  }
}

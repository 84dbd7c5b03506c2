/*
 * Connects FieldBookActivity's three @BindView fields to views found under a root view, and
 * releases them on unbind. The one-argument constructor searches the activity window's decor view.
 * Butter Knife's findRequiredViewAsType throws if an id is missing or the view has a different
 * type, so the layout must contain all three views.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class FieldBookActivity_ViewBinding implements Unbinder {
  private FieldBookActivity target;

  public FieldBookActivity_ViewBinding(FieldBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FieldBookActivity_ViewBinding(FieldBookActivity target, View source) {
    this.target = target;

    target.ivExhibitCenter = Utils.findRequiredViewAsType(source, R.id.iv_exhibit_center, "field 'ivExhibitCenter'", ImageView.class);
    target.ivConferenceCenter = Utils.findRequiredViewAsType(source, R.id.iv_conference_center, "field 'ivConferenceCenter'", ImageView.class);
    target.rvSeller = Utils.findRequiredViewAsType(source, R.id.rv_seller, "field 'rvSeller'", RecyclerViewForScrollView.class);
  }

  @Override
  public void unbind() {
    FieldBookActivity target = this.target;
    // The target is cleared before its fields are, so a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivExhibitCenter = null;
    target.ivConferenceCenter = null;
    target.rvSeller = null;
  }
}

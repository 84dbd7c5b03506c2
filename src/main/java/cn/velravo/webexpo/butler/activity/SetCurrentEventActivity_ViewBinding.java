/*
 * Binds the fragment container of a SetCurrentEventActivity to its fragmentContainer field and
 * clears it again. Without an explicit root it uses the window's decor view, and it throws if the
 * id is missing or is not a FrameLayout.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SetCurrentEventActivity_ViewBinding implements Unbinder {
  private SetCurrentEventActivity target;

  public SetCurrentEventActivity_ViewBinding(SetCurrentEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetCurrentEventActivity_ViewBinding(SetCurrentEventActivity target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SetCurrentEventActivity target = this.target;
    // Binding can be cleared only once; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
  }
}

/*
 * Binds the et_content EditText of EventPublishInputActivity's layout to its etContent field, and
 * nulls it on unbind. The one-argument constructor searches the window's decor view. Calling
 * unbind twice throws IllegalStateException.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EventPublishInputActivity_ViewBinding implements Unbinder {
  private EventPublishInputActivity target;

  @UiThread
  public EventPublishInputActivity_ViewBinding(EventPublishInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventPublishInputActivity_ViewBinding(EventPublishInputActivity target, View source) {
    this.target = target;

    // Binding throws if the layout has no EditText with this id, so a layout change must keep it.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventPublishInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw and releases the activity reference.
    this.target = null;

    target.etContent = null;
  }
}

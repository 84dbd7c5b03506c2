/*
 * Binds the et_content EditText of EditTicketMemoActivity's layout to its etContent field, and
 * nulls it on unbind. The one-argument constructor looks the view up in the window's decor view. A
 * second unbind throws IllegalStateException.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EditTicketMemoActivity_ViewBinding implements Unbinder {
  private EditTicketMemoActivity target;

  @UiThread
  public EditTicketMemoActivity_ViewBinding(EditTicketMemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTicketMemoActivity_ViewBinding(EditTicketMemoActivity target, View source) {
    this.target = target;

    // Binding throws if the layout lacks an EditText with this id, so the layout and the field
    // must change together.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTicketMemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail fast and releases the activity.
    this.target = null;

    target.etContent = null;
  }
}

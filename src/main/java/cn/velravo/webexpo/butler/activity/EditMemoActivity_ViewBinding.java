/*
 * Connects the EditText with id et_content in the activity's layout to EditMemoActivity.etContent,
 * and clears it again on unbind. The one-argument constructor searches the window's decor view.
 * unbind may be called once, and a second call throws IllegalStateException.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EditMemoActivity_ViewBinding implements Unbinder {
  private EditMemoActivity target;

  @UiThread
  public EditMemoActivity_ViewBinding(EditMemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMemoActivity_ViewBinding(EditMemoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws at bind time if the view is missing or has another type, so
    // the layout must contain an EditText with this id.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw and drops the reference to the activity.
    this.target = null;

    target.etContent = null;
  }
}

/*
 * Connects a check-point creation screen to its layout by looking up its content input and submit
 * button and storing them in that screen's fields. unbind() clears both fields and can succeed
 * only once for each binding.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CreateCheckPointActivity_ViewBinding implements Unbinder {
  private CreateCheckPointActivity target;

  public CreateCheckPointActivity_ViewBinding(CreateCheckPointActivity target) {
    // With no root view given, the activity window's decor view is used, so both views are
    // searched across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  public CreateCheckPointActivity_ViewBinding(CreateCheckPointActivity target, View source) {
    this.target = target;

    target.etContent =
        Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.btnSubmit =
        Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    CreateCheckPointActivity target = this.target;
    // A second unbind() fails here, after the target has been detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.btnSubmit = null;
  }
}

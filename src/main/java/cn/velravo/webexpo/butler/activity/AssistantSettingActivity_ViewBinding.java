/*
 * Binds AssistantSettingActivity's etContent to the EditText with id et_content, found in the
 * window's decor view or a given source view. unbind nulls that field and the held target, so a
 * second call throws.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class AssistantSettingActivity_ViewBinding implements Unbinder {
  private AssistantSettingActivity target;

  public AssistantSettingActivity_ViewBinding(AssistantSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssistantSettingActivity_ViewBinding(AssistantSettingActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    AssistantSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail the null check above.
    this.target = null;

    target.etContent = null;
  }
}

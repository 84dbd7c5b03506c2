/*
 * Finds RemoveGuestConfirmActivity's name label and reason field in the given view tree when
 * constructed, and sets both back to null on unbind. A missing or wrongly typed view fails at
 * binding time.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class RemoveGuestConfirmActivity_ViewBinding implements Unbinder {
  private RemoveGuestConfirmActivity target;

  public RemoveGuestConfirmActivity_ViewBinding(RemoveGuestConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemoveGuestConfirmActivity_ViewBinding(RemoveGuestConfirmActivity target, View source) {
    this.target = target;

    target.tvRemoveName = Utils.findRequiredViewAsType(source, R.id.tv_remove_name, "field 'tvRemoveName'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    RemoveGuestConfirmActivity target = this.target;
    // Unbind runs at most once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemoveName = null;
    target.etContent = null;
  }
}

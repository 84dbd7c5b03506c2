/*
 * Binds the single EditText of PreOrderContentActivity by id and nulls it on unbind. The
 * one-argument constructor searches the activity window's decor view.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PreOrderContentActivity_ViewBinding implements Unbinder {
  private PreOrderContentActivity target;

  @UiThread
  public PreOrderContentActivity_ViewBinding(PreOrderContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreOrderContentActivity_ViewBinding(PreOrderContentActivity target, View source) {
    this.target = target;

    // Throws if et_content is missing from the layout or is not an EditText.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreOrderContentActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}

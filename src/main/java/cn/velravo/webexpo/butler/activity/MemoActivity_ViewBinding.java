/*
 * Binds MemoActivity's text field and word counter by resource id, and unbind nulls them once. A
 * second unbind throws IllegalStateException.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class MemoActivity_ViewBinding implements Unbinder {
  private MemoActivity target;

  public MemoActivity_ViewBinding(MemoActivity target) {
    // With no explicit root, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MemoActivity_ViewBinding(MemoActivity target, View source) {
    this.target = target;

    // Both lookups are required and throw if the id is absent or the view has another type.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.leftWordsCount = Utils.findRequiredViewAsType(source, R.id.left_words_count, "field 'leftWordsCount'", TextView.class);
  }

  @Override
  public void unbind() {
    MemoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.leftWordsCount = null;
  }
}

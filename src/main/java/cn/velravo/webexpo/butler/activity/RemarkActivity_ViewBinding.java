/*
 * Butterknife binding that assigns RemarkActivity's three views by id. It looks them up in the
 * window's decor view unless another root view is given. findRequiredViewAsType fails when an id
 * is missing or has the wrong type. unbind clears the fields and the target, so a second unbind
 * throws IllegalStateException.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class RemarkActivity_ViewBinding implements Unbinder {
  private RemarkActivity target;

  public RemarkActivity_ViewBinding(RemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemarkActivity_ViewBinding(RemarkActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.leftWordsCount = Utils.findRequiredViewAsType(source, R.id.left_words_count, "field 'leftWordsCount'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    RemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.leftWordsCount = null;
    target.btnSubmit = null;
  }
}

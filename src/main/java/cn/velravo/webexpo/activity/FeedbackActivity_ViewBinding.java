/*
 * Binds the content box, remaining-count label and submit button of FeedbackActivity, and clears
 * them on unbind.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Views are looked up from the window decor view, so activity_feedback must be added first.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.leftWordsCount = Utils.findRequiredViewAsType(source, R.id.left_words_count, "field 'leftWordsCount'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any later unbind call throw the exception above.
    this.target = null;

    target.etContent = null;
    target.leftWordsCount = null;
    target.btnSubmit = null;
  }
}

/*
 * Binds the name field, image container, preview image and description field of
 * SetQuestionActivity to its fields, and sets them to null on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SetQuestionActivity_ViewBinding implements Unbinder {
  private SetQuestionActivity target;

  public SetQuestionActivity_ViewBinding(SetQuestionActivity target) {
    // Uses the window's decor view as the search root, so the layout must be inflated first.
    this(target, target.getWindow().getDecorView());
  }

  public SetQuestionActivity_ViewBinding(SetQuestionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, and the field name
    // appears in the message.
    target.etQuestionName = Utils.findRequiredViewAsType(source, R.id.et_question_name, "field 'etQuestionName'", EditText.class);
    target.llImgContainer = Utils.findRequiredViewAsType(source, R.id.ll_img_container, "field 'llImgContainer'", LinearLayout.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
  }

  @Override
  public void unbind() {
    SetQuestionActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etQuestionName = null;
    target.llImgContainer = null;
    target.iv_img = null;
    target.etDesc = null;
  }
}

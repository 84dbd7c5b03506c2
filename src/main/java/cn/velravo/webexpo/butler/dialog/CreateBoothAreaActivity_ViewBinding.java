/*
 * Fills CreateBoothAreaActivity's seven annotated view fields, including the two checkboxes, by id
 * from a root view, and nulls them all on unbind. The one-argument constructor roots the lookup at
 * the activity's decor view. Each lookup fails at once if its id is missing or bound to a view of
 * another type. So the layout must contain every one of these ids for the activity to open.
 */
package cn.velravo.webexpo.butler.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CreateBoothAreaActivity_ViewBinding implements Unbinder {
  private CreateBoothAreaActivity target;

  public CreateBoothAreaActivity_ViewBinding(CreateBoothAreaActivity target) {
    // The decor view covers the whole window, so every view inflated by setContentView can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public CreateBoothAreaActivity_ViewBinding(CreateBoothAreaActivity target, View source) {
    this.target = target;

    target.etExhibitionArea = Utils.findRequiredViewAsType(source, R.id.et_exhibition_area, "field 'etExhibitionArea'", EditText.class);
    target.etExhibitionDescription = Utils.findRequiredViewAsType(source, R.id.et_exhibition_description, "field 'etExhibitionDescription'", EditText.class);
    target.cbNeedActivate = Utils.findRequiredViewAsType(source, R.id.cb_need_activate, "field 'cbNeedActivate'", CheckBox.class);
    target.cbSendSms = Utils.findRequiredViewAsType(source, R.id.cb_send_sms, "field 'cbSendSms'", CheckBox.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreateBoothAreaActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind is caught here rather than
    // silently clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etExhibitionArea = null;
    target.etExhibitionDescription = null;
    target.cbNeedActivate = null;
    target.cbSendSms = null;
    target.tvConfirm = null;
    target.tvCancel = null;
    target.rootView = null;
  }
}

/*
 * Connects AddBoothActivity's view fields to the views in its layout and releases them again. The
 * constructor looks up each id under a root view and assigns it to the matching field. unbind
 * clears the same fields, and can run only once.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

/**
 * Holds the activity until unbind, so the views can be cleared later.
 */
public class AddBoothActivity_ViewBinding implements Unbinder {
  private AddBoothActivity target;

  public AddBoothActivity_ViewBinding(AddBoothActivity target) {
    // With no root given, the lookup starts from the window's decor view, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddBoothActivity_ViewBinding(AddBoothActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type. The field
    // text only names the field in that error.
    target.etExhibitionHallNo = Utils.findRequiredViewAsType(source,
        R.id.et_exhibition_hall_no, "field 'etExhibitionHallNo'", EditText.class);
    target.tvExhibitPositionType = Utils.findRequiredViewAsType(source,
        R.id.tv_exhibit_position_type, "field 'tvExhibitPositionType'", TextView.class);
    target.etExhibitPositionArea = Utils.findRequiredViewAsType(source,
        R.id.et_exhibit_position_area, "field 'etExhibitPositionArea'", EditText.class);
    target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount,
        "field 'etDiscount'", EditText.class);
    target.etDeduction = Utils.findRequiredViewAsType(source, R.id.et_deduction,
        "field 'etDeduction'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel,
        "field 'tvCancel'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit,
        "field 'tvSubmit'", TextView.class);
    target.llExhibitPositionType = Utils.findRequiredViewAsType(source,
        R.id.ll_exhibit_position_type, "field 'llExhibitPositionType'", LinearLayout.class);
    target.etExhibitPositionLength = Utils.findRequiredViewAsType(source,
        R.id.et_exhibit_position_length, "field 'etExhibitPositionLength'", EditText.class);
    target.etExhibitPositionWidth = Utils.findRequiredViewAsType(source,
        R.id.et_exhibit_position_width, "field 'etExhibitPositionWidth'", EditText.class);
    target.etExhibitionPositionNo = Utils.findRequiredViewAsType(source,
        R.id.et_exhibition_position_no, "field 'etExhibitionPositionNo'", EditText.class);
    target.btnDelete = Utils.findRequiredViewAsType(source,
        R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.tvExhibitArea = Utils.findRequiredViewAsType(source,
        R.id.tv_exhibit_area, "field 'tvExhibitArea'", TextView.class);
    target.llExhibitArea = Utils.findRequiredViewAsType(source,
        R.id.ll_exhibit_area, "field 'llExhibitArea'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddBoothActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null stops the activity from holding on to its views after unbinding.
    target.etExhibitionHallNo = null;
    target.tvExhibitPositionType = null;
    target.etExhibitPositionArea = null;
    target.etDiscount = null;
    target.etDeduction = null;
    target.tvCancel = null;
    target.tvSubmit = null;
    target.llExhibitPositionType = null;
    target.etExhibitPositionLength = null;
    target.etExhibitPositionWidth = null;
    target.etExhibitionPositionNo = null;
    target.btnDelete = null;
    target.tvExhibitArea = null;
    target.llExhibitArea = null;
  }
}

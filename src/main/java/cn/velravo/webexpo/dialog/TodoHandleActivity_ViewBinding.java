package cn.velravo.webexpo.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class TodoHandleActivity_ViewBinding implements Unbinder {
  private TodoHandleActivity target;

  public TodoHandleActivity_ViewBinding(TodoHandleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TodoHandleActivity_ViewBinding(TodoHandleActivity target, View source) {
    this.target = target;

    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvLater = Utils.findRequiredViewAsType(source, R.id.tv_later, "field 'tvLater'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.lvResults = Utils.findRequiredViewAsType(source, R.id.lv_results, "field 'lvResults'", ListView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    TodoHandleActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references held by the activity, so they must not be
    // used after unbind.
    target.etNote = null;
    target.tvCancel = null;
    target.tvLater = null;
    target.tvComplete = null;
    target.rootView = null;
    target.lvResults = null;
    target.ivPhoto = null;
    target.tvCount = null;
  }
}

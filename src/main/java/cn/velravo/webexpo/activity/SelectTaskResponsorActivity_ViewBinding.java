/*
 * Binds the staff picker's search box, cancel button, count label and confirm button to its
 * fields. On unbind, it nulls the same four fields and drops the activity reference, throwing if
 * called a second time.
 */
package cn.velravo.webexpo.activity;

import android.pattern.widget.ExtendEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SelectTaskResponsorActivity_ViewBinding implements Unbinder {
  private SelectTaskResponsorActivity target;

  public SelectTaskResponsorActivity_ViewBinding(SelectTaskResponsorActivity target) {
    // Without an explicit root, views are found in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTaskResponsorActivity_ViewBinding(SelectTaskResponsorActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws, and the message names the field.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectTaskResponsorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.cancelSearch = null;
    target.tvCount = null;
    target.tvConfirm = null;
  }
}

/*
 * Butter Knife binding for EmployeeNewActivity: the constructors find tv_count and mSwipeListView
 * in the source view, which is the window's decor view by default, and assign them to the
 * activity's fields. unbind nulls those fields and the stored target.
 */
package cn.velravo.webexpo.butler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

import com.hwy.swipelistviewlibrary.widget.SwipeListView;

public class EmployeeNewActivity_ViewBinding implements Unbinder {
  private EmployeeNewActivity target;

  public EmployeeNewActivity_ViewBinding(EmployeeNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmployeeNewActivity_ViewBinding(EmployeeNewActivity target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mSwipeListView, "field 'mListView'", SwipeListView.class);
  }

  @Override
  public void unbind() {
    EmployeeNewActivity target = this.target;
    // A second unbind call throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.mListView = null;
  }
}

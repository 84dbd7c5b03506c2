/*
 * Binds four views of ConditionSearchFragment from its root view into the fragment's fields, and
 * sets them back to null on unbind. Construct it with the fragment's root view before those fields
 * are used. Unbind can run only once, and afterwards the fields are null.
 */
package cn.velravo.webexpo.butler.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

public class ConditionSearchFragment_ViewBinding implements Unbinder {
  private ConditionSearchFragment target;

  public ConditionSearchFragment_ViewBinding(ConditionSearchFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout mismatch fails right at binding.
    target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
    target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
    target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ConditionSearchFragment target = this.target;
    // The target reference serves as the "still bound" flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadFailedContainer = null;
    target.mPullToLoadView = null;
    target.failNotice = null;
    target.tabLayout = null;
  }
}

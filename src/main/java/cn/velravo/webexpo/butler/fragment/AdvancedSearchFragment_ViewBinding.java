/*
 * Connects an AdvancedSearchFragment's view fields to views in a layout and clears them again. The
 * constructor finds each required view by id in source and casts it to the field's type; unbind
 * sets the same fields to null and may run only once per binding.
 */
package cn.velravo.webexpo.butler.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.widget.PullToLoadViewLocal;

public class AdvancedSearchFragment_ViewBinding implements Unbinder {
  private AdvancedSearchFragment target;

  public AdvancedSearchFragment_ViewBinding(AdvancedSearchFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so a layout mismatch fails at binding time.
    target.loadFailedContainer = Utils.findRequiredViewAsType(source, R.id.load_failed_container, "field 'loadFailedContainer'", LinearLayout.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.mPullToLoadView, "field 'mPullToLoadView'", PullToLoadViewLocal.class);
    target.failNotice = Utils.findRequiredViewAsType(source, R.id.fail_notice, "field 'failNotice'", TextView.class);
    target.fabAddPerson = Utils.findRequiredViewAsType(source, R.id.fab_add_person, "field 'fabAddPerson'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    AdvancedSearchFragment target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadFailedContainer = null;
    target.ivBackTop = null;
    target.mPullToLoadView = null;
    target.failNotice = null;
    target.fabAddPerson = null;
    target.tabLayout = null;
  }
}

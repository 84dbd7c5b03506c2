/*
 * Fills PdaScanActivity's seven view fields by looking each id up under a root view, and sets them
 * back to null on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PdaScanActivity_ViewBinding implements Unbinder {
  private PdaScanActivity target;

  /**
   * With no explicit root, the activity window's decor view is searched, so the whole content
   * hierarchy is covered.
   */
  public PdaScanActivity_ViewBinding(PdaScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdaScanActivity_ViewBinding(PdaScanActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected class. The quoted
    // field name appears in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mainLi = Utils.findRequiredViewAsType(source, R.id.mainLi, "field 'mainLi'", LinearLayout.class);
    target.vNavigation = Utils.findRequiredViewAsType(source, R.id.vNavigation, "field 'vNavigation'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.fabScanPerson = Utils.findRequiredViewAsType(source, R.id.fab_scan_person, "field 'fabScanPerson'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    PdaScanActivity target = this.target;
    // Unbind works once. A second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.fragmentContainer = null;
    target.tabLayout = null;
    target.mainLi = null;
    target.vNavigation = null;
    target.drawerLayout = null;
    target.fabScanPerson = null;
  }
}

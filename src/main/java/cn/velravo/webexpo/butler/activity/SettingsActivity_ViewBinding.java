/*
 * Connects SettingsActivity's four TextView fields to the views with matching ids under a root
 * view, and sets them back to null on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * With no root given, the window's decor view is used, so the whole activity layout is searched.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the id is missing or the view
    // is not a TextView.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvExhibitionTypeManagement = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_type_management, "field 'tvExhibitionTypeManagement'", TextView.class);
    target.tvSetPrinter = Utils.findRequiredViewAsType(source, R.id.tv_set_printer, "field 'tvSetPrinter'", TextView.class);
    target.tvExhibitorSetting = Utils.findRequiredViewAsType(source, R.id.tv_exhibitor_setting, "field 'tvExhibitorSetting'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // unbind may succeed only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvExhibitionTypeManagement = null;
    target.tvSetPrinter = null;
    target.tvExhibitorSetting = null;
  }
}

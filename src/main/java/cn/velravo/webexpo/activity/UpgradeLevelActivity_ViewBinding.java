/*
 * Binds the upgrade screen's avatar, level icon, reminder text and list fields by looking up each
 * id under a root view, and sets them back to null on unbind.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class UpgradeLevelActivity_ViewBinding implements Unbinder {
  private UpgradeLevelActivity target;

  public UpgradeLevelActivity_ViewBinding(UpgradeLevelActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UpgradeLevelActivity_ViewBinding(UpgradeLevelActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the given view type; the string names
    // the field in the error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivLevelRole = Utils.findRequiredViewAsType(source, R.id.iv_level_role, "field 'ivLevelRole'", ImageView.class);
    target.tvUpgradeRemind = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_remind, "field 'tvUpgradeRemind'", TextView.class);
    target.lvUpgrade = Utils.findRequiredViewAsType(source, R.id.lv_upgrade, "field 'lvUpgrade'", ListView.class);
  }

  @Override
  public void unbind() {
    UpgradeLevelActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.ivLevelRole = null;
    target.tvUpgradeRemind = null;
    target.lvUpgrade = null;
  }
}

/*
 * Assigns the four header views of a BaseMineFragment from a source view, and each lookup must
 * find a view of the stated type. unbind nulls those fields and the stored target, and a second
 * call to unbind throws IllegalStateException.
 */
package cn.velravo.webexpo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class BaseMineFragment_ViewBinding implements Unbinder {
  private BaseMineFragment target;

  public BaseMineFragment_ViewBinding(BaseMineFragment target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
    target.mineLogout = Utils.findRequiredViewAsType(source, R.id.mine_logout, "field 'mineLogout'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.job = null;
    target.mineLogout = null;
  }
}

/*
 * Binds the search box, the switch, both labels and both containers of ExtendConnectionActivity,
 * and releases them on unbind.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ExtendConnectionActivity_ViewBinding implements Unbinder {
  private ExtendConnectionActivity target;

  public ExtendConnectionActivity_ViewBinding(ExtendConnectionActivity target) {
    // Uses the window decor view as the root, so activity_extend_connection must already be added
    // to the activity.
    this(target, target.getWindow().getDecorView());
  }

  public ExtendConnectionActivity_ViewBinding(ExtendConnectionActivity target, View source) {
    this.target = target;

    // Every view is required: a missing id or a wrong type throws with the field named in the
    // message, and binding stops there.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.sExtendConnection = Utils.findRequiredViewAsType(source, R.id.s_extend_connection, "field 'sExtendConnection'", Switch.class);
    target.tvExtendMyConnection = Utils.findRequiredViewAsType(source, R.id.tv_extend_my_connection, "field 'tvExtendMyConnection'", TextView.class);
    target.llSwitchContainer = Utils.findRequiredViewAsType(source, R.id.ll_switch_container, "field 'llSwitchContainer'", LinearLayout.class);
    target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
    target.llConnectionContainer = Utils.findRequiredViewAsType(source, R.id.ll_connection_container, "field 'llConnectionContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExtendConnectionActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the screen is done with
    // them.
    target.search = null;
    target.sExtendConnection = null;
    target.tvExtendMyConnection = null;
    target.llSwitchContainer = null;
    target.cancelSearch = null;
    target.llConnectionContainer = null;
  }
}

/*
 * Butter Knife view binding that finds the required list view for the ticket selection screen and
 * clears it again on unbind.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class TicketSelectActivity_ViewBinding implements Unbinder {
  private TicketSelectActivity target;

  public TicketSelectActivity_ViewBinding(TicketSelectActivity target) {
    // The decor view is the default root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public TicketSelectActivity_ViewBinding(TicketSelectActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    TicketSelectActivity target = this.target;
    // Unbinding twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}

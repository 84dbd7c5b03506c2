/*
 * Looks up the ticket list and memo views of TicketManageActivity by id and stores them in its
 * fields; unbind clears those fields again. The one-argument constructor searches from the
 * activity window's decor view, and a missing or mistyped view makes the lookup fail.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class TicketManageActivity_ViewBinding implements Unbinder {
  private TicketManageActivity target;

  public TicketManageActivity_ViewBinding(TicketManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TicketManageActivity_ViewBinding(TicketManageActivity target, View source) {
    this.target = target;

    target.rvTicketManage = Utils.findRequiredViewAsType(source, R.id.rv_ticket_manage, "field 'rvTicketManage'", RecyclerView.class);
    target.tvTicketDesc = Utils.findRequiredViewAsType(source, R.id.tv_ticket_desc, "field 'tvTicketDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketManageActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTicketManage = null;
    target.tvTicketDesc = null;
  }
}

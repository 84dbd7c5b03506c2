/*
 * Binds TicketStatisticsActivity's three view fields by looking up each required view by id under
 * a root view and casting it to its declared type. unbind nulls those fields and drops the target
 * reference, so calling unbind a second time throws IllegalStateException.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class TicketStatisticsActivity_ViewBinding implements Unbinder {
  private TicketStatisticsActivity target;

  public TicketStatisticsActivity_ViewBinding(TicketStatisticsActivity target) {
    // The default root is the window's decor view, so the activity's content must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public TicketStatisticsActivity_ViewBinding(TicketStatisticsActivity target, View source) {
    this.target = target;

    target.lvTicket = Utils.findRequiredViewAsType(source, R.id.lv_ticket, "field 'lvTicket'", ListView.class);
    target.tvTotalTicketCount = Utils.findRequiredViewAsType(source, R.id.tv_total_ticket_count, "field 'tvTotalTicketCount'", TextView.class);
    target.tvTotalOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_total_order_count, "field 'tvTotalOrderCount'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTicket = null;
    target.tvTotalTicketCount = null;
    target.tvTotalOrderCount = null;
  }
}

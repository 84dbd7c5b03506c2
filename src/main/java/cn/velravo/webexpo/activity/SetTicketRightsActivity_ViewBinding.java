package cn.velravo.webexpo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

/**
 * Binds the RecyclerView of SetTicketRightsActivity and clears it on unbind.
 */
public class SetTicketRightsActivity_ViewBinding implements Unbinder {
  private SetTicketRightsActivity target;

  public SetTicketRightsActivity_ViewBinding(SetTicketRightsActivity target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SetTicketRightsActivity_ViewBinding(SetTicketRightsActivity target, View source) {
    this.target = target;

    target.rvTicketEvent = Utils.findRequiredViewAsType(source, R.id.rv_ticket_event, "field 'rvTicketEvent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SetTicketRightsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTicketEvent = null;
  }
}

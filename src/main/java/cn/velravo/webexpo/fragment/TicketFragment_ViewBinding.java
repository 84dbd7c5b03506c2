/*
 * Connects TicketFragment's annotated view fields to the views in its inflated layout and releases
 * them later. The constructor looks up each id in the source view and assigns the result to the
 * matching field of the target. unbind nulls the same fields and drops the target. unbind must
 * follow construction and may run only once.
 */
package cn.velravo.webexpo.fragment;

import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

/**
 * The fragment being bound; a null target marks bindings that are already cleared.
 */
public class TicketFragment_ViewBinding implements Unbinder {
  private TicketFragment target;

  public TicketFragment_ViewBinding(TicketFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type and uses the quoted field name in
    // its failure message, so layout ids and field types must match these calls.
    target.tvExhibitionTicket = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_ticket, "field 'tvExhibitionTicket'", TextView.class);
    target.rvExhibitionTicketList = Utils.findRequiredViewAsType(source, R.id.rv_exhibition_ticket_list, "field 'rvExhibitionTicketList'", RecyclerViewForScrollView.class);
    target.llExhibitionTicketContainer = Utils.findRequiredViewAsType(source, R.id.ll_exhibition_ticket_container, "field 'llExhibitionTicketContainer'", LinearLayout.class);
    target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tvTicket'", TextView.class);
    target.rvTicketList = Utils.findRequiredViewAsType(source, R.id.rv_ticket_list, "field 'rvTicketList'", RecyclerView.class);
    target.llTicketContainer = Utils.findRequiredViewAsType(source, R.id.ll_ticket_container, "field 'llTicketContainer'", LinearLayout.class);
    target.tvInviteFriend = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend, "field 'tvInviteFriend'", TextView.class);
    target.flInviteContainer = Utils.findRequiredViewAsType(source, R.id.fl_invite_container, "field 'flInviteContainer'", FrameLayout.class);
    target.tvForumTicket = Utils.findRequiredViewAsType(source, R.id.tv_forum_ticket, "field 'tvForumTicket'", TextView.class);
    target.rvForumTicketList = Utils.findRequiredViewAsType(source, R.id.rv_forum_ticket_list, "field 'rvForumTicketList'", RecyclerViewForScrollView.class);
    target.llForumTicketContainer = Utils.findRequiredViewAsType(source, R.id.ll_forum_ticket_container, "field 'llForumTicketContainer'", LinearLayout.class);
    target.tvAdvanceTicket = Utils.findRequiredViewAsType(source, R.id.tv_advance_ticket, "field 'tvAdvanceTicket'", TextView.class);
    target.rvAdvanceTicketList = Utils.findRequiredViewAsType(source, R.id.rv_advance_ticket_list, "field 'rvAdvanceTicketList'", RecyclerViewForScrollView.class);
    target.llAdvanceTicketContainer = Utils.findRequiredViewAsType(source, R.id.ll_advance_ticket_container, "field 'llAdvanceTicketContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TicketFragment target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to these views.
    target.tvExhibitionTicket = null;
    target.rvExhibitionTicketList = null;
    target.llExhibitionTicketContainer = null;
    target.tvTicket = null;
    target.rvTicketList = null;
    target.llTicketContainer = null;
    target.tvInviteFriend = null;
    target.flInviteContainer = null;
    target.tvForumTicket = null;
    target.rvForumTicketList = null;
    target.llForumTicketContainer = null;
    target.tvAdvanceTicket = null;
    target.rvAdvanceTicketList = null;
    target.llAdvanceTicketContainer = null;
  }
}

/*
 * Wires the view fields of a PackageTicketFragment to views inside a given root view, and releases
 * them again as a ButterKnife Unbinder. The constructor looks up ten resource ids and assigns each
 * typed view straight into the fragment's fields. unbind nulls those same fields and drops the
 * fragment reference, so the fields are usable from construction until unbind, which may run only
 * once.
 */
package cn.velravo.webexpo.fragment;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PackageTicketFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; it is null after unbind, and that null is how a
     * repeated unbind is detected.
     */
    private PackageTicketFragment target;

    /**
     * Every lookup is required: findRequiredViewAsType throws if the id is absent from source or
     * the view is not of the requested class, so the layout must contain all ten views with
     * matching types.
     */
    public PackageTicketFragment_ViewBinding(PackageTicketFragment target, View source) {
        this.target = target;

        target.tvExhibitionTicket = Utils.findRequiredViewAsType(source, R.id.tv_exhibition_ticket, "field 'tvExhibitionTicket'", TextView.class);
        target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
        target.llInviteCodeContainer = Utils.findRequiredViewAsType(source, R.id.ll_invite_code_container, "field 'llInviteCodeContainer'", LinearLayout.class);
        target.rvTicketList = Utils.findRequiredViewAsType(source, R.id.rv_ticket_list, "field 'rvTicketList'", RecyclerViewForScrollView.class);
        target.tvAdvanceTicket = Utils.findRequiredViewAsType(source, R.id.tv_advance_ticket, "field 'tvAdvanceTicket'", TextView.class);
        target.rvAdvancedList = Utils.findRequiredViewAsType(source, R.id.rv_advanced_list, "field 'rvAdvancedList'", RecyclerViewForScrollView.class);
        target.tvForumTicket = Utils.findRequiredViewAsType(source, R.id.tv_forum_ticket, "field 'tvForumTicket'", TextView.class);
        target.rvForumList = Utils.findRequiredViewAsType(source, R.id.rv_forum_list, "field 'rvForumList'", RecyclerViewForScrollView.class);
        target.flTicketFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_ticket_fragment_container, "field 'flTicketFragmentContainer'", FrameLayout.class);
        target.rvFamily = Utils.findRequiredViewAsType(source, R.id.rv_family, "field 'rvFamily'", RecyclerViewForScrollView.class);
    }

    @Override
    public void unbind() {
        PackageTicketFragment target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the guard above trips on any later call.
        this.target = null;

        target.tvExhibitionTicket = null;
        target.tvInviteCode = null;
        target.llInviteCodeContainer = null;
        target.rvTicketList = null;
        target.tvAdvanceTicket = null;
        target.rvAdvancedList = null;
        target.tvForumTicket = null;
        target.rvForumList = null;
        target.flTicketFragmentContainer = null;
        target.rvFamily = null;
    }
}

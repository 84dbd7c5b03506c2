/*
 * Binds each of the activity's thirteen view fields to the layout view with the matching id, and
 * sets all thirteen back to null on unbind.
 */
package cn.velravo.webexpo.taketicket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class TakeTicketActivity_ViewBinding implements Unbinder {
    private TakeTicketActivity target;

    public TakeTicketActivity_ViewBinding(TakeTicketActivity target) {
        // Looks up views in the window's decor view, so the activity's layout must already be in
        // the window.
        this(target, target.getWindow().getDecorView());
    }

    public TakeTicketActivity_ViewBinding(TakeTicketActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view is of another
        // type.
        target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
        target.tvEventDate = Utils.findRequiredViewAsType(source, R.id.tv_event_date, "field 'tvEventDate'", TextView.class);
        target.tvEventLocation = Utils.findRequiredViewAsType(source, R.id.tv_event_location, "field 'tvEventLocation'", TextView.class);
        target.tvStartScan = Utils.findRequiredViewAsType(source, R.id.tv_start_scan, "field 'tvStartScan'", TextView.class);
        target.ivPrinter = Utils.findRequiredViewAsType(source, R.id.iv_printer, "field 'ivPrinter'", ImageView.class);
        target.llBottomContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_container, "field 'llBottomContainer'", LinearLayout.class);
        target.llPersonContainer = Utils.findRequiredViewAsType(source, R.id.ll_person_container, "field 'llPersonContainer'", LinearLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvCorp = Utils.findRequiredViewAsType(source, R.id.tv_corp, "field 'tvCorp'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tv_print, "field 'tvPrint'", TextView.class);
    }

    @Override
    public void unbind() {
        TakeTicketActivity target = this.target;
        // Unbinding is one-shot: a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so this instance no longer holds the
        // activity.
        this.target = null;

        target.tvEventName = null;
        target.tvEventDate = null;
        target.tvEventLocation = null;
        target.tvStartScan = null;
        target.ivPrinter = null;
        target.llBottomContainer = null;
        target.llPersonContainer = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.tvTitle = null;
        target.tvCorp = null;
        target.tvCancel = null;
        target.tvPrint = null;
    }
}

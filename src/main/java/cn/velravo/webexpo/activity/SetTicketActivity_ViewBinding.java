/*
 * Looks up SetTicketActivity's six view fields by id and stores them in the activity, and unbind
 * sets those fields back to null.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SetTicketActivity_ViewBinding implements Unbinder {
  private SetTicketActivity target;

  public SetTicketActivity_ViewBinding(SetTicketActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SetTicketActivity_ViewBinding(SetTicketActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // text names the field in that error.
    target.lvTicket = Utils.findRequiredViewAsType(source, R.id.lv_ticket, "field 'lvTicket'", ListView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.cbNeedActivate = Utils.findRequiredViewAsType(source, R.id.cb_need_activate, "field 'cbNeedActivate'", CheckBox.class);
    target.cbSendSms = Utils.findRequiredViewAsType(source, R.id.cb_send_sms, "field 'cbSendSms'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SetTicketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a second unbind call hits the exception
    // above.
    this.target = null;

    target.lvTicket = null;
    target.tvConfirm = null;
    target.tvCancel = null;
    target.rootView = null;
    target.cbNeedActivate = null;
    target.cbSendSms = null;
  }
}

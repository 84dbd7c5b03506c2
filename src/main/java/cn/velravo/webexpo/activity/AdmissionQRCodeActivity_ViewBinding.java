/*
 * Binds the admission QR code screen's views onto fields of AdmissionQRCodeActivity and clears
 * them again. The base binding runs first for the views it declares, then each required view here
 * is looked up by id in the source view and cast to its field's type. Unbind reverses this,
 * nulling every field before handing off to the base unbind, and a binding may be unbound only
 * once.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseQRCodeActivity_ViewBinding;

public class AdmissionQRCodeActivity_ViewBinding extends BaseQRCodeActivity_ViewBinding {
  /**
   * Held only so unbind can reach the activity; it is set to null on unbind, which is how a second
   * unbind is detected.
   */
  private AdmissionQRCodeActivity target;

  @UiThread
  public AdmissionQRCodeActivity_ViewBinding(AdmissionQRCodeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdmissionQRCodeActivity_ViewBinding(AdmissionQRCodeActivity target, View source) {
    // Lets the base binding attach the views it declares before this class adds the
    // admission-specific ones.
    super(target, source);

    this.target = target;

    // Each lookup is required: if the id is absent from source or the view has another type, it
    // throws with the field name in the message instead of leaving the field null.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvCompanyAndTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_and_title, "field 'tvCompanyAndTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tvGeneratePoster = Utils.findRequiredViewAsType(source, R.id.tv_generate_poster, "field 'tvGeneratePoster'", TextView.class);
    target.tvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_share_num, "field 'tvShareNum'", TextView.class);
    target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tvReadNum'", TextView.class);
    target.tvAccountNum = Utils.findRequiredViewAsType(source, R.id.tv_account_num, "field 'tvAccountNum'", TextView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'tvEventName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llQrContainer = Utils.findRequiredViewAsType(source, R.id.ll_qr_container, "field 'llQrContainer'", LinearLayout.class);
    target.llPosterContainer = Utils.findRequiredViewAsType(source, R.id.ll_poster_container, "field 'llPosterContainer'", LinearLayout.class);

    // Ticket and order detail views are bound and cleared the same way as the poster views above.
    target.llTicketContainer = Utils.findRequiredViewAsType(source, R.id.ll_ticket_container, "field 'llTicketContainer'", LinearLayout.class);
    target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvTicketName'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tvCreateDate'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
  }

  @Override
  public void unbind() {
    AdmissionQRCodeActivity target = this.target;
    // A second unbind fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.tvCompanyAndTitle = null;
    target.tvSummary = null;
    target.tvGeneratePoster = null;
    target.tvShareNum = null;
    target.tvReadNum = null;
    target.tvAccountNum = null;
    target.tvEventName = null;
    target.tvDate = null;
    target.tvAddress = null;
    target.llQrContainer = null;
    target.llPosterContainer = null;

    target.llTicketContainer = null;
    target.tvTicketName = null;
    target.tvOrderNo = null;
    target.tvCreateDate = null;
    target.tvOrderPrice = null;
    target.tvOrderStatus = null;
    target.tvPayMethod = null;

    // Called last, so the base class clears its own bindings after this subclass's fields are
    // released.
    super.unbind();
  }
}

/*
 * Binds the four form views of a PosterMmsTemplateActivity by resource id and nulls them on
 * unbind. It searches the window's decor view unless another root is given. Each lookup throws
 * when its id is missing or the view is of another type, and the field name appears in the
 * message.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PosterMmsTemplateActivity_ViewBinding implements Unbinder {

    private PosterMmsTemplateActivity target;

    public PosterMmsTemplateActivity_ViewBinding(PosterMmsTemplateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PosterMmsTemplateActivity_ViewBinding(PosterMmsTemplateActivity target, View source) {
        this.target = target;
        target.tvTicketType = Utils.findRequiredViewAsType(source, R.id.tv_ticket_type, "field 'tvTicketType'", TextView.class);
        target.tvTicketTypeResult = Utils.findRequiredViewAsType(source, R.id.tv_ticket_type_result, "field 'tvTicketTypeResult'", TextView.class);
        target.etDiscountCode = Utils.findRequiredViewAsType(source, R.id.et_discount_code, "field 'etDiscountCode'", EditText.class);
        target.etSmsContent = Utils.findRequiredViewAsType(source, R.id.et_sms_content, "field 'etSmsContent'", EditText.class);
    }

    @Override
    public void unbind() {
        PosterMmsTemplateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeat call is rejected by the check above.
        this.target = null;

        target.tvTicketType = null;
        target.tvTicketTypeResult = null;
        target.etDiscountCode = null;
        target.etSmsContent = null;
    }
}

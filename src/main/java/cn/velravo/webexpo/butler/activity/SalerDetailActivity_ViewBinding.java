/*
 * Wires the six view fields of a SalerDetailActivity (avatar, name, company and title, summary,
 * call button and open_more icon) to views in its layout, and clears them later. The one-argument
 * constructor searches the activity's window decor view. Each lookup fails if the id is missing or
 * its view is not of the expected type.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.CircleImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class SalerDetailActivity_ViewBinding implements Unbinder {
    private SalerDetailActivity target;

    public SalerDetailActivity_ViewBinding(SalerDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SalerDetailActivity_ViewBinding(SalerDetailActivity target, View source) {
        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCompanyAndTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_and_title, "field 'tvCompanyAndTitle'", TextView.class);
        target.tvAboutAttendee = Utils.findRequiredViewAsType(source, R.id.tv_about_attendee, "field 'tvAboutAttendee'", TextView.class);
        target.tvPreOrderBigshot = Utils.findRequiredViewAsType(source, R.id.tv_pre_order_bigshot, "field 'tvPreOrderBigshot'", TextView.class);
        target.openMore = Utils.findRequiredViewAsType(source, R.id.open_more, "field 'openMore'", ImageView.class);
    }

    @Override
    public void unbind() {
        SalerDetailActivity target = this.target;
        // The target is nulled before the fields are cleared, so each binding can be undone only
        // once; a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.tvCompanyAndTitle = null;
        target.tvAboutAttendee = null;
        target.tvPreOrderBigshot = null;
        target.openMore = null;
    }
}

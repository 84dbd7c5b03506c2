/*
 * Binds each @BindView field of ReserveAudienceInfoActivity to a view found by id, and clears
 * those fields again. Constructing the binding looks up all twelve ids under one root view and
 * casts each view to its declared type. unbind nulls every field and may run only once per
 * binding.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ReserveAudienceInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private ReserveAudienceInfoActivity target;

    public ReserveAudienceInfoActivity_ViewBinding(ReserveAudienceInfoActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // on the window when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ReserveAudienceInfoActivity_ViewBinding(ReserveAudienceInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted field name appears in that error.
        target.ivReserveAvatar = Utils.findRequiredViewAsType(source, R.id.iv_reserve_avatar, "field 'ivReserveAvatar'", ImageView.class);
        target.tvReserveName = Utils.findRequiredViewAsType(source, R.id.tv_reserve_name, "field 'tvReserveName'", TextView.class);
        target.ivContactAvatar = Utils.findRequiredViewAsType(source, R.id.iv_contact_avatar, "field 'ivContactAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
        target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
        target.llMobileContainer = Utils.findRequiredViewAsType(source, R.id.ll_mobile_container, "field 'llMobileContainer'", LinearLayout.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.ivEmail = Utils.findRequiredViewAsType(source, R.id.iv_email, "field 'ivEmail'", ImageView.class);
        target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    }

    @Override
    public void unbind() {
        ReserveAudienceInfoActivity target = this.target;
        // A second unbind fails with IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding stops referring to the activity.
        this.target = null;

        target.ivReserveAvatar = null;
        target.tvReserveName = null;
        target.ivContactAvatar = null;
        target.tvName = null;
        target.tvCompany = null;
        target.tvMobile = null;
        target.ivMessage = null;
        target.ivCall = null;
        target.llMobileContainer = null;
        target.tvEmail = null;
        target.ivEmail = null;
        target.tvMemo = null;
    }
}

/*
 * Butter Knife binding for ApplyExhibitionInfoActivity. The constructor finds each @BindView
 * field's view by id in a source view and assigns it to the activity, and unbind sets every field
 * back to null. The single-argument constructor uses the window's decor view, so it must run after
 * the content layout is in place or the lookups fail.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ApplyExhibitionInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null means the bindings are already cleared.
     */
    private ApplyExhibitionInfoActivity target;

    public ApplyExhibitionInfoActivity_ViewBinding(ApplyExhibitionInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApplyExhibitionInfoActivity_ViewBinding(ApplyExhibitionInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class; the quoted field name only labels that error.
        target.ivExhibitorLogo = Utils.findRequiredViewAsType(source, R.id.iv_exhibitor_logo, "field 'ivExhibitorLogo'", ImageView.class);
        target.tvExhibitorName = Utils.findRequiredViewAsType(source, R.id.tv_exhibitor_name, "field 'tvExhibitorName'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivContactAvatar = Utils.findRequiredViewAsType(source, R.id.iv_contact_avatar, "field 'ivContactAvatar'", ImageView.class);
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
        ApplyExhibitionInfoActivity target = this.target;
        // A second call to unbind fails here rather than quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped before the fields are cleared, so this binding no
        // longer holds the activity.
        this.target = null;

        // Every field set in the constructor is reset, so reading one after unbind gives null.
        target.ivExhibitorLogo = null;
        target.tvExhibitorName = null;
        target.tvName = null;
        target.ivContactAvatar = null;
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

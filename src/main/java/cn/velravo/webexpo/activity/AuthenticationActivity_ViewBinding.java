/*
 * Binds the views of AuthenticationActivity's layout to its fields and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument one looks
 * up each id under the given root and assigns the typed view to the field of the same name, and
 * unbind nulls the same ten fields.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

/**
 * 身份认证
 */

public class AuthenticationActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; once it is null the binding counts as released.
     */
    private AuthenticationActivity target;

    public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required, so a layout missing any of these ids, or holding one with the wrong
     * view type, fails during binding instead of leaving a null field.
     */
    public AuthenticationActivity_ViewBinding(AuthenticationActivity target, View source) {
        this.target = target;
        // The quoted text names the field in the error raised when this id cannot be bound.
        target.ivUploadBc = Utils.findRequiredViewAsType(source, R.id.iv_upload_bc, "field 'ivUploadBc'", ImageView.class);
        target.tvSelectBc = Utils.findRequiredViewAsType(source, R.id.tv_select_bc, "field 'tvSelectBc'", TextView.class);
        target.notAuthenticatedContainer = Utils.findRequiredViewAsType(source, R.id.not_authenticated_container, "field 'notAuthenticatedContainer'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBzcard = Utils.findRequiredViewAsType(source, R.id.iv_bzcard, "field 'ivBzcard'", ImageView.class);
        target.authenticatingContainer = Utils.findRequiredViewAsType(source, R.id.authenticating_container, "field 'authenticatingContainer'", LinearLayout.class);
        target.tvReselectBc = Utils.findRequiredViewAsType(source, R.id.tv_reselect_bc, "field 'tvReselectBc'", TextView.class);
        target.tvVerifying = Utils.findRequiredViewAsType(source, R.id.tv_verifying, "field 'tvVerifying'", TextView.class);
    }

    @Override
    public void unbind() {
        AuthenticationActivity target = this.target;
        // A second unbind call fails with IllegalStateException rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the view references so the activity no longer holds its views after unbinding.
        target.ivUploadBc = null;
        target.tvSelectBc = null;
        target.notAuthenticatedContainer = null;
        target.tvName = null;
        target.tvCompany = null;
        target.tvTitle = null;
        target.ivBzcard = null;
        target.authenticatingContainer = null;
        target.tvReselectBc = null;
        target.tvVerifying = null;
    }
}

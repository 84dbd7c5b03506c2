/*
 * Binds the views of the speaker application screen into fields of an ApplySpeakerActivity and
 * clears them again. A constructor finds each required view by id under a root view, casts it to
 * its widget type and stores it on the target. unbind then nulls every one of those fields and
 * drops the target reference, so each binding can be unbound only once.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ApplySpeakerActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value here marks the binding as already
     * cleared.
     */
    private ApplySpeakerActivity target;

    public ApplySpeakerActivity_ViewBinding(ApplySpeakerActivity target) {
        // The window's decor view is the search root, so the activity's content layout must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ApplySpeakerActivity_ViewBinding(ApplySpeakerActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so the layout must contain all fourteen views.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etFirstName = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'etFirstName'", EditText.class);
        target.etLastName = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'etLastName'", EditText.class);
        target.etCellphone = Utils.findRequiredViewAsType(source, R.id.et_cellphone, "field 'etCellphone'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.llAvatarContainer = Utils.findRequiredViewAsType(source, R.id.ll_avatar_container, "field 'llAvatarContainer'", LinearLayout.class);
        target.tvChineseSummary = Utils.findRequiredViewAsType(source, R.id.tv_chinese_summary, "field 'tvChineseSummary'", TextView.class);
        target.flChineseSummaryContainer = Utils.findRequiredViewAsType(source, R.id.fl_chinese_summary_container, "field 'flChineseSummaryContainer'", FrameLayout.class);
        target.tvEnglishSummary = Utils.findRequiredViewAsType(source, R.id.tv_english_summary, "field 'tvEnglishSummary'", TextView.class);
        target.flEnglishSummaryContainer = Utils.findRequiredViewAsType(source, R.id.fl_english_summary_container, "field 'flEnglishSummaryContainer'", FrameLayout.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        ApplySpeakerActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any code in the activity that reads these fields sees null, so view access
        // must stop at unbind.
        target.etName = null;
        target.etFirstName = null;
        target.etLastName = null;
        target.etCellphone = null;
        target.etEmail = null;
        target.etTitle = null;
        target.ivAvatar = null;
        target.llAvatarContainer = null;
        target.tvChineseSummary = null;
        target.flChineseSummaryContainer = null;
        target.tvEnglishSummary = null;
        target.flEnglishSummaryContainer = null;
        target.tvCancel = null;
        target.tvSubmit = null;
    }
}

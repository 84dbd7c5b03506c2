/*
 * Extends the business-card binder with the avatar ImageView of AddWorkerActivity. The parent
 * constructor binds the shared form fields first. unbind() clears the avatar, then hands the rest
 * to the parent.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseBusinessCardActivity_ViewBinding;

public class AddWorkerActivity_ViewBinding extends BaseBusinessCardActivity_ViewBinding {
    private AddWorkerActivity target;

    public AddWorkerActivity_ViewBinding(AddWorkerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddWorkerActivity_ViewBinding(AddWorkerActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        AddWorkerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;

        // Called last so the parent can release the fields it bound. A repeated unbind() throws
        // above and never reaches this call.
        super.unbind();
    }
}

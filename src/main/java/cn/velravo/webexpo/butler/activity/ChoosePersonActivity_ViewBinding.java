/*
 * Binds ChoosePersonActivity's person list and upload button to views found by id under a root
 * view, after the parent binding has bound the inherited fields. unbind clears these two fields
 * and then lets the parent clear its own.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseBusinessCardActivity_ViewBinding;

public class ChoosePersonActivity_ViewBinding extends BaseBusinessCardActivity_ViewBinding {
    private ChoosePersonActivity target;

    public ChoosePersonActivity_ViewBinding(ChoosePersonActivity target) {
        // Uses the activity window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    public ChoosePersonActivity_ViewBinding(ChoosePersonActivity target, View source) {
        super(target, source);

        this.target = target;

        target.lvPersons = Utils.findRequiredViewAsType(source, R.id.lv_persons, "field 'lvPersons'", RecyclerView.class);
        target.tvUploadCard = Utils.findRequiredViewAsType(source, R.id.tv_upload_card, "field 'tvUploadCard'", TextView.class);
    }

    @Override
    public void unbind() {
        ChoosePersonActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvPersons = null;
        target.tvUploadCard = null;

        super.unbind();
    }
}

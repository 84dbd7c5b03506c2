/*
 * Binds the activity's activityRootContainer field to the required LinearLayout with id
 * activity_root_container, which the share popup uses as its parent, and clears it on unbind. The
 * activity remains the target until that one unbind.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ExhibitorListActivity_ViewBinding implements Unbinder {
    private ExhibitorListActivity target;

    @UiThread
    public ExhibitorListActivity_ViewBinding(ExhibitorListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExhibitorListActivity_ViewBinding(ExhibitorListActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks the id or if the view is not a LinearLayout.
        target.activityRootContainer = Utils.findRequiredViewAsType(source, R.id.activity_root_container, "field 'activityRootContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExhibitorListActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityRootContainer = null;
    }
}

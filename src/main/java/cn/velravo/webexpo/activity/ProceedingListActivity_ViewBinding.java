/*
 * Binds the activity's root LinearLayout into ProceedingListActivity and clears it on unbind,
 * which can succeed only once per binding. The lookup is required, so binding throws if the layout
 * lacks that id.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ProceedingListActivity_ViewBinding implements Unbinder {
    private ProceedingListActivity target;

    public ProceedingListActivity_ViewBinding(ProceedingListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProceedingListActivity_ViewBinding(ProceedingListActivity target, View source) {
        this.target = target;

        target.activityRootContainer = Utils.findRequiredViewAsType(source, R.id.activity_root_container, "field 'activityRootContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProceedingListActivity target = this.target;
        // A second call throws because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityRootContainer = null;
    }
}

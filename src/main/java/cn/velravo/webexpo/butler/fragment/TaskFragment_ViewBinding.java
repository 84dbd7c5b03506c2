/*
 * Binds TaskFragment's fabAddTask from the inflated view and clears it again on unbind.
 */
package cn.velravo.webexpo.butler.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class TaskFragment_ViewBinding implements Unbinder {
    private TaskFragment target;

    public TaskFragment_ViewBinding(TaskFragment target, View source) {
        this.target = target;

        // A required lookup, so a layout without fab_add_task fails here instead of leaving the
        // field null.
        target.fabAddTask = Utils.findRequiredViewAsType(source, R.id.fab_add_task, "field 'fabAddTask'", ImageView.class);
    }

    @Override
    public void unbind() {
        TaskFragment target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.fabAddTask = null;
    }
}

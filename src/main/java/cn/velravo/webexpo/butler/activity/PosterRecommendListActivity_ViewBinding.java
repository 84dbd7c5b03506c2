/*
 * Binds the two TextViews of PosterRecommendListActivity to the fields named by its @BindView
 * annotations, and clears those fields again on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PosterRecommendListActivity_ViewBinding implements Unbinder {
    private PosterRecommendListActivity target;

    public PosterRecommendListActivity_ViewBinding(PosterRecommendListActivity target) {
        // Without an explicit root view, lookups start at the window's decor view, which covers
        // the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public PosterRecommendListActivity_ViewBinding(PosterRecommendListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name appears in that error.
        target.tvLogCount = Utils.findRequiredViewAsType(source, R.id.tv_log_count, "field 'tvLogCount'", TextView.class);
        target.tvImportTask = Utils.findRequiredViewAsType(source, R.id.tv_import_task, "field 'tvImportTask'", TextView.class);
    }

    @Override
    public void unbind() {
        PosterRecommendListActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLogCount = null;
        target.tvImportTask = null;
    }
}

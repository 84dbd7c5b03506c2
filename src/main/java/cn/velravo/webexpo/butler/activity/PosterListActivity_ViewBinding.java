/*
 * Binds the poster grid of a PosterListActivity by resource id from the window's decor view, and
 * clears it on unbind. A second unbind throws, because the target is cleared before the field.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PosterListActivity_ViewBinding implements Unbinder {

    private PosterListActivity target;

    public PosterListActivity_ViewBinding(PosterListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PosterListActivity_ViewBinding(PosterListActivity target, View source) {
        this.target = target;
        // Throws if the layout lacks this id or the view found is not a GridView.
        target.posterGV = Utils.findRequiredViewAsType(source, R.id.poster_list_gv, "field 'posterGV'", GridView.class);
    }

    @Override
    public void unbind() {
        PosterListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.posterGV = null;
    }
}

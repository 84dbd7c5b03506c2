/*
 * Binds FloorDetailInfoActivity's photoview field from a root view, which is the window decor view
 * for the one-argument constructor, and nulls it on unbind. A second unbind throws
 * IllegalStateException because target is already null.
 */
package cn.velravo.webexpo.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

import uk.co.senab.photoview.PhotoView;

public class FloorDetailInfoActivity_ViewBinding implements Unbinder {
    private FloorDetailInfoActivity target;

    public FloorDetailInfoActivity_ViewBinding(FloorDetailInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FloorDetailInfoActivity_ViewBinding(FloorDetailInfoActivity target, View source) {
        this.target = target;

        // Fails if the layout has no R.id.photoview or that view is not a PhotoView.
        target.photoview = Utils.findRequiredViewAsType(source, R.id.photoview, "field 'photoview'", PhotoView.class);
    }

    @Override
    public void unbind() {
        FloorDetailInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoview = null;
    }
}

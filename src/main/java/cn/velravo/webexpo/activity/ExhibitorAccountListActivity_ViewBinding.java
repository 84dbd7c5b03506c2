/*
 * Binds the activity's mListView field to the required SwipeListView with id mSwipeListView and
 * clears it on unbind. The activity stays the target only until that single unbind.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

import com.hwy.swipelistviewlibrary.widget.SwipeListView;

public class ExhibitorAccountListActivity_ViewBinding implements Unbinder {
    private ExhibitorAccountListActivity target;

    @UiThread
    public ExhibitorAccountListActivity_ViewBinding(ExhibitorAccountListActivity target) {
        // Uses the decor view so the lookup sees everything the activity has put in its window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExhibitorAccountListActivity_ViewBinding(ExhibitorAccountListActivity target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.mSwipeListView, "field 'mListView'", SwipeListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExhibitorAccountListActivity target = this.target;
        // target is cleared first, so a second unbind throws before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
    }
}

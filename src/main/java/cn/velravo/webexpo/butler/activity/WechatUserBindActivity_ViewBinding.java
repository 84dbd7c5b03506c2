/*
 * Finds the bind screen's search field, cancel label, search container and person list by id,
 * writes them into the activity's fields, and nulls them again on unbind. The one-argument
 * constructor searches the window's decor view. Butter Knife's required lookup throws as soon as
 * an id is missing or a view has the wrong type.
 */
package cn.velravo.webexpo.butler.activity;

import android.pattern.widget.ExtendEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class WechatUserBindActivity_ViewBinding implements Unbinder {
    private WechatUserBindActivity target;

    /**
     * The content view must be set first, since the decor view is the search root.
     */
    public WechatUserBindActivity_ViewBinding(WechatUserBindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WechatUserBindActivity_ViewBinding(WechatUserBindActivity target, View source) {
        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ExtendEditText.class);
        target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
        target.rvPersonBind = Utils.findRequiredViewAsType(source, R.id.rv_search_person_bind, "field 'rvPersonBind'", RecyclerView.class);
    }

    /**
     * Works only once; a second call throws IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        WechatUserBindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search = null;
        target.cancelSearch = null;
        target.searchContainer = null;
        target.rvPersonBind = null;
    }
}

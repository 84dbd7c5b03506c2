/*
 * Binds eight view fields of a ProceedingListFragment from a root view by resource id, including
 * the search box, the count labels and both swipe list views, and nulls them again on unbind. Each
 * lookup is required, so construction fails unless the layout contains every id with a matching
 * view class.
 */
package cn.velravo.webexpo.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.hwy.swipelistviewlibrary.widget.SwipeListView;

public class ProceedingListFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; its null state is how a repeated unbind is
     * detected.
     */
    private ProceedingListFragment target;

    public ProceedingListFragment_ViewBinding(ProceedingListFragment target, View source) {
        this.target = target;

        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        target.cancelSearch = Utils.findRequiredViewAsType(source, R.id.cancel_search, "field 'cancelSearch'", TextView.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
        target.tvTotalCounts = Utils.findRequiredViewAsType(source, R.id.tv_total_counts, "field 'tvTotalCounts'", TextView.class);
        target.tvAllExhibitor = Utils.findRequiredViewAsType(source, R.id.tv_all_exhibitor, "field 'tvAllExhibitor'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.swipeMenuListView, "field 'listView'", SwipeMenuListView.class);
        target.swipeRefreshMusic = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshMusic'", SwipeRefreshLayout.class);
        // The SwipeListView goes into mListView, the list that setData puts its adapter on, while
        // listView holds the separate SwipeMenuListView.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mSwipeListView, "field 'mListView'", SwipeListView.class);
    }

    @Override
    public void unbind() {
        ProceedingListFragment target = this.target;
        // A second unbind throws here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call trips the guard above.
        this.target = null;

        target.search = null;
        target.cancelSearch = null;
        target.searchContainer = null;
        target.tvTotalCounts = null;
        target.tvAllExhibitor = null;
        target.listView = null;
        target.swipeRefreshMusic = null;
        target.mListView = null;
    }
}

/*
 * Looks up the five views that ProductCategoryListActivity needs from a root view and stores them
 * in that activity's fields, then clears the same fields on unbind. The one-argument constructor
 * uses the activity window's decor view as the root. Butter Knife's findRequiredViewAsType throws
 * when an id is missing or the view has another type, and the quoted field name appears in its
 * message.
 */
package cn.velravo.webexpo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

/**
 * the product category activity view binding.
 */
public class ProductCategoryListActivity_ViewBinding implements Unbinder {

    /**
     * Kept only so unbind can reach the same activity and null its fields later.
     */
    private ProductCategoryListActivity target;

    public ProductCategoryListActivity_ViewBinding(ProductCategoryListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProductCategoryListActivity_ViewBinding(ProductCategoryListActivity target,
                                                   View source) {
        // The target is stored before the lookups, so unbind works on the same object that
        // received the views.
        this.target = target;

        target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
        target.lvProductType = Utils.findRequiredViewAsType(source, R.id.lv_product_type, "field 'lvProductType'", ListView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
        target.llProductContainer = Utils.findRequiredViewAsType(source, R.id.ll_product_container, "field 'llProductContainer'", LinearLayout.class);
        target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProductCategoryListActivity target = this.target;
        // A second unbind call throws, because the first one already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvNoContent = null;
        target.lvProductType = null;
        target.gridView = null;
        target.llProductContainer = null;
        target.rvProduct = null;
    }
}

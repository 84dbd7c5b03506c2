/*
 * Extends the parent binding with the optional all-products container. That field is left null,
 * instead of failing, when the layout lacks its id.
 */
package cn.velravo.webexpo.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ProductActivity_ViewBinding extends ProductListActivity_ViewBinding {
    private ProductActivity target;

    public ProductActivity_ViewBinding(ProductActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProductActivity_ViewBinding(ProductActivity target, View source) {
        // The parent binds its fields first. unbind clears this class's field before calling the
        // parent, so both levels release their views.
        super(target, source);

        this.target = target;

        target.llAllProduct = Utils.findOptionalViewAsType(source, R.id.ll_all_product, "field 'llAllProduct'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProductActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAllProduct = null;

        super.unbind();
    }
}

/*
 * Looks up each of BuyFoodActivity's view fields by id in a root view and writes it into the
 * activity. Unbind nulls them again and can run only once. The constructor taking only the
 * activity searches its window's decor view.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

/**
 * Binds BuyFoodActivity's annotated view fields to the views in its window, and clears them again
 * on unbind.
 */
public class BuyFoodActivity_ViewBinding implements Unbinder {
  private BuyFoodActivity target;

  @UiThread
  public BuyFoodActivity_ViewBinding(BuyFoodActivity target) {
    // The decor view is the root of the whole window, so every id in the content layout can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyFoodActivity_ViewBinding(BuyFoodActivity target, View source) {
    this.target = target;

    // If an id is not in the layout, or its view is not of the given type, the lookup throws. The
    // quoted field name then appears in the error.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.lvProductType = Utils.findRequiredViewAsType(source, R.id.lv_product_type, "field 'lvProductType'", ListView.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.llProductContainer = Utils.findRequiredViewAsType(source, R.id.ll_product_container, "field 'llProductContainer'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSettlement = Utils.findRequiredViewAsType(source, R.id.tv_settlement, "field 'tvSettlement'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
  }

  @Override
  public void unbind() {
    BuyFoodActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding keeps no hold on the activity.
    this.target = null;

    target.gridView = null;
    target.lvProductType = null;
    target.tvNoContent = null;
    target.rvProduct = null;
    target.llProductContainer = null;
    target.tvPrice = null;
    target.tvSettlement = null;
    target.tvCount = null;
    target.ivCart = null;
  }
}

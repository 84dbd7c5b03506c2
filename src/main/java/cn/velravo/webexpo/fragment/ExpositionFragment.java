/*
 * Shows products in a two-column grid, with a message in place of the grid when there are none.
 * onCreateView binds the views and creates the product controller. initViews turns on the child
 * function fragment and sets up the grid. initEvents sends a single product-list request, whose
 * reply lands in onGetProductList.
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.adapter.ProductAdapter;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.ProductController;

import java.util.ArrayList;

import network.user.model.Pagination;

public class ExpositionFragment extends WebExpoFragment implements IProductCallback {
  private ProductController mProductController;
  @BindView(R.id.ll_top_container) LinearLayout llTopContainer;
  @BindView(R.id.rv_product) RecyclerViewForScrollView rvProduct;
  @BindView(R.id.tv_no_content) TextView tvNoContent;
  private ProductAdapter mAdapter;

  public ExpositionFragment() { }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.fragment_exposition, container, false);
    unbinder = ButterKnife.bind(this, mView);
    // Created here so it already exists when initEvents sends its request.
    mProductController = new ProductController(mActivity, this);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override protected void initViews() {
    super.initViews();
    ((MainFunctionFragment) getChildFragmentManager().findFragmentById(R.id.f_function)).setVisibility(true);

    mAdapter = new ProductAdapter(mActivity, true);
    rvProduct.setLayoutManager(new GridLayoutManager(mActivity, 2));
    rvProduct.setAdapter(mAdapter);
  }

  @Override protected void initEvents() {
    super.initEvents();
    // These fixed arguments are passed as they are; the reply arrives in onGetProductList.
    mProductController.getProductList(0, 3, 1468927349L, -1, 1440859204L);
  }

  @Override public void onDestroyView() { super.onDestroyView(); }

  @Override public void onGetProductList(boolean success, ArrayList<Product> products, Pagination page, String message) {
    // On failure the adapter keeps the rows it already shows, and the empty check below still
    // runs.
    if (success) {
      mAdapter.clear();
      mAdapter.addAllWithoutDuplicate(products);
    }
    // For example, a successful reply with zero products clears the adapter, so the count is 0 and
    // the no-content text replaces the product container.
    if (mAdapter.getItemCount() == 0) {
      tvNoContent = (TextView) findViewById(R.id.tv_no_content);
      tvNoContent.setText("还没有发布产品");
      tvNoContent.setVisibility(View.VISIBLE);
      // ll_product_container is looked up on every call and may be missing from the layout, which
      // is why it is null-checked.
      if (findViewById(R.id.ll_product_container) != null)
        findViewById(R.id.ll_product_container).setVisibility(View.GONE);
    } else {
      tvNoContent.setVisibility(View.GONE);
      if (findViewById(R.id.ll_product_container) != null)
        findViewById(R.id.ll_product_container).setVisibility(View.VISIBLE);
    }
  }

  @Override public void onGetProductCategoryList(boolean success, ArrayList<ProductCategory> categories, Pagination page, String message) {

  }

  @Override public void onGetProductDetail(boolean success, Product product, String message) {
  }

  @Override public void onSetProduct(boolean success, Product product, String message) {

  }

  @Override public void onSearchProduct(boolean success, ArrayList<Product> products, String message) {
  }
}

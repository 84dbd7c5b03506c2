/*
 * Cart screen built on BaseShoppingCartActivity. When ProductDetailActivity.showCart() is true it
 * shows the products already in the cart; otherwise it fetches the current event's products and
 * prunes the cart against them. Submitting opens the order screen.
 */
package cn.velravo.webexpo.activity;

import android.view.View;

import cn.project.shoppingcart.activity.BaseShoppingCartActivity;
import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.ProductController;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseShoppingCartActivity implements IProductCallback {

	/**
	 * Created with this activity as the callback, so list results arrive in onGetProductList.
	 */
	protected ProductController mProductController = new ProductController(this, this);

	@Override
	protected void initViews() {
		super.initViews();
		View ivLine = findViewById(R.id.iv_actionbar_gray_line);
		// The divider may be absent from the layout.
		if(ivLine != null){
			ivLine.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initEvents() {
		super.initEvents();

		if(ProductDetailActivity.showCart()) {
			if(mCart.getProducts().size() > 0) {
				// Cart products are wrapped in a new list before going to the adapter.
				mAdapter.addAll(new ArrayList(mCart.getProducts()));
			}
			updateTotalPriceView();
		} else {
			getProductList();
		}
	}

	@Override
	protected void submitOrder() {
		super.submitOrder();

		startActivity(SubmitProductOrderActivity.class);
	}

	private void getProductList(){
		// No request is made without a current event.
		if(MainTabActivity.sEvent != null){
			mProductController.getProductList(0, 2, -1L, -1, MainTabActivity.sEvent.id);
		}
	}

	@Override
	public void onSetProduct(boolean success, Product object, String responseMessage) {

	}

	@Override
	public void onGetProductList(boolean success, ArrayList<Product> list, Pagination pagination, String responseMessage) {
		if(success){
			// mProductList is replaced before removeExpiredOrder runs; on failure neither happens.
			mProductList = list;
			removeExpiredOrder();
		}
	}

	@Override
	public void onGetProductCategoryList(boolean success, ArrayList<ProductCategory> list, Pagination pagination, String responseMessage) {

	}

	@Override
	public void onGetProductDetail(boolean success, Product object, String responseMessage) {

	}

	@Override
	public void onSearchProduct(boolean success, ArrayList<Product> list, String responseMessage) {

	}
}

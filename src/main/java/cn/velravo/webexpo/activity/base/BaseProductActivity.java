/*
 * Base activity for product screens. It creates a product controller that reports back to this
 * activity and gives each product callback an empty body, so subclasses override only the results
 * they use. No request starts here; subclasses call mProductController themselves.
 */
package cn.velravo.webexpo.activity.base;

import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.IProductCallback;
import cn.velravo.webexpo.controller.ProductController;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * Product Base
 */
public class BaseProductActivity extends WebExpoActivity implements IProductCallback {

    /**
     * Given this activity in both arguments, so responses arrive in the handlers below. It is
     * created when the object is constructed, before onCreate.
     */
    protected ProductController mProductController = new ProductController(this, this);

    @Override
    public void onSearchProduct(boolean success, ArrayList<Product> productList, String msg) {

    }

    @Override
    public void onSetProduct(boolean success, Product product, String msg) {

    }

    @Override
    public void onGetProductDetail(boolean success, Product product, String msg) {

    }

    @Override
    public void onGetProductList(boolean success, ArrayList<Product> productList, Pagination pagination, String msg) {

    }

    @Override
    public void onGetProductCategoryList(boolean success, ArrayList<ProductCategory> productCategoryList, Pagination pagination, String msg) {

    }
}

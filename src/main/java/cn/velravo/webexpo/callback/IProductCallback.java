package cn.velravo.webexpo.callback;

import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.ProductCategory;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * 商品的回调函数
 */
public interface IProductCallback {

    /**
     * 获取商品类别
     */
    void onGetProductCategoryList(boolean isSuccess, ArrayList<ProductCategory> list, Pagination pagination, String msg);

    /**
     * 获取商品列表
     */
    void onGetProductList(boolean isSuccess, ArrayList<Product> list, Pagination pagination, String msg);

    /**
     * 获取商品详情
     */
    void onGetProductDetail(boolean isSuccess, Product product, String msg);

    /**
     * 搜索商品
     */
    void onSearchProduct(boolean isSuccess, ArrayList<Product> list, String msg);

    /**
     * 如果活动中支持商店功能（产品与购物车），则这里
     * 对应所用产品信息
     */
    void onSetProduct(boolean isSuccess, Product product, String msg);
}

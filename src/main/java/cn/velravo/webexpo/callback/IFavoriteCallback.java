package cn.velravo.webexpo.callback;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventItem;

import java.util.ArrayList;

/**
 * 用户收藏相关接口
 */
public interface IFavoriteCallback {

    /**
     * 得到用户喜欢的展商
     *
     * @param isSuccess
     * @param list
     * @param msg
     */
    void onGetFavoriteExhibitorList(boolean isSuccess, ArrayList<Company> list, String msg);

    /**
     * 得到用户喜欢的活动列表
     *
     * @param isSuccess
     * @param list
     * @param msg
     */
    void onGetFavoriteEventList(boolean isSuccess, ArrayList<EventItem> list, String msg);

    /**
     * 得到用户喜欢的商品
     *
     * @param isSuccess
     * @param list
     * @param msg
     */
    void onGetFavoriteProductList(boolean isSuccess, ArrayList<Product> list, String msg);

    /**
     * 添加收藏
     *
     * @param isSuccess
     * @param msg
     */
    void onAddFavorite(boolean isSuccess, String msg);

    /**
     * 移除收藏
     *
     * @param isSuccess
     * @param msg
     */
    void onRemoveFavorite(boolean isSuccess, String msg);
}

package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.Coupon;

import java.util.ArrayList;

/**
 * 功能详述: 团票,优惠券 相关回调方法
 * 
 */
public interface ICouponCallback {

    /** 获取团票/优惠券列表 */
    void onGetCouponList(boolean success, ArrayList<Coupon> objects, String error);

    /** 获取/修改团票/优惠券 */
    void onGetModifyCoupon(boolean success, Coupon object, String error);

}

package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.butler.callback.ICouponCallback;
import cn.velravo.webexpo.butler.model.Coupon;
import cn.velravo.webexpo.controller.ListReplyHandler;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * Des：电子优惠券接口类
 */
public class CouponController {

    private BaseActivity mActivity;
    private ICouponCallback mCallback;

    public CouponController(BaseActivity activity, ICouponCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /**
     * 优惠券列表；productId 为 -1 时不限商品
     */
    public void getCouponList(long productId, int type) {
        RequestParams params = HttpConfig.getSystemParams();
        if (productId != -1) {
            params.put("productid", productId);
        }
        params.put("type", type);
        HttpRequest.get(HttpConfig.API_ECOUPON_LISTING, params, new ListReplyHandler<Coupon>(mActivity, false, new TypeToken<ArrayList<Coupon>>() {}) {
            @Override
            protected void report(boolean success, ArrayList<Coupon> list, Pagination pagination, String msg) {
                if (mCallback != null) {
                    mCallback.onGetCouponList(success, list, msg);
                }
            }
        });
    }
}

/*
 * Lists and saves the organisation's e-coupons through the server and hands each reply to the
 * ICouponCallback, if one was given. Every request starts from HttpConfig's system parameters.
 * Listing is a paged GET that can be narrowed to one product. Saving posts every coupon field,
 * with an optional comma-separated list of products. The coupon's id decides whether a save
 * creates a coupon or modifies one.
 */
package cn.velravo.webexpo.butler.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;

import cn.velravo.webexpo.butler.callback.ICouponCallback;
import cn.velravo.webexpo.butler.model.Coupon;
import cn.velravo.webexpo.controller.ListReplyHandler;
import cn.velravo.webexpo.controller.ReplyHandler;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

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
     * 优惠券列表的一页；productId 为 -1 时不限商品
     */
    public void getCouponList(long productId, int page) {
        RequestParams params = HttpConfig.getSystemParams();
        // -1 leaves productid out, so coupons for all products are listed; any other value,
        // including 0, is sent.
        if (productId != -1) {
            params.put("productid", productId);
        }
        // The page is sent as given. The callback receives no pagination, so the caller has to
        // track which page it asked for.
        params.put("page", page);
        HttpRequest.get(HttpConfig.API_ECOUPON_LISTING, params, new ListReplyHandler<Coupon>(mActivity, false, new TypeToken<ArrayList<Coupon>>() {}) {
            @Override
            protected void report(boolean success, ArrayList<Coupon> list, Pagination pagination, String msg) {
                if (mCallback != null) {
                    mCallback.onGetCouponList(success, list, msg);
                }
            }
        });
    }

    /**
     * 新建（id 为 0，带所属商品）或修改优惠券
     */
    public void modifyCoupon(Coupon coupon, List<Long> productIds) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("eventid", coupon.eventid);
        params.put("title", coupon.title);
        params.put("type", coupon.type);
        params.put("status", coupon.status);
        params.put("value", coupon.value);
        params.put("precond", coupon.precond);
        params.put("effecttime", coupon.effecttime);
        params.put("expiretime", coupon.expiretime);
        params.put("maxnum", coupon.maxnum);
        params.put("summary", coupon.summary);
        // A null list sends no productid; ids 3, 7 and 9 are sent as "3,7,9"; an empty list sends
        // an empty string.
        if (productIds != null) {
            params.put("productid", TextUtils.join(",", productIds));
        }
        // An id above 0 modifies the coupon at API_ECOUPON followed by "/" and the id, so id 42
        // posts to API_ECOUPON/42. Otherwise a new coupon is created at the base path.
        String path = coupon.id > 0 ? HttpConfig.API_ECOUPON + "/" + coupon.id : HttpConfig.API_ECOUPON;
        HttpRequest.post(path, params, new ReplyHandler<Coupon>(mActivity, true, Coupon.class) {
            @Override
            protected void report(boolean success, Coupon saved, String msg) {
                if (mCallback != null) {
                    mCallback.onGetModifyCoupon(success, saved, msg);
                }
            }
        });
    }
}

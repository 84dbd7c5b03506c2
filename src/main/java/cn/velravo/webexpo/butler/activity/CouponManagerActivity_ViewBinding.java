/*
 * Binds CouponManagerActivity's coupon list and empty-state text to views found by id under a root
 * view, and clears both fields on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class CouponManagerActivity_ViewBinding implements Unbinder {
    private CouponManagerActivity target;

    public CouponManagerActivity_ViewBinding(CouponManagerActivity target) {
        // With no root given, the window's decor view is used.
        this(target, target.getWindow().getDecorView());
    }

    public CouponManagerActivity_ViewBinding(CouponManagerActivity target, View source) {
        this.target = target;

        target.rvCouponManage = Utils.findRequiredViewAsType(source, R.id.rv_coupon_manage, "field 'rvCouponManage'", RecyclerView.class);
        target.tvCouponContent = Utils.findRequiredViewAsType(source, R.id.tv_coupon_content, "field 'tvCouponContent'", TextView.class);
    }

    @Override
    public void unbind() {
        CouponManagerActivity target = this.target;
        // Unbinding twice throws, because the first call has already dropped the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCouponManage = null;
        target.tvCouponContent = null;
    }
}

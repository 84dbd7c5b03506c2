/*
 * Connects ServiceFragment's eight view fields to views looked up by id in the given layout, and
 * releases them on unbind. Each lookup casts to the field's declared type and fails when the view
 * is missing. So the layout must contain all eight ids, including the food list and its container,
 * even in flavors where that section stays hidden.
 */
package cn.velravo.webexpo.fragment;

import android.pattern.widget.RecyclerViewForScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ServiceFragment_ViewBinding implements Unbinder {
    private ServiceFragment target;

    public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
        this.target = target;

        target.rvFood = Utils.findRequiredViewAsType(source, R.id.rv_food, "field 'rvFood'", RecyclerViewForScrollView.class);
        target.llRecommendContainer = Utils.findRequiredViewAsType(source, R.id.ll_recommend_container, "field 'llRecommendContainer'", LinearLayout.class);
        target.tvMoreProduct = Utils.findRequiredViewAsType(source, R.id.tv_more_product, "field 'tvMoreProduct'", TextView.class);
        target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerViewForScrollView.class);
        target.fragmentBaseListContainer = Utils.findRequiredViewAsType(source, R.id.fragment_base_list_container, "field 'fragmentBaseListContainer'", LinearLayout.class);
        target.ivEat = Utils.findRequiredViewAsType(source, R.id.iv_eat, "field 'ivEat'", ImageView.class);
        target.ivTravel = Utils.findRequiredViewAsType(source, R.id.iv_travel, "field 'ivTravel'", ImageView.class);
        target.ivShopping = Utils.findRequiredViewAsType(source, R.id.iv_shopping, "field 'ivShopping'", ImageView.class);
    }

    @Override
    public void unbind() {
        ServiceFragment target = this.target;
        // A null target means unbind already ran. Target is cleared before the fields, so a repeat
        // call throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null, so the fragment must not touch these views after
        // unbinding.
        target.rvFood = null;
        target.llRecommendContainer = null;
        target.tvMoreProduct = null;
        target.rvProduct = null;
        target.fragmentBaseListContainer = null;
        target.ivEat = null;
        target.ivTravel = null;
        target.ivShopping = null;
    }
}

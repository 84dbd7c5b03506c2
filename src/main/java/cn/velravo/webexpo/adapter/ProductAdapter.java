/*
 * Shows products either as a grid or as a list, a choice fixed at construction because createView
 * and bindView both branch on mIsGridView. The adapter starts with an empty list, so items must be
 * added through the base adapter afterwards. Tapping an item opens ProductDetailActivity with the
 * product serialized to JSON. Prices are stored in hundredths and are hidden when zero.
 */
package cn.velravo.webexpo.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.LogUtil;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ProductDetailActivity;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

public class ProductAdapter extends BaseRecyclerViewAdapter<Product> {

    /**
     * Selects both the inflated layout and the binding branch; only the list layout's tv_summary
     * is ever looked up.
     */
    private boolean mIsGridView;
    private BaseActivity mActivity;

    public ProductAdapter(final BaseActivity activity, boolean isGridView) {
        super(activity, new ArrayList<Product>());
        mIsGridView = isGridView;
        mActivity = activity;

        setOnInViewClickListener(R.id.root_container, new OnInternalClickListener() {
            @Override
            public void onClick(View v, View ParentV, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putString("product", new Gson().toJson(values));
                activity.startActivity(ProductDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        Product product = getItem(position);

        ImageView ivPicture = holder.get(R.id.iv_picture);
        NetworkUtils.displayPictureWithoutResize(product.coverurl, R.drawable.default_img, ivPicture);

        TextView tvName = holder.get(R.id.tv_product_name);
        TextView tvPrice = holder.get(R.id.tv_price);

        if(Constants.APP_FLAVOR_2== FlavorConstants.APP_FLAVOR.REFRIGERATION){
            tvPrice.setVisibility(View.INVISIBLE);
        }

        // A price of 0, or the refrigeration flavor, hides the label. Otherwise the value is divided
        // by 100 and formatted, so for example 1999 is shown as ￥19.99.
        if(product.price==0 || Constants.APP_FLAVOR_2== FlavorConstants.APP_FLAVOR.REFRIGERATION){
            tvPrice.setVisibility(View.INVISIBLE);
        }else{
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText("￥"+ Utility.formatDouble2(product.price/100.0F));
        }

        if(mIsGridView){
            tvName.setText(product.name);

            // Each grid image is made square at half the screen width minus 16dp. For example, a
            // 1080 px wide screen at 3x density gives 540 - 48 = 492 px per side.
            int iconWidth = BaseActivity.mScreenWidth/2-PixelUtil.dp2px(16.0F);
            ivPicture.getLayoutParams().width=iconWidth;
            ivPicture.getLayoutParams().height=iconWidth;
            ivPicture.invalidate();
            LogUtil.d("zhengs product width: "+ivPicture.getWidth()+" height:"+ivPicture.getHeight());
        }else{
            // List rows add the brand after the name and also fill the summary line.
            tvName.setText(product.name+" "+product.brand);
            TextView tvSummary = holder.get(R.id.tv_summary);
            tvSummary.setText(product.summary);
        }
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        if(mIsGridView){
            return mInflater.inflate(R.layout.adapter_item_product_grid, parent, false);
        }
        return mInflater.inflate(R.layout.adapter_item_product_list, parent, false);
    }

}

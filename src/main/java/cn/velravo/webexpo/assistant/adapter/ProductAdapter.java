/*
 * Turns a list of Product records into rows showing a cover picture, name plus brand, price and
 * summary, and opens the product detail screen when a row is tapped. The adapter starts with an
 * empty list; callers fill it through the base adapter, and bindView reads the item at each
 * position as the row is drawn. The tapped product is sent to the detail screen as Gson JSON under
 * the "product" key, so that screen must parse the same shape.
 */
package cn.velravo.webexpo.assistant.adapter;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ProductDetailActivity;

import com.google.gson.Gson;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

public class ProductAdapter extends BaseRecyclerViewAdapter<Product> {

    public ProductAdapter(BaseActivity activity) {
        super(activity, new ArrayList<Product>());
        // The listener is tied to root_container in the row layout, so the whole row acts as the
        // tap target.
        setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener<Product>() {
            @Override
            public void onClick(View view, View subView, Integer position, final Product item) {
                Bundle bundle = new Bundle();
                bundle.putString("product", new Gson().toJson(item));
                activity.startActivity(ProductDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void bindView(RecyclerViewHolder holder, int position) {
        Product item = getItem(position);

        ImageView pictureView = (ImageView) holder.get(R.id.iv_picture);
        NetworkUtils.displayPicture(item.coverurl, pictureView);

        TextView nameView = (TextView) holder.get(R.id.tv_product_name);
        TextView priceView = (TextView) holder.get(R.id.tv_price);
        // price is stored in cents
        priceView.setText("\uffe5" + item.price / 100L);
        // Name and brand share one text view, separated by a single space.
        nameView.setText(item.name + " " + item.brand);

        TextView summaryView = (TextView) holder.get(R.id.tv_summary);
        summaryView.setText(item.summary);
    }

    @Override
    public View createView(ViewGroup viewGroup, int i) {
        return mInflater.inflate(R.layout.adapter_item_product_list, viewGroup, false);
    }
}

/*
 * ListView adapter for order-submission rows that shows each Saleable's logo and name. The cost
 * and quantity come from the Product cart singleton rather than from the item itself, so each row
 * reflects the cart as it stands when the row is drawn. Every price is tinted with the color
 * passed to the constructor.
 */
package cn.velravo.webexpo.adapter;

import android.pattern.BaseActivity;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.project.shoppingcart.model.Cart;
import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.Saleable;
import cn.velravo.webexpo.R;

import java.util.ArrayList;

import network.user.util.NetworkUtils;

public class ProductOrderAdapter extends BaseListAdapter<Saleable> {

    private int mPriceColor;
    public ProductOrderAdapter(BaseActivity activity, ArrayList<Saleable> list, int priceColor) {
        super(activity, list);
        mPriceColor = priceColor;
    }

    @Override
    public View bindView(int position, View contentView, ViewGroup parent) {
        View convertView = contentView;
        // An existing row view is reused, and a new one is inflated only when none is supplied.
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.adapter_item_order_submit, parent, false);
        }

        Saleable saleable = getItem(position);

        ImageView iconView = ViewHolder.get(convertView, R.id.iv_logo);
        TextView nameView = ViewHolder.get(convertView, R.id.tv_product_name);
        TextView countView = ViewHolder.get(convertView, R.id.tv_product_count);
        TextView priceView = ViewHolder.get(convertView, R.id.tv_product_price);

        NetworkUtils.displayPicture(saleable.getLogoUrl(), iconView);

        nameView.setText(saleable.getName());
        // The cart computes this item's cost, which is converted to double and formatted for
        // display.
        priceView.setText("¥"+Utility.formatDouble2(Cart.getInstance(Product.class).getCost(saleable).doubleValue()));
        priceView.setTextColor(mPriceColor);
        // The quantity is read from the same cart, so it matches the cost shown above it.
        countView.setText("数量:  "+Cart.getInstance(Product.class).getQuantity(saleable));

        return convertView;
    }
}

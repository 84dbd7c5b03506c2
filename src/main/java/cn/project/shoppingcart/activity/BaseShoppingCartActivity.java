package cn.project.shoppingcart.activity;

import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import cn.project.shoppingcart.model.Cart;
import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.Saleable;
import cn.velravo.webexpo.R;

/**
 * The cart screen: the products in the cart with their quantities (changed with - and +), the
 * total price, and a button that submits the order. Subclasses fill the list and go on to the
 * order screen.
 */
public abstract class BaseShoppingCartActivity extends BaseActivity {

    protected Cart mCart = Cart.getInstance(Product.class);

    protected BaseListAdapter<Saleable> mAdapter;

    /** Products currently on sale; cart items not among them are dropped by removeExpiredOrder. */
    protected ArrayList<Product> mProductList = new ArrayList<>();

    private TextView tvTotalPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_shopping_cart);
        setTitle("购物车");
    }

    @Override
    protected void initViews() {
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mAdapter = new BaseListAdapter<Saleable>(this, new ArrayList<Saleable>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_cart, parent, false);
                }
                final Saleable item = getItem(position);
                ImageView ivLogo = ViewHolder.get(convertView, R.id.iv_logo);
                TextView tvName = ViewHolder.get(convertView, R.id.tv_product_name);
                TextView tvPrice = ViewHolder.get(convertView, R.id.tv_product_price);
                TextView tvCount = ViewHolder.get(convertView, R.id.tv_product_count);
                ImageLoader.getInstance().displayImage(item.getLogoUrl(), ivLogo);
                tvName.setText(item.getName());
                tvPrice.setText("¥" + Utility.formatDouble2(item.getPrice().doubleValue()));
                tvCount.setText(String.valueOf(mCart.getQuantity(item)));
                ViewHolder.get(convertView, R.id.btn_minus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeQuantity(item, -1);
                    }
                });
                ViewHolder.get(convertView, R.id.btn_plus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeQuantity(item, 1);
                    }
                });
                return convertView;
            }
        };
        ((ListView) findViewById(R.id.lv_cart)).setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.btn_submit_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCart.getProducts().isEmpty()) {
                    showCustomToast("购物车是空的");
                    return;
                }
                submitOrder();
            }
        });
    }

    /** A quantity that falls to zero takes the item out of the cart and the list. */
    protected void changeQuantity(Saleable item, int delta) {
        int quantity = mCart.getQuantity(item) + delta;
        mCart.update(item, quantity);
        if (quantity <= 0) {
            mAdapter.remove(item);
        }
        mAdapter.notifyDataSetChanged();
        updateTotalPriceView();
    }

    protected void updateTotalPriceView() {
        tvTotalPrice.setText("合计: ¥" + Utility.formatDouble2(mCart.getTotalPrice().doubleValue()));
    }

    /**
     * Drops from the cart what is no longer on sale (not in mProductList, or out of stock), then
     * shows the cart.
     */
    protected void removeExpiredOrder() {
        for (Saleable item : new ArrayList<>(mCart.getProducts())) {
            int index = mProductList.indexOf(item);
            if (index < 0 || mProductList.get(index).stock <= 0) {
                mCart.remove(item);
            }
        }
        mAdapter.clear();
        mAdapter.addAll(new ArrayList<>(mCart.getProducts()));
        updateTotalPriceView();
    }

    /** Called when the user submits a cart that holds something. */
    protected void submitOrder() {
    }
}

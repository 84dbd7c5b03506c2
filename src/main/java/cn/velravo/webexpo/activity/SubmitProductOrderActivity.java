/*
 * Order confirmation for the shopping cart: it lists the cart's products, shows the total, and on
 * settlement sends a create-order request built from the cart and the contact form. Two delivery
 * choices, on-site pickup and logistics delivery, toggle the contact labels. The labels' enabled
 * state is the only record of the choice, and it decides whether name, phone and address must be
 * filled. Contact fields are prefilled from MainTabActivity.sProfile when present. A successful
 * order hands its detail as JSON to PayProductOrderActivity.
 */
package cn.velravo.webexpo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.ListViewForScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.project.shoppingcart.model.Cart;
import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.Saleable;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BaseOrderActivity;
import cn.velravo.webexpo.adapter.ProductOrderAdapter;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import network.user.model.Profile;

public class SubmitProductOrderActivity extends BaseOrderActivity {
    @BindView(R.id.lv_orders)
    ListViewForScrollView lvOrders;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_cellphone)
    EditText etCellphone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.ll_submit_container)
    LinearLayout llSubmitContainer;
    @BindView(R.id.ll_onsite_lift)
    LinearLayout llOnsiteLift;
    @BindView(R.id.ll_logistics_distribution)
    LinearLayout llLogisticsDistribution;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_onsite_lift)
    TextView tvOnsiteLift;
    @BindView(R.id.tv_logistics_distribution)
    TextView tvLogisticsDistribution;

    private BaseListAdapter<Saleable> mAdapter;
    /**
     * Labels for the contact fields. Their shared enabled state marks logistics delivery and is
     * set only through updateAddressUI.
     */
    private ArrayList<TextView> mTextViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_submit_order);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("提交订单");

        // The adapter gets a copy of the cart's product collection taken now, so later cart
        // changes are not shown in this list.
        mAdapter = new ProductOrderAdapter(
                this,
                new ArrayList<>(Cart.getInstance(
                        Product.class).getProducts()),
                getResources().getColor(
                        android.R.color.holo_red_light
                )
        );
        lvOrders.setAdapter(mAdapter);

        // Without a profile the fields start empty and must be typed in.
        if (MainTabActivity.sProfile != null) {
            etName.setText(
                    MainTabActivity.sProfile.fullname
            );
            etCellphone.setText(
                    MainTabActivity.sProfile.cellphone
            );
            etAddress.setText(
                    MainTabActivity.sProfile.address
            );
        }
        // The total comes from the cart and is formatted by formatDouble2 after a yuan sign; it is
        // shown once and not recomputed.
        tvTotalPrice.setText(
                "¥" + Utility.formatDouble2(
                        Cart.getInstance(
                                Product.class
                        ).getTotalPrice().doubleValue()
                )
        );
        mTextViews.add(tvName);
        mTextViews.add(tvCellphone);
        mTextViews.add(tvAddress);
        mTextViews.add(tvTitle);

        // Pickup is the starting mode: the labels are disabled and grey, so settlement skips the
        // contact checks until delivery is chosen.
        updateAddressUI(false);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * Only the label views change; the edit fields stay editable in both modes. Enabled labels are
     * black and disabled ones dark grey.
     */
    private void updateAddressUI(boolean enable) {
        for (TextView tv : mTextViews) {
            if (enable) {
                tv.setTextColor(Color.BLACK);
            }
            else {
                tv.setTextColor(Color.DKGRAY);
            }
            tv.setEnabled(enable);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_settlement:
                String name = etName.getText().toString();
                String cellphone = etCellphone.getText().toString();
                String address = etAddress.getText().toString();
                // tvName's enabled state stands for the delivery choice, so the checks run only in
                // logistics mode; in pickup mode empty values are still sent.
                if (tvName.isEnabled()) {
                    if (TextUtils.isEmpty(name)) {
                        showCustomToast("请输入联系人");
                        return;
                    }
                    if (TextUtils.isEmpty(cellphone)) {
                        showCustomToast("请输入联系电话");
                        return;
                    }
                    if (TextUtils.isEmpty(address)) {
                        showCustomToast("请输入邮寄地址");
                        return;
                    }
                }
                // One entry is made per cart product, carrying its id and the cart's quantity for
                // it. For example, a cart holding two of one product and one of another gives two
                // entries with num 2 and 1.
                ArrayList<Order.Good> goods = new ArrayList<>();
                for (Saleable saleable : Cart.getInstance(Product.class)
                                             .getProducts()) {
                    Order.Good good = new Order.Good();
                    good.id = saleable.getId();
                    good.num = Cart.getInstance(Product.class)
                                   .getQuantity(saleable);
                    goods.add(good);
                }

                LogUtil.d("kim goods:" + new Gson().toJson(goods));

                Profile profile = MainTabActivity.sProfile;
                RequestParams params = HttpConfig.getSystemParams();
                params.put("type", 1);
                params.put("goods", new Gson().toJson(goods));
                params.put("realname", name);
                params.put("cellphone", cellphone);
                // Extra contact details come only from the profile, never from the form; with no
                // profile they are left out.
                if (profile != null) {
                    params.put("email", profile.email);
                    params.put("title", profile.title);
                    params.put("corp", profile.company);
                    params.put("telephone", profile.telephone);
                }
                params.put("address", address);

                LogUtil.d("createOrder:" + params.toString());

                // The outcome is handled in onCreateOrder.
                mOrderController.createOrder(params);
                break;
            case R.id.ll_onsite_lift:
                updateAddressUI(false);
                // The two checkmark icons are swapped, so the tapped option shows duihao_ok and
                // the other shows check_normal.
                tvOnsiteLift.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.duihao_ok, 0, 0, 0
                );
                tvLogisticsDistribution.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.check_normal, 0, 0, 0
                );
                break;
            case R.id.ll_logistics_distribution:
                updateAddressUI(true);
                tvOnsiteLift.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.check_normal, 0, 0, 0
                );
                tvLogisticsDistribution.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.duihao_ok, 0, 0, 0
                );
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onCreateOrder(boolean success, OrderDetail detail,
                              String message) {
        if (success) {
            Bundle bundle = new Bundle();
            // The order detail travels to the payment screen as a JSON string under the key order.
            bundle.putString("order", new Gson().toJson(detail));
            startActivity(PayProductOrderActivity.class, bundle);
        }
        else {
            showCustomToast(message);
        }
    }
}

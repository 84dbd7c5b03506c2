/*
 * Lets the user pay a product order, showing the order from the "order" extra, the products and
 * total held in the shopping Cart singleton, and the user's balance. initEvents asks
 * AccountController for the account, and onGetUserAccount stores it in mAccount and shows the
 * balance. The two channel labels choose mPayChannel. The settlement button computes a balance
 * deduction with getUseBalance and starts the payment through mPayController, and
 * updateOrderResult then opens ProductActivity.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.util.Utility;
import android.pattern.widget.ListViewForScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.project.shoppingcart.model.Cart;
import cn.project.shoppingcart.model.Product;
import cn.project.shoppingcart.model.Saleable;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.BasePayActivity;
import cn.velravo.webexpo.adapter.ProductOrderAdapter;
import cn.velravo.webexpo.callback.IAccountCallback;
import cn.velravo.webexpo.controller.AccountController;
import cn.velravo.webexpo.model.Account;
import cn.velravo.webexpo.model.OrderDetail;

import com.google.gson.Gson;

import java.util.ArrayList;

public class PayProductOrderActivity extends BasePayActivity implements IAccountCallback {
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_cellphone)
    TextView tvCellphone;

    @BindView(R.id.lv_orders)
    ListViewForScrollView lvOrders;

    @BindView(R.id.tv_ali_pay)
    TextView tvAliPay;

    @BindView(R.id.tv_wx_pay)
    TextView tvWxPay;

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    @BindView(R.id.tv_settlement)
    TextView tvSettlement;

    @BindView(R.id.ll_submit_container)
    LinearLayout llSubmitContainer;

    @BindView(R.id.et_balance_deduction)
    public EditText etBalanceDeduction;

    @BindView(R.id.tv_balance)
    public TextView tvBalance;

    @BindView(R.id.ll_use_balance)
    LinearLayout llUseBalance;

    /**
     * Channel code sent with the payment: "alipay" until the WeChat label is tapped; each label
     * also swaps the tick icons so only the chosen one shows the ok drawable.
     */
    private String mPayChannel = "alipay";

    private AccountController mAccountController = new AccountController(this,this);

    private BaseListAdapter<Saleable> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_pay_order);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("订单详情");
        String order = getIntent().getStringExtra("order");
        // mOrder comes from the base class and must be set here before a settlement click reads
        // its id.
        mOrder = new Gson().fromJson(order, OrderDetail.class);

        llUseBalance.setVisibility(View.VISIBLE);
        // The total comes from the Cart, not from the order, so it reflects the cart's contents
        // when the screen opens.
        tvTotalPrice.setText("¥" + Utility.formatDouble2(Cart.getInstance(Product.class).getTotalPrice().doubleValue()));
        tvOrderNo.setText("订单号: " + mOrder.id);
        tvName.setText(mOrder.realname);
        tvCellphone.setText(mOrder.cellphone);

        // The cart's products are copied into a new list, so later additions or removals in the
        // cart do not change these rows.
        mAdapter = new ProductOrderAdapter(this,new ArrayList<>(Cart.getInstance(Product.class).getProducts()),getResources().getColor(android.R.color.black));
        lvOrders.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        mAccountController.getUserAccount();
    }

    @Override
    public void onClick(View v) {
        // The default case sits first but still handles only ids that match none of the other
        // cases, passing them to the base class.
        switch (v.getId()) {
            default:
                super.onClick(v);
                break;

            case R.id.tv_wx_pay:
                mPayChannel = "wx";
                tvAliPay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.duihao_buok, 0);
                tvWxPay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.duihao_ok, 0);
                break;

            case R.id.tv_ali_pay:
                mPayChannel = "alipay";
                tvAliPay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.duihao_ok, 0);
                tvWxPay.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.duihao_buok, 0);
                break;

            case R.id.tv_settlement:
                long useBalance = getUseBalance(mAccount,etBalanceDeduction.getText().toString());
                // A result of -1 from getUseBalance ends the click without starting a payment.
                if (useBalance == -1) {
                    return;
                }

                // The flag is 1 whenever any balance is used: a deduction of 500 gives 1, and 0
                // gives 0.
                int useBalanceFlag = useBalance > 0 ? 1 : 0;
                mPayController.createPingppPay(mOrder.id, mPayChannel, useBalance, useBalanceFlag);
                break;
        }
    }

    // 更新订单
    @Override
    protected void updateOrderResult() {
        startActivity(ProductActivity.class);
    }

    @Override
    public void onGetUserAccount(boolean result, Account account, String string) {
        // On failure mAccount keeps its previous value and the balance label is not updated.
        if(result){
            mAccount = account;
            // The balance is divided by 100 for display, so 2050 becomes 20.5 before formatting.
            tvBalance.setText("可用余额" + Utility.formatDouble2(account.balance/100f) + "元");
        }
    }
}

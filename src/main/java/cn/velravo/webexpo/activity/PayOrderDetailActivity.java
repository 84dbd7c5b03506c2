/*
 * Shows the result of a paid order: a header built from the order in an intent extra, then one row
 * per ticket catalog of the order's detail. Each row is either registered, showing the registrant,
 * or unregistered, offering a share link and a sign-up action. initViews parses the order and
 * builds the adapter with an empty list, initEvents asks OrderController for the detail, and
 * onGetOrderDetail replaces the rows with its catalog list. Registered rows without cached data
 * call getAdmission, whose asynchronous reply is stored in mAdmissionMap and triggers a rebind. A
 * successful return from SignUpAdmissionActivity fetches the detail again so statuses refresh.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.EncryptUtil;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.RecyclerViewForScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.base.BaseOrderActivity;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.controller.OrderController;
import cn.velravo.webexpo.model.Order;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.service.AdmissionService;
import cn.velravo.webexpo.util.CryptAES;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import network.user.model.Admission;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayOrderDetailActivity extends BaseOrderActivity {
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;

    @BindView(R.id.tv_event_name)
    TextView tvEventName;

    @BindView(R.id.tv_product_name)
    TextView tvProductName;

    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;

    @BindView(R.id.rv_ticket)
    RecyclerViewForScrollView rvTicket;

    /**
     * Rows are the Catalog entries of mOrderDetail; the list starts empty and is filled only by
     * onGetOrderDetail.
     */
    private BaseRecyclerViewAdapter<Catalog> mAdapter;
    /**
     * Parsed from the "key_contact" extra in initViews; supplies the header values and the id for
     * the first detail request.
     */
    private Order mCurrentOrder;
    /**
     * Null until the first successful onGetOrderDetail; the share and sign-up handlers and the
     * post-sign-up reload read its id and orgid.
     */
    private OrderDetail mOrderDetail;

    /**
     * Admissions keyed by catalog id, filled by getAdmission replies; it is not cleared when the
     * detail reloads, so entries for the same ids stay in use.
     */
    private HashMap<Long, Admission> mAdmissionMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_pay_multi_result);

    }

    /**
     * Requests one catalog's admission asynchronously; a non-null body is cached and
     * notifyDataSetChanged reruns bindView, which then finds the entry. A null body or a failure
     * leaves the map unchanged, so a later bind of that row requests it again.
     */
    private void getAdmission(Catalog catalog){
        WebExpoApplication.retrofit.create(AdmissionService.class)
                .getAdmission(NetworkConfig.getQueryMap(), catalog.id).enqueue(new Callback<Admission>() {
            @Override
            public void onResponse(Call<Admission> call, Response<Admission> response) {
                Admission admission = response.body();
                if(admission != null){
                    LogUtil.e(admission.toString());
                    mAdmissionMap.put(catalog.id,admission);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Admission> call, Throwable t) {

            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("支付结果");

        // Expects the order serialized as JSON under the "key_contact" extra.
        String order = getIntent().getStringExtra("key_contact");
        mCurrentOrder = new Gson().fromJson(order, Order.class);
        LogUtil.d("devlog order:" + new Gson().toJson(mCurrentOrder));

        tvOrderNo.setText("" + mCurrentOrder.id);
        tvEventName.setText(MainTabActivity.sEvent.fullname);
        tvProductName.setText(mCurrentOrder.summary);
        // dealamount is divided by 100 before formatting, so a value of 12345 becomes 123.45 after
        // the currency sign.
        tvPayAmount.setText("¥ " + Utility.formatDouble2(mCurrentOrder.dealamount / 100f));

        (mAdapter = new BaseRecyclerViewAdapter<Catalog>(this, new ArrayList<>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int position) {

                ImageView ivShare = holder.get(R.id.iv_share);
                TextView tvStatus = holder.get(R.id.tv_status);
                TextView tvEventName = holder.get(R.id.tv_eventname);
                TextView tvSummary = holder.get(R.id.tv_summary);
                TextView tvSignUp = holder.get(R.id.tv_sign_up);

                Catalog item = getItem(position);

                // Only status 1 takes the registered branch; every other value is shown as
                // unregistered with the share and sign-up controls visible.
                if (item.status == 1) { // 已注册
                    tvStatus.setText("已注册");
                    tvSummary.setText(item.memo);
                    tvSignUp.setVisibility(View.GONE);
                    ivShare.setVisibility(View.GONE);

                    // Uses the cached admission when present; otherwise it requests it and the row
                    // shows item.memo until the reply triggers a rebind.
                    Admission admission = mAdmissionMap.get(item.id);
                    if(admission != null){
                        tvEventName.setText(MainTabActivity.sEvent.fullname);
                        tvSummary.setText(admission.realname + "(" + admission.cellphone +")");
                    }else{
                        getAdmission(item);
                    }

                } else {
                    tvStatus.setText("未注册");
                    tvEventName.setText(MainTabActivity.sEvent.fullname);
                    tvSummary.setText("转发邀请注册链接，完成注册");
                    tvSignUp.setVisibility(View.VISIBLE);
                    ivShare.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_order_catalog, parent, false);
            }
        })
                .setOnInViewClickListener(R.id.iv_share, new BaseRecyclerViewAdapter.OnInternalClickListener() {
                    @Override
                    public void onClick(View v, View inView, Integer position, Object values) {
                        // values is cast to the row's Catalog; its id and the loaded detail's id
                        // form the TicketInfo that is encrypted into the share link.
                        Catalog catalog = (Catalog) values;
                        TicketInfo tk = new TicketInfo();
                        tk.ticketno = catalog.id;
                        tk.orderid = mOrderDetail.id;

                        LogUtil.d("devlog ticketInfo: " + new Gson().toJson(tk));
                        LogUtil.d("devlog orgid: " + mOrderDetail.orgid);

                        try {
                            // The AES key is the MD5 of the detail's orgid written as a decimal
                            // string, and newlines are removed from the JSON before it is
                            // encrypted.
                            String md5 = EncryptUtil.MD5("" + mOrderDetail.orgid);

                            String encparam = CryptAES.AES_Encrypt(md5, new Gson().toJson(tk).replace("\n", ""));
                            LogUtil.d("devlog des encparam:" + encparam);

                            // URL-safe Base64 variant, trailing padding stripped
                            encparam = encparam.replace("+", "-").replace("/", "_");
                            // At most one trailing '=' is removed, so an output of "ab+/c=" ends
                            // up as "ab-_c" after both replacements.
                            if (encparam.endsWith("=")) {
                                encparam = encparam.substring(0, encparam.length() - 1);
                            }

                            LogUtil.d("devlog final encparam:" + encparam);

                            // The encoded parameter is appended to the invitation URL handed to
                            // the share sheet together with a title, text and logo.
                            ShareUtils.showShare(PayOrderDetailActivity.this, "wx.fair-host.example/adms/grpreg?encparam=" + encparam,
                                    "邀请您参观数博会展览", "请您输入本人信息，领取数博会入场凭证。",
                                    ShareUtils.getShareLogo(PayOrderDetailActivity.this), true);
                        } catch (Exception e) {
                            // Any exception from hashing, encryption or sharing is only printed,
                            // and no share sheet opens.
                            e.printStackTrace();
                        }
                    }
                });

        // Sign-up passes the row's Catalog and the whole detail as JSON extras and waits for a
        // result handled in onActivityResult.
        mAdapter.setOnInViewClickListener(R.id.tv_sign_up, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View inView, Integer position, Object values) {
                Bundle bundle = new Bundle();
                bundle.putString("catalog", new Gson().toJson(values));
                bundle.putString("orderdetail", new Gson().toJson(mOrderDetail));
                startActivityForResult(SignUpAdmissionActivity.class, bundle, SignUpAdmissionActivity.REQUEST_CODE_SIGN_UP_ADMISSION);
            }
        });

        rvTicket.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvTicket.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result returns before the request code is checked, so unknown codes with that
        // result also skip the superclass call.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case SignUpAdmissionActivity.REQUEST_CODE_SIGN_UP_ADMISSION:
                // Reloads the detail so the newly registered ticket is re-rendered through
                // onGetOrderDetail.
                new OrderController(this, this).getOrderDetail(mOrderDetail.id);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onGetOrderDetail(boolean result, OrderDetail orderDetail, String error) {
        // A failed or empty reply keeps the current rows and mOrderDetail as they were.
        if (!result || orderDetail == null) {
            return;
        }
        mOrderDetail = orderDetail;
        // Clearing before adding keeps exactly one row per catalog entry across reloads.
        mAdapter.clear();
        mAdapter.addAll(mOrderDetail.catalog);
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        // Relies on mCurrentOrder, which initViews sets, so initViews has to run before this.
        new OrderController(this, this).getOrderDetail(mCurrentOrder.id);
    }

    /**
     * Serialized by Gson to JSON with fields ticketno and orderid, then encrypted into the share
     * link's encparam value.
     */
    public static class TicketInfo {
        public long ticketno;

        public long orderid;
    }
}

/*
 * Shows the result of a paid order made of several tickets: header fields plus one row per catalog
 * entry. A row with status 1 is registered and shows the admission holder; any other row offers a
 * share link or a sign-up screen. initViews parses the order from the intent and builds an empty
 * adapter. initEvents then requests the order detail, which onGetOrderDetail loads into the
 * adapter. initEvents reads mOrderDetail, so initViews must run first. Registered rows fetch their
 * Admission lazily into mAdmissionMap. A successful sign-up reloads the order so the row's status
 * updates.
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
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.service.AdmissionService;
import cn.velravo.webexpo.util.CryptAES;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import network.user.model.Admission;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Response;

public class PayMultiResultActivity extends BaseOrderActivity {

    @BindView(R.id.tv_order_no) TextView tvOrderNo;
    @BindView(R.id.tv_event_name) TextView tvEventName;
    @BindView(R.id.tv_product_name) TextView tvProductName;
    @BindView(R.id.tv_pay_amount) TextView tvPayAmount;
    @BindView(R.id.rv_ticket) RecyclerViewForScrollView rvTicket;

    private OrderDetail mOrderDetail;
    private BaseRecyclerViewAdapter<Catalog> mAdapter;

    /**
     * Caches each catalog id's Admission; entries are only added, so once cached, a row is never
     * fetched again.
     */
    private HashMap<Long, Admission> mAdmissionMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_pay_multi_result);
    }

    /**
     * Asynchronous lookup of the admission for one catalog. A non-null body is cached and the
     * adapter refreshed, and the rebind then finds the cache entry instead of calling again. A
     * failure or null body does nothing, so the next bind of that row asks again.
     */
    private void getAdmission(Catalog catalog) {
        WebExpoApplication.retrofit.create(AdmissionService.class).getAdmission(NetworkConfig.getQueryMap(), catalog.id).enqueue(new retrofit2.Callback<Admission>() {
            @Override
            public void onResponse(Call<Admission> call, Response<Admission> response) {
                Admission admission = response.body();
                if (admission != null) {
                    mAdmissionMap.put(catalog.id, admission);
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

        mOrderDetail = new Gson().fromJson(getIntent().getStringExtra("order"), OrderDetail.class);
        LogUtil.d("alex order:" + new Gson().toJson(mOrderDetail));
        tvOrderNo.setText("" + mOrderDetail.id);
        tvEventName.setText("2018数博会");
        tvProductName.setText(mOrderDetail.summary);
        // dealamount is in hundredths and is divided by 100 before formatting, for example 5000
        // becomes 50.
        tvPayAmount.setText("¥ " + Utility.formatDouble2(mOrderDetail.dealamount / 100f));

        // Starts empty; rows arrive only through onGetOrderDetail.
        mAdapter = new BaseRecyclerViewAdapter<Catalog>(this, new ArrayList<>()) {
            @Override
            public View createView(ViewGroup viewGroup, int i) {
                return mInflater.inflate(R.layout.adapter_item_order_catalog, viewGroup, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int i) {
                ImageView ivQRCode = holder.get(R.id.iv_share);
                TextView tvStatus = holder.get(R.id.tv_status);
                TextView tvSummary = holder.get(R.id.tv_summary);
                TextView tvSignUp = holder.get(R.id.tv_sign_up);
                Catalog catalog = getItem(i);
                // Only status 1 counts as registered; every other value takes the unregistered
                // branch with the share and sign-up controls visible.
                if (catalog.status == 1) {
                    tvStatus.setText("已注册");
                    tvSummary.setText(catalog.memo);
                    tvSignUp.setVisibility(View.GONE);
                    ivQRCode.setVisibility(View.GONE);

                    // The memo shown just above stays until the admission arrives, then name and
                    // phone replace it.
                    Admission admission = mAdmissionMap.get(catalog.id);
                    if (admission != null) {
                        tvSummary.setText(admission.realname + "(" + admission.cellphone + ")");
                    } else {
                        getAdmission(catalog);
                    }
                } else {
                    tvStatus.setText("未注册");
                    tvSummary.setText("转发邀请注册链接，完成注册");
                    tvSignUp.setVisibility(View.VISIBLE);
                    ivQRCode.setVisibility(View.VISIBLE);
                }
            }
        };

        mAdapter.setOnInViewClickListener(R.id.iv_share, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parent, View v, Integer position, Object o) {
                Catalog catalog = (Catalog) o;
                // The payload pairs the catalog id, as ticketno, with the order id.
                TicketInfo ticketInfo = new TicketInfo();
                ticketInfo.ticketno = catalog.id;
                ticketInfo.orderid = mOrderDetail.id;

                LogUtil.d("alexb ticketInfo: " + new Gson().toJson(ticketInfo));
                LogUtil.d("alexb orgid: " + mOrderDetail.orgid);
                String key, encparam;
                try {
                    // The AES key is the MD5 of the order's orgid; any exception from hashing,
                    // encryption or sharing is only printed and no share dialog opens.
                    key = EncryptUtil.MD5(mOrderDetail.orgid + "");
                    encparam = CryptAES.AES_Encrypt(key, new Gson().toJson(ticketInfo).replace("\n", ""));
                    LogUtil.d("alexb des encparam:" + encparam);
                    // Make the Base64 text URL-safe and drop one trailing padding character
                    encparam = encparam.replace("+", "-").replace("/", "_");
                    // Only one '=' is dropped, so "ab==" becomes "ab=".
                    if (encparam.endsWith("=")) encparam = encparam.substring(0, encparam.length() - 1);
                    LogUtil.d("alexb final encparam:" + encparam);
                    ShareUtils.showShare(PayMultiResultActivity.this, "wx.fairhost.example/adms/grpreg?encparam=" + encparam, "邀请您参观数博会展览", "请您输入本人信息，领取数博会入场凭证。", ShareUtils.getShareLogo(PayMultiResultActivity.this), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mAdapter.setOnInViewClickListener(R.id.tv_sign_up, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View parent, View v, Integer position, Object catalog) {
                Bundle bundle = new Bundle();
                // Catalog and order travel as JSON; the request code is the one onActivityResult
                // checks to reload the order.
                bundle.putString("catalog", new Gson().toJson(catalog));
                bundle.putString("orderdetail", new Gson().toJson(mOrderDetail));
                startActivityForResult(SignUpAdmissionActivity.class, bundle, SignUpAdmissionActivity.REQUEST_CODE_SIGN_UP_ADMISSION);
            }
        });

        rvTicket.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvTicket.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results return here and never reach the base class.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case SignUpAdmissionActivity.REQUEST_CODE_SIGN_UP_ADMISSION:
                new OrderController(this, this).getOrderDetail(mOrderDetail.id);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onGetOrderDetail(boolean success, OrderDetail data, String result) {
        // On success the rows are rebuilt from the new catalog; on failure the current rows stay.
        // mAdmissionMap is not cleared, so cached holders remain.
        if (success && data != null) {
            mOrderDetail = data;
            mAdapter.clear();
            mAdapter.addAll(mOrderDetail.catalog);
            tvEventName.setText("2018数博会");
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        new OrderController(this, this).getOrderDetail(mOrderDetail.id);
    }

    /**
     * Serialized to JSON with fields orderid and ticketno, then encrypted as the share link's
     * parameter.
     */
    public static class TicketInfo {
        public long orderid;
        public long ticketno;
    }
}

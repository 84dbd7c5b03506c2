/*
 * Creates or edits a Catalog entry by picking a service type from a wheel and entering a discount
 * or a deduction. initViews takes the catalog from the intent, or a fresh one when none is passed,
 * and pre-fills the inputs. initEvents then loads the service types over Retrofit, and the
 * response labels the catalog's current type. The wheel picker writes the chosen type's id into
 * mCatalog. Delete and onCreateService both hand mCatalog back to the caller as the "result"
 * extra.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.CommonWheelUtils;
import antistatic.spinnerwheel.WheelUtils;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.butler.model.Catalog;
import cn.velravo.webexpo.butler.model.ServiceOrder;
import cn.velravo.webexpo.butler.model.ServiceType;
import cn.velravo.webexpo.butler.service.ServiceOrderService;
import cn.velravo.webexpo.callback.IServiceCallback;
import cn.velravo.webexpo.controller.ServiceController;
import cn.velravo.webexpo.model.ListResult;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import network.user.model.Pagination;
import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddServiceActivity extends WebExpoActivity implements IServiceCallback {

    /**
     * Edited in place and returned as the "result" extra.
     */
    private Catalog mCatalog;
    private ServiceController mServiceController = new ServiceController(this, this);
    /**
     * Null until the first list response arrives; its order matches the wheel entries, so a wheel
     * index is also an index here.
     */
    private ArrayList<ServiceType> mServiceTypes;

    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.et_discount)
    EditText etDiscount;
    @BindView(R.id.et_deduction)
    EditText etDeduction;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_service_type)
    LinearLayout llServiceType;
    @BindView(R.id.btn_delete)
    Button btnDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_add_service);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mTopView.setRightText("保存");

        mCatalog = (Catalog) getIntent().getSerializableExtra("catalog");
        LogUtil.d("catalog:" + new Gson().toJson(mCatalog));
        if (mCatalog == null) {
            mCatalog = new Catalog();
            setTitle("添加服务");
        } else {
            setTitle("修改服务");
            btnDelete.setVisibility(View.VISIBLE);
            // Zero counts as unset, and the field is left empty.
            if (mCatalog.discount != 0) {
                etDiscount.setText("" + (100 - mCatalog.discount));
            }
            if (mCatalog.deduction != 0) {
                // Deduction is kept in hundredths, so 1250 is shown from 12.5.
                etDeduction.setText("" + Utility.formatDouble2(mCatalog.deduction / 100f));
            }
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        getServiceTypeList();
    }

    @Override
    public void onRightClicked(View v) {
        // "选择" is the placeholder label, meaning no type has been picked yet.
        if (TextUtils.equals(tvServiceType.getText(), "选择")) {
            showCustomToast("请输入服务类型");
            return;
        }

        mCatalog.num = Long.valueOf(mCatalog.area);

        // The entry is converted to hundredths and rounded: "12.345" becomes 1235. An empty entry,
        // or one that rounds to 0 such as "0.001", clears the deduction. Double.valueOf throws on
        // text it cannot parse.
        String deduction = etDeduction.getText().toString();
        mCatalog.deduction = TextUtils.isEmpty(deduction) ? 0 : (int) Math.round(Double.valueOf(deduction) * 100);

        // A discount is taken only when the deduction is zero; otherwise, or when its field is
        // empty, the discount is cleared.
        if (mCatalog.deduction == 0 && !TextUtils.isEmpty(etDiscount.getText().toString())) {
            if (etDiscount.getText().toString().contains(".")) {
                showCustomToast("折扣只能填写整数");
                return;
            }
            // Stored as 100 minus the entry, so entering 85 stores 15.
            mCatalog.discount =  100 - Integer.valueOf(etDiscount.getText().toString());
        } else {
            mCatalog.discount = 0;
        }
        // The service is saved for the current event; onCreateService hands it back.
        mServiceController.createService(MainTabActivity.sEvent.id, mCatalog);
    }

    private String getServiceTypeContent(ServiceType serviceType) {
        // Builds the wheel label, with price divided by 100: 12000 gives "name 120(currency)".
        // Both onClick and onResponse rely on this same format to match the label text.
        return serviceType.name + " " + (serviceType.price / 100) + "(" + serviceType.currency + ")";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_service_type:
                // The list is absent when the request has not returned, failed, or came back
                // empty.
                if (mServiceTypes == null || mServiceTypes.isEmpty()) {
                    showCustomToast("暂无服务类型可供选择");
                    break;
                }

                String serviceTypeString;
                final String select = tvServiceType.getText().toString();
                String[] serviceTypeList = new String[mServiceTypes.size()];
                int selectedIndex = 0;

                int k = 0;
                for (ServiceType serviceType : mServiceTypes) {
                    serviceTypeList[k] = getServiceTypeContent(serviceType);
                    k++;
                }

                // With nothing picked yet, the wheel starts on the first type.
                if (TextUtils.equals(select, "选择")) {
                    serviceTypeString = serviceTypeList[0];
                } else {
                    serviceTypeString = select;
                }

                // The start index is found by matching the current label text against the built
                // labels.
                selectedIndex = Arrays.asList(serviceTypeList).indexOf(serviceTypeString);

                CommonWheelUtils.showWheelView(findViewById(R.id.root_container), serviceTypeList,
                        selectedIndex, new WheelUtils.OnWheelInfoSaveListener() {
                            @Override
                            public void onWheelInfoSave(int tag1, String value1) {
                                tvServiceType.setText(value1);
                                // tag1 is used as an index into mServiceTypes, which matches
                                // serviceTypeList because both were filled in the same order.
                                mCatalog.goodid = mServiceTypes.get(tag1).id;
                                // type is given the same id as goodid.
                                mCatalog.type = mCatalog.goodid;
                            }

                            @Override
                            public void onWheelInfoSave(String value1, String value2, String value3) {
                            }
                        });
                break;
            case R.id.btn_delete:
                // Nothing is sent to the server here; the caller gets the catalog with deleted set
                // to true.
                showCustomToast("您已成功删除展位");
                Intent intent = new Intent();
                intent.putExtra("deleted", true);
                intent.putExtra("result", mCatalog);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onCreateService(boolean success, String message) {
        if (!success) {
            showCustomToast(message);
            return;
        }
        // The title is "添加服务" or "修改服务", so the toast reads as adding or editing succeeded.
        showCustomToast(getTitle() + "成功");
        Intent intent = new Intent();
        intent.putExtra("result", mCatalog);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onGetServiceList(boolean success, ArrayList<ServiceOrder> orders, Pagination pagination, String errorString) {

    }

    private void getServiceTypeList() {
        // The request runs once, from initEvents; the result fills mServiceTypes.
        mService.getServiceTypeList(NetworkConfig.getQueryMap(), 9999).enqueue(new Callback<ListResult<ServiceType>>() {
            @Override
            public void onResponse(Call<ListResult<ServiceType>> call, Response<ListResult<ServiceType>> response) {
                // A missing body leaves mServiceTypes unchanged.
                if (response.body() == null) {
                    return;
                }

                // Entries are appended rather than replacing the list.
                if (mServiceTypes == null) {
                    mServiceTypes = new ArrayList<>();
                }
                for (int i = 0; i < response.body().list.size(); i++) {
                    mServiceTypes.add(response.body().list.get(i));
                }

                // The first type whose id equals the catalog's goodid sets the label; with no
                // match the placeholder stays.
                Iterator<ServiceType> iterator = mServiceTypes.iterator();
                while (iterator.hasNext()) {
                    ServiceType serviceType = iterator.next();
                    if (serviceType.id == mCatalog.goodid) {
                        tvServiceType.setText(getServiceTypeContent(serviceType));
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<ListResult<ServiceType>> call, Throwable t) {

            }
        });
    }

    /**
     * Field initializers all run at construction, so this is ready before initEvents makes the
     * request.
     */
    private ServiceOrderService mService = WebExpoApplication.retrofit.create(ServiceOrderService.class);
}

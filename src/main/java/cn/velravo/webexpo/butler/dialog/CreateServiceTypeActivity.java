/*
 * Dialog for creating or editing a service-order type, laid out like the booth type form: name,
 * price, currency, base quantity and unit. initViews fills the fields from a "service_type" extra
 * or starts a blank ServiceType. The currency wheel writes its choice back through
 * onWheelInfoSave(int, String). Confirm copies the fields into the object, turns them into string
 * form parameters and sends them straight to ServiceOrderService.setServiceType with the current
 * event id. A response body is returned to the caller as "result"; an empty one shows a toast and
 * keeps the dialog open.
 */
package cn.velravo.webexpo.butler.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.BaseDialogActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.CommonWheelUtils;
import antistatic.spinnerwheel.WheelUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.model.ServiceType;
import cn.velravo.webexpo.butler.service.ServiceOrderService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateServiceTypeActivity extends BaseDialogActivity implements WheelUtils.OnWheelInfoSaveListener {
    @BindView(R.id.et_exhibition_type)
    EditText etExhibitionType;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_closing_unit)
    TextView tvClosingUnit;
    @BindView(R.id.ll_closing_unit)
    LinearLayout llClosingUnit;
    @BindView(R.id.et_price_base)
    EditText etPriceBase;
    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    /**
     * The type being edited. initViews always makes it non-null, and its id, which stays null for
     * a new type, is sent with the save.
     */
    private ServiceType mServiceType = null;
    /**
     * A Retrofit proxy for the service-order endpoints, built from the shared Retrofit instance
     * when the activity is constructed.
     */
    private ServiceOrderService mService = WebExpoApplication.retrofit.create(ServiceOrderService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_service_type, false);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mServiceType = (ServiceType) getIntent().getSerializableExtra("service_type");
        if (mServiceType != null) {
            etExhibitionType.setText(mServiceType.name);
            etPrice.setText(mServiceType.price + "");
            tvClosingUnit.setText(mServiceType.currency);
            etPriceBase.setText(mServiceType.base + "");
            etUnit.setText(mServiceType.pcs);
        } else {
            mServiceType = new ServiceType();
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_closing_unit:
                String unit = tvClosingUnit.getText().toString();
                String[] data = new String[]{"RMB", "USD"};
                // The wheel starts at the index of the current label among "RMB" and "USD", or at
                // -1 if the label matches neither.
                CommonWheelUtils.showWheelView(findViewById(R.id.rootView), data, Arrays.asList(data).indexOf(unit), this);
                break;

            case R.id.tv_confirm:
                if (TextUtils.isEmpty(etExhibitionType.getText().toString())) {
                    showCustomToast("请输入展位类型");
                    return;
                }

                if (TextUtils.isEmpty(etPrice.getText().toString())) {
                    showCustomToast("请输入价格");
                    return;
                }

                if (TextUtils.isEmpty(etPriceBase.getText().toString())) {
                    showCustomToast("请输入计价数量");
                    return;
                }

                // base and price are parsed as integers before they are put into the form map as
                // text.
                mServiceType.base = Integer.valueOf(etPriceBase.getText().toString());
                mServiceType.currency = tvClosingUnit.getText().toString();
                mServiceType.name = etExhibitionType.getEditableText().toString();
                mServiceType.price = Integer.valueOf(etPrice.getEditableText().toString());
                mServiceType.pcs = etUnit.getEditableText().toString();
                // The summary is built as name(base+unit). For example, "搬运", 2 and "次" give
                // "搬运(2次)".
                mServiceType.summary = mServiceType.name + "(" + mServiceType.base + mServiceType.pcs + ")";

                // Every value is sent as a string, so the numbers are turned back into text with
                // "" +. A null currency or unit is put into the map as null.
                Map<String, String> params = new HashMap<>();
                params.put("base", "" + mServiceType.base);
                params.put("currency", mServiceType.currency);
                params.put("name", mServiceType.name);
                params.put("price", "" + mServiceType.price);
                params.put("pcs", mServiceType.pcs);
                params.put("summary", mServiceType.summary);
                // Besides the form map, the call passes the type's id, the query map from
                // NetworkConfig, the event id from MainTabActivity.sEvent and the fixed value 100.
                mService.setServiceType(mServiceType.id, NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, 100, params).enqueue(new Callback<ServiceType>() {
                    @Override
                    public void onResponse(Call<ServiceType> call, Response<ServiceType> response) {
                        // Unlike CreateBoothAreaActivity, this returns the server's ServiceType
                        // from the response body rather than the local object, so whatever the
                        // server filled in, such as an id, reaches the caller.
                        if (response.body() != null) {
                            Intent result = new Intent();
                            result.putExtra("result", response.body());
                            setResult(RESULT_OK, result);
                            finish();
                        } else {
                            // A response without a body, such as a non-success status where
                            // Retrofit leaves body() null, shows this toast and leaves the form as
                            // it was.
                            showCustomToast("创建服务订单类型失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceType> call, Throwable t) {
                        showCustomToast("创建服务订单类型失败");
                    }
                });
                break;

            case R.id.tv_cancel:
                finish();
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onWheelInfoSave(String s, String s2, String s3) {

    }

    @Override
    public void onWheelInfoSave(int p, String s) {
        // Only the label of the chosen wheel entry is shown; it is read back from tvClosingUnit
        // when confirm builds the request.
        tvClosingUnit.setText(s);
    }
}

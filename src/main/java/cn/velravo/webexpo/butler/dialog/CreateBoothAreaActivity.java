/*
 * Dialog for creating or editing a booth area (展区) of the current event. initViews takes a
 * BoothArea from the "booth_area" extra or starts a blank one. On confirm, onClick requires both
 * the area name and the description, copies them into that object and sends a create or update
 * request to ButlerService, tagged with MainTabActivity.sEvent.id. Only when the response has a
 * body is the area returned as "result" with RESULT_OK, and the dialog finishes. Cancel just
 * finishes.
 */
package cn.velravo.webexpo.butler.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.BaseDialogActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.butler.model.BoothArea;
import cn.velravo.webexpo.butler.service.ButlerService;
import cn.velravo.webexpo.model.ResponseResult;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateBoothAreaActivity extends BaseDialogActivity {
    @BindView(R.id.et_exhibition_area)
    EditText etExhibitionArea;
    @BindView(R.id.et_exhibition_description)
    EditText etExhibitionDescription;
    @BindView(R.id.cb_need_activate)
    CheckBox cbNeedActivate;
    @BindView(R.id.cb_send_sms)
    CheckBox cbSendSms;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    /**
     * The area being edited. initViews always leaves it non-null, so onClick can write into it
     * without checking.
     */
    private BoothArea mBoothArea = null;
    /**
     * A Retrofit proxy for the butler endpoints, built from the application-wide Retrofit instance
     * when the activity is constructed.
     */
    private ButlerService mService = WebExpoApplication.retrofit.create(ButlerService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_booth_area, false);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mBoothArea = (BoothArea) getIntent().getSerializableExtra("booth_area");
        if (mBoothArea != null) {
            // The name and the description are prefilled from the area being edited.
            etExhibitionArea.setText(mBoothArea.name);
            etExhibitionDescription.setText(mBoothArea.summary);
        } else {
            mBoothArea = new BoothArea();
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (TextUtils.isEmpty(etExhibitionArea.getText().toString())) {
                    showCustomToast("请输入展区");
                    return;
                }

                if (TextUtils.isEmpty(etExhibitionDescription.getText().toString())) {
                    showCustomToast("请输入展区描述");
                    return;
                }

                mBoothArea.name = etExhibitionArea.getEditableText().toString();
                mBoothArea.summary = etExhibitionDescription.getEditableText().toString();

                Call<ResponseResult> call;
                // A null id marks an area not yet saved, such as the blank one made in initViews,
                // and sends createBoothArea. An existing id, say 12, sends updateBoothArea for
                // that record instead.
                if (mBoothArea.id == null) {
                    call = mService.createBoothArea(NetworkConfig.getQueryMap(), mBoothArea.name, mBoothArea.summary, MainTabActivity.sEvent.id);
                } else {
                    call = mService.updateBoothArea(NetworkConfig.getQueryMap(), mBoothArea.id, mBoothArea.name, mBoothArea.summary, MainTabActivity.sEvent.id);
                }
                call.enqueue(new Callback<ResponseResult>() {
                    @Override
                    public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                        // Any non-null body counts as success. The returned extra is the locally
                        // edited mBoothArea, not server data, so a newly created area comes back
                        // with its id still null.
                        if (response.body() != null) {
                            Intent result = new Intent();
                            result.putExtra("result", mBoothArea);
                            setResult(RESULT_OK, result);
                            finish();
                        } else {
                            showCustomToast("保存失败，请重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResult> call, Throwable t) {
                        showCustomToast("保存失败，请重试");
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
}

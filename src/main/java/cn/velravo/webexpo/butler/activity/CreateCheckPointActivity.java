/*
 * Form for adding a check-in place to the current event. Submit rejects empty text and then calls
 * CheckInService.createCheckPoint with the network query map, the id of MainTabActivity.sEvent and
 * the entered address. A reply with a body shows a success toast and closes the screen; an empty
 * body or a network error shows an error toast and keeps it open.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.service.CheckInService;

import com.google.gson.JsonElement;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateCheckPointActivity extends WebExpoActivity {

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Made when the field is set up, from the application's shared Retrofit instance.
     */
    private CheckInService mService = WebExpoApplication.retrofit.create(CheckInService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_create_check_point);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("添加签到地点");
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String address = etContent.getText().toString();
                // TextUtils.isEmpty checks only for null or zero length, so an address of spaces
                // is accepted.
                if (TextUtils.isEmpty(address)) {
                    showCustomToast("请输入签到地点");
                    return;
                }
                // MainTabActivity.sEvent must already be set, because its id goes into the
                // request.
                mService.createCheckPoint(NetworkConfig.getQueryMap(), MainTabActivity.sEvent.id, address).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        // Retrofit gives a null body for non-2xx responses. In that case an error
                        // toast appears and the screen stays open.
                        if (response.body() != null) {
                            showCustomToast("您已成功设置签到地点");
                            finish();
                        } else {
                            showCustomToast("设置签到地点失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        showCustomToast("网络异常，设置签到地点失败");
                    }
                });
                break;
            default:
                // Any other view id goes to the base class.
                super.onClick(view);
        }
    }
}

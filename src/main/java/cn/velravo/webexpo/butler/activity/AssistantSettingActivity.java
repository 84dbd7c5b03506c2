/*
 * Lets the user edit an app's extdata text and save it to the server. initViews parses the AppInfo
 * JSON passed in the "appinfo" extra and puts its extdata in the edit box. The right title button
 * rejects empty input, then modifyExhibitorEvent posts the text. On a success result the activity
 * returns RESULT_OK and finishes; otherwise it stays open.
 */
package cn.velravo.webexpo.butler.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.HttpRequest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.AppInfo;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AssistantSettingActivity extends WebExpoActivity {

    /**
     * Equals 100 in decimal.
     */
    public static final int  REQUEST_CODE_MODIFY_EXHIBITOR_EVENT = 0x0064;

    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Set in initViews before any click can occur; its id builds the request path and its extdata
     * seeds the editor.
     */
    private AppInfo mAppInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_assistant_setting);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("展商助手设置");
        mTopView.setRightText("保存");

        // Needs the "appinfo" extra to hold AppInfo JSON; with no extra, Gson returns null and
        // reading extdata on the next line throws.
        mAppInfo = new Gson().fromJson(getIntent().getStringExtra("appinfo"), AppInfo.class);
        etContent.setText(mAppInfo.extdata);
    }

    @Override
    public void onRightClicked(View v) {
        super.onRightClicked(v);

        // TextUtils.isEmpty only tests for zero length, so text of only spaces passes and is sent.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            showCustomToast("请输入内容");
            return;
        }

        modifyExhibitorEvent(etContent.getText().toString());
    }

    public void modifyExhibitorEvent(String content) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("extdata", content);
        // Path is "/v1/app/" plus the app id, so id 42 gives "/v1/app/42".
        HttpRequest.post("/v1/app/" + mAppInfo.id, params, new HttpRequest.HttpResponseHandler(this, true) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    // On a non-success result the handler returns without setting a result, so the
                    // screen stays open for another try.
                    if (!HttpConfig.isHttpResultSuccess(AssistantSettingActivity.this, response)) {
                        response.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                        return;
                    }

                    // The empty intent carries no data; the caller learns of success only through
                    // RESULT_OK.
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int responseCode, JSONObject response) {
                super.onFailure(responseCode, response);
            }
        });
    }

}

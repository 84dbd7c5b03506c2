/*
 * Lets the user enter and save a topic for a bigshot. initViews reads the bigshot from the
 * Serializable "bigshot" extra and watches the text field, and the top bar's right button posts
 * the text with the bigshot uid through addGuest. A non-null response returns the text under
 * "result" with RESULT_OK and finishes; a failure or empty body only closes the loading dialog.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.BigShot;
import cn.velravo.webexpo.service.BigShotService;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 大咖话题
 */
public class BigshotTopicActivity extends WebExpoActivity {
    /**
     * Request code that BigShotDetailActivity passes when starting this screen and matches in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_ADD_BIGSHOT_TOPIC = 409;
    @BindView(R.id.et_topic)
    EditText etTopic;
    private BigShot mBigShot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_bigshot_topic);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("大咖话题");
        // Must be set before onRightClicked, which reads mBigShot.uid.
        mBigShot = (BigShot) this.getIntent().getSerializableExtra("bigshot");
        etTopic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables the right button; non-empty text enables it and labels it 保存.
                if (TextUtils.isEmpty(s.toString())) {
                    mTopView.setRightEnabled(false);
                } else {
                    mTopView.setRightEnabled(true);
                    mTopView.setRightText("保存");
                }
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View v) {
        // The loading dialog is closed in whichever callback runs.
        showLoadingDialog();
        WebExpoApplication.retrofit.create(BigShotService.class)
                .addGuest(NetworkConfig.getQueryMap(), mBigShot.uid, etTopic.getText().toString())
                .enqueue(new Callback<BigShot>() {
                    @Override
                    public void onResponse(Call<BigShot> call, Response<BigShot> response) {
                        dismissLoadingDialog();
                        if (response.body() != null) {
                            Intent intent = new Intent();
                            // The text is read from the field again at response time, not kept
                            // from when the request was sent.
                            intent.putExtra("result", etTopic.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<BigShot> call, Throwable t) {
                        dismissLoadingDialog();
                    }
                });
    }
}

/*
 * Books a session with a guest whose BigShot data arrives as JSON in the "big_shot" extra. It
 * shows the deposit price, then collects a question and a self-introduction through
 * PreOrderContentActivity (request codes 500 and 501), which returns text in a "result" extra.
 * Submitting checks both texts and sends them with BigShotService.applyGuest. A non-null response
 * sets RESULT_OK, shows a confirmation and finishes.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.ConfirmActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.model.BigShot;
import cn.velravo.webexpo.model.ResponseResult;
import cn.velravo.webexpo.service.BigShotService;

import com.google.gson.Gson;

import java.math.BigDecimal;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Response;

public class PreOrderBigShotActivity extends WebExpoActivity {
    @BindView(R.id.tv_introduce_myself)
    TextView tvIntroduceMyself;
    @BindView(R.id.ll_introduce_myself_container)
    LinearLayout llIntroduceMyselfContainer;
    @BindView(R.id.tv_question)
    TextView tvQuestion;
    @BindView(R.id.ll_question_container)
    LinearLayout llQuestionContainer;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_submit_order)
    TextView tvSubmitOrder;

    private BigShot mBigShot;

    private BigShotService mBigShotService = WebExpoApplication.retrofit.create(BigShotService.class);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_pre_order_big_shot);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("预约");
        // The "big_shot" extra must be present. Gson returns null for a null string, and price is
        // read on the next line.
        mBigShot = new Gson().fromJson(getIntent().getStringExtra("big_shot"), BigShot.class);
        setPrice(mBigShot.price);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    private void setPrice(long price) {
        // The price is in cents and printed in yuan with its fraction kept, as on the guest's
        // detail screen. For example, 9900 gives "*需支付预约定金99元，如果预约失败，可退款。".
        tvOrderPrice.setText("*需支付预约定金" + BigDecimal.valueOf(price, 2).stripTrailingZeros().toPlainString() + "元，如果预约失败，可退款。");
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The introduction and question editors each use their own request code.
            // onActivityResult routes each result to its text view by these same codes.
            case R.id.ll_introduce_myself_container:
                bundle.putString("hint", "您填写的信息，我们不会公开给其他人，请放心填写");
                startActivityForResult(PreOrderContentActivity.class, bundle, PreOrderContentActivity.REQUEST_CODE_INTRODUCE);
                break;
            case R.id.ll_question_container:
                bundle.putString("hint", "详细的问题描述有助于大咖有的放矢");
                startActivityForResult(PreOrderContentActivity.class, bundle, PreOrderContentActivity.REQUEST_CODE_QUESTION);
                break;
            case R.id.tv_submit_order:
                // The question is checked before the introduction, so when both are empty only the
                // question prompt is shown.
                if (TextUtils.isEmpty(tvQuestion.getText().toString())) {
                    ConfirmActivity.startActivity(this, "请输入要请教大咖的问题");
                    return;
                }
                if (TextUtils.isEmpty(tvIntroduceMyself.getText().toString())) {
                    ConfirmActivity.startActivity(this, "请先介绍一下自己");
                    return;
                }

                // Sends the guest's uid, the question, the introduction, the current time in Unix
                // seconds, a fixed source label, and the "status" extra (default 0).
                mBigShotService.applyGuest(
                        NetworkConfig.getQueryMap(),
                        mBigShot.uid,
                        tvQuestion.getText().toString(),
                        tvIntroduceMyself.getText().toString(),
                        System.currentTimeMillis() / 1000,
                        "From Android",
                        getIntent().getIntExtra("status", 0)
                ).enqueue(new retrofit2.Callback<ResponseResult>() {
                    @Override
                    public void onResponse(Call<ResponseResult> call, Response<ResponseResult> response) {
                        // Only a non-null body counts as success. A null body leaves the screen
                        // open with no message; onFailure shows an error so the user can retry.
                        if (response.body() != null) {
                            setResult(RESULT_OK);
                            ConfirmActivity.startActivity(PreOrderBigShotActivity.this, "我们已收到您的预约信息，我们将尽快核实，核实完后将有客服人员跟您联系。");
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResult> call, Throwable t) {
                        ConfirmActivity.startActivity(PreOrderBigShotActivity.this, "网络异常，预约提交失败，请稍后重试");
                    }
                });
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any returned Intent with a "result" extra replaces the text.
        // A null Intent leaves the previous text as it was.
        switch (requestCode) {
            case PreOrderContentActivity.REQUEST_CODE_QUESTION:
                if (data != null) {
                    tvQuestion.setText(data.getStringExtra("result"));
                }
                break;
            case PreOrderContentActivity.REQUEST_CODE_INTRODUCE:
                if (data != null) {
                    tvIntroduceMyself.setText(data.getStringExtra("result"));
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}

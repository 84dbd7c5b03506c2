/*
 * Adds a new membership type or edits an existing one. initViews picks the mode from the JSON
 * "member_type" extra. If no Dues is parsed, the screen is in add mode; otherwise the three fields
 * are prefilled. On save, onClick checks the fields and converts the price to hundredths. It then
 * enqueues either addDues or modifyDues, and a non-null response body closes the screen with
 * RESULT_OK.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.pattern.util.Utility;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.WebExpoApplication;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.model.BaseResponse;
import cn.velravo.webexpo.model.Dues;
import cn.velravo.webexpo.service.DuesService;
import cn.velravo.webexpo.util.Utils;

import com.google.gson.Gson;

import network.user.util.NetworkConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加 会员类型/修改 会员类型
 */

public class SetMemberTypeActivity extends WebExpoActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_summary)
    EditText etSummary;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Request code a caller can use when starting this screen for a result; this class itself only
     * sets RESULT_OK.
     */
    public static final int REQUEST_CODE_SET_MEMBER_TYPE = 509;

    /**
     * Created when the activity object is constructed, so WebExpoApplication.retrofit must already
     * be set by then.
     */
    private DuesService mDuesService = WebExpoApplication.retrofit.create(DuesService.class);

    /**
     * Null in add mode; in edit mode its id picks the record that modifyDues updates.
     */
    private Dues mDues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_set_member_type);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The edit title is set first and replaced below only in add mode; the toasts later build
        // their text from whichever title is showing.
        setTitle("修改会员类型");

        // Gson returns null for a missing extra, which selects add mode.
        mDues = new Gson().fromJson(getIntent().getStringExtra("member_type"), Dues.class);
        if (mDues == null) {
            setTitle("添加会员类型");
        } else {
            etName.setText(mDues.name);
            etSummary.setText(mDues.summary);
            // The price is held in hundredths: a stored 1250 becomes 12.5 before formatDouble2 and
            // gets a ¥ prefix, which the save path strips again.
            etPrice.setText("¥" + Utility.formatDouble2(mDues.price / 100f));
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Each empty field ends the save silently, with no toast.
                if (Utils.isEmpty(etName)) return;
                if (Utils.isEmpty(etPrice)) return;
                if (Utils.isEmpty(etSummary)) return;

                String name = etName.getText().toString();
                String summary = etSummary.getText().toString();
                float price;
                try {
                    // Strips the ¥ prefix and scales back to hundredths, so "¥12.5" sends 1250.0;
                    // text that still isn't a number aborts the save without a message.
                    price = Float.valueOf(etPrice.getText().toString().replace("¥", "")) * 100;
                } catch (NumberFormatException e) {
                    return;
                }

                Call<BaseResponse<Dues>> duesCall = null;
                if (mDues == null) {
                    // 添加
                    duesCall = mDuesService.addDues(NetworkConfig.getQueryMap(), name, summary, price);

                } else {
                    // 修改
                    duesCall = mDuesService.modifyDues(mDues.id, NetworkConfig.getQueryMap(), name, summary, price);
                }

                duesCall.enqueue(new Callback<BaseResponse<Dues>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<Dues>> call, Response<BaseResponse<Dues>> response) {
                        // Any non-null body counts as success; what the body contains is not
                        // checked.
                        if (response.body() != null) {
                            // In add mode this reads 成功添加会员类型, since the title is part of the
                            // text.
                            showCustomToast("成功" + getTitle());
                            setResult(RESULT_OK);
                            // RESULT_OK carries no data, so the caller learns only that something
                            // changed.
                            finish();
                        } else {
                            showCustomToast(getTitle() + "失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<Dues>> call, Throwable t) {
                        // Network or conversion failures show the same toast as an empty body, and
                        // the screen stays open so the user can try again.
                        showCustomToast(getTitle() + "失败");
                    }
                });
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}

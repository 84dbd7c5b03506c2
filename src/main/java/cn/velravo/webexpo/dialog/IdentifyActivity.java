/*
 * Dialog screen where the user enters a passport or ID card number and hands it back to the
 * caller. An incoming cert_no extra prefills the field. Confirming returns the text under the
 * result extra with RESULT_OK, while tapping the root layout closes without setting any result.
 */
package cn.velravo.webexpo.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.BaseDialogActivity;
import android.pattern.dialog.ConfirmActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;

/**
 * 填写证件号界面
 */
public class IdentifyActivity extends BaseDialogActivity {

    /**
     * Request code that callers can use when starting this screen, so they can recognise its
     * answer.
     */
    public static final int REQUEST_CODE_ADD_IDENTIFY_NUMBER = 409;
    @BindView(R.id.et_identify)
    EditText etIdentify;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify, false);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        String cert_no = getIntent().getStringExtra("cert_no");
        if (!TextUtils.isEmpty(cert_no)) {
            etIdentify.setText(cert_no);
            // The cursor goes to the end of the prefilled number, for example after the 18th
            // character of an 18-digit ID, so typing appends to it.
            etIdentify.setSelection(cert_no.length());
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                String result = etIdentify.getText().toString();
                // Empty input shows the ConfirmActivity prompt and keeps this screen open; the
                // text is not checked here for length or format.
                if (TextUtils.isEmpty(result)) {
                    ConfirmActivity.startActivity(IdentifyActivity.this,"请输入护照号/18位身份证号，现场要求核验。");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("result", result);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Leaving through the background sets no result, so the caller gets the default
            // RESULT_CANCELED.
            case R.id.rootView:
                finish();
                break;
            default:
                super.onClick(view);
                break;
        }
    }
}

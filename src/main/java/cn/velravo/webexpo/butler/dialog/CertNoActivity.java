/*
 * Shows a dialog-style screen where the user sets, changes or adds an ID certificate number and
 * hands it back to the caller. initViews prefills the field from the "cert_no" intent extra. On
 * confirm, onClick accepts the text only if it is non-empty and passes Utility.isIdentifyCard,
 * then returns it under the "result" extra with RESULT_OK and finishes. Any other click is passed
 * on to BaseDialogActivity.
 */
package cn.velravo.webexpo.butler.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.dialog.BaseDialogActivity;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velravo.webexpo.R;

/**
 * 设置、更换、添加证件号
 */
public class CertNoActivity extends BaseDialogActivity {
    @BindView(R.id.et_cert_no)
    EditText etCertNo;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    /**
     * Callers can pass this to startActivityForResult and match it in onActivityResult to pick up
     * the entered number.
     */
    public final static int REQUEST_CODE_CERT_NO = 777;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cert_no, false);
        // Binding has to come after setContentView, because the annotated views only exist once
        // the layout has been inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // If the extra is missing, getStringExtra returns null and the field stays empty, which is
        // the "add" case.
        etCertNo.setText(getIntent().getStringExtra("cert_no"));
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                String content = etCertNo.getText().toString();
                // Blank text is rejected before the card check runs, and both cases show the same
                // toast while the dialog stays open.
                if (TextUtils.isEmpty(content) || !Utility.isIdentifyCard(content)) {
                    showCustomToast("请输入有效证件号");
                    return;
                }

                Intent result = new Intent();
                result.putExtra("result", content);
                setResult(RESULT_OK, result);
                finish();
                break;

            default:
                super.onClick(v);
                break;
        }
    }
}

/*
 * Lets the user type a note of at most 50 characters and returns it to the caller. A TextWatcher
 * trims anything past 50 characters and keeps a remaining-characters counter up to date. The
 * submit button rejects empty text and otherwise finishes with RESULT_OK and the text in the
 * "result" extra. The views are injected through butterknife bindings.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

/**
 * Description: 备注
 */
public class RemarkActivity extends WebExpoActivity {
    /**
     * Request code that callers pass when starting this screen for a result.
     */
    public static final int REQUEST_CODE_REMARK = 900;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.left_words_count)
    TextView leftWordsCount;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_remark);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle(getString(R.string.mine_feedback));
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Setting the trimmed text fires afterTextChanged again; that second pass sees
                // exactly 50 characters, skips trimming and updates the counter. Pasting 60
                // characters keeps the first 50 and shows 0 left.
                if (editable.toString().length() > 50) {
                    etContent.setText(editable.toString().substring(0, 50));
                }
                // Read from the field after any trimming, so the count is 50 minus the current
                // length and never drops below 0.
                int selLeft = 50 - etContent.getText().toString().length();
                leftWordsCount.setText("您还可以写" + selLeft + "字哦！");
            }
        };
        etContent.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Empty input shows a toast and keeps the screen open; whitespace-only text is not
                // empty and is accepted.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    showCustomToast("您还没有输入内容");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("result", etContent.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                // Views with any other id go to the base class handler.
                super.onClick(v);
                break;
        }
    }
}

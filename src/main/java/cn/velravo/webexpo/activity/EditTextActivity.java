/*
 * Reusable one-field text editor: the title, hint and initial text come from the "title", "hint"
 * and "content" extras. The entered text goes back under "result" with RESULT_OK when Save is
 * pressed, and Save is enabled only while the field holds text.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;

public class EditTextActivity extends WebExpoActivity {

    public static final int REQUEST_CODE_EDIT_TEXT = 500;

    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_edit_text);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle(getIntent().getStringExtra("title"));

        String hint = getIntent().getStringExtra("hint");
        // An empty or absent hint keeps whatever hint the layout defines.
        if (!TextUtils.isEmpty(hint)) {
            etContent.setHint(hint);
        }

        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            etContent.setText(content);
        }

        // The watcher is attached after the prefill, so the initial setText does not enable Save.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any edit that leaves the field empty disables Save, so an empty string is never
                // returned.
                if (TextUtils.isEmpty(s.toString())) {
                    mTopView.setRightEnabled(false);
                } else {
                    mTopView.setRightEnabled(true);
                }
            }
        });

        mTopView.setRightText("保存");
        // Save starts disabled even with prefilled content and is enabled only after an edit that
        // leaves text in the field.
        mTopView.setRightEnabled(false);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }


    @Override
    public void onRightClicked(View v) {
        Intent intent = new Intent();
        intent.putExtra("result", etContent.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * Edits one text value and returns it to the caller. The "title" extra sets both the screen title
 * and the hint, and when the title is 手机号 the field uses a phone keyboard. The optional "content"
 * extra pre-fills the field. On save, blank input is refused and the title picks an email or phone
 * format check. Valid text goes back under "result" with RESULT_OK.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;

public class ModifyInfoActivity extends WebExpoActivity {

    private int mType;

    @BindView(R.id.save)
    Button save;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvHint)
    TextView tvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_modify_info);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        tvHint.setText(title);
        // The title text works as the field type: the same strings are checked again on save.
        if (TextUtils.equals(title, "手机号")) {
            etName.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(content)) {
            etName.setText(content);
            // The cursor is placed after the pre-filled text.
            etName.setSelection(content.length());
        }

    }

    private String getInputEmptyToast() {
        // The message is built from getTitle(), so it names whichever field is being edited.
        return "请输入您的" + getTitle() + "!";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                String str = etName.getText().toString();
                // Text that is only spaces is rejected, but accepted text is returned untrimmed.
                if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim())) {
                    showCustomToast(getInputEmptyToast());
                    return;
                }
                // A format check runs only for the titles 邮箱 and 手机号; any other title accepts any
                // non-blank text.
                if (TextUtils.equals(getTitle(), "邮箱") && !Utility.matchEmail(str)) {
                    showCustomToast("请输入正确邮箱");
                    return;
                }
                if (TextUtils.equals(getTitle(), "手机号") && !Utility.matchPhone(str)) {
                    showCustomToast("请输入正确手机号");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("result", str);
                this.setResult(RESULT_OK, intent);
                this.finish();
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}

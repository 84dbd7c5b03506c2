/*
 * Edits one text value and returns it to the caller with the same "type" it was opened with. Type
 * 1 titles the screen as a name and type 2 as a description; any other type keeps the default
 * title. The "result" extra pre-fills the field, and the save button sends the edited text back as
 * "result".
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

public class CouponInputActivity extends WebExpoActivity {

    @BindView(R.id.et_content)
    EditText etContent;

    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_coupon_input);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTopView.setRightText("保存");
        mType = getIntent().getIntExtra("type", 0);
        if (mType == 1) {
            setTitle("名称");
        } else if (mType == 2) {
            setTitle("设置描述");
        }
        etContent.setText(getIntent().getStringExtra("result"));
    }

    @Override
    public void onRightClicked(View view) {
        super.onRightClicked(view);
        Intent intent = new Intent();
        // The type is echoed back so the caller knows which field the text belongs to.
        intent.putExtra("type", mType);
        intent.putExtra("result", etContent.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}

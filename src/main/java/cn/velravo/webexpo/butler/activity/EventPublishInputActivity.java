/*
 * Edits one URL and hands it back to the caller without any network call. The "type" extra picks
 * the title, 1 for the share link and 2 for the jump link. It is returned unchanged together with
 * the text, and the "result" extra seeds the field.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;

/**
 * 编辑分享链接和跳转链接页面
 */
public class EventPublishInputActivity extends WebExpoActivity {
    @BindView(R.id.et_content)
    EditText etContent;

    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_event_publish_input);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTopView.setRightText("保存");
        mType = getIntent().getIntExtra("type", 0);
        // Any other type, including the default 0 when the extra is missing, leaves the title
        // unset.
        if (mType == 1) {
            setTitle("分享链接URL");
        } else if (mType == 2) {
            setTitle("跳转链接URL");
        }
        etContent.setText(getIntent().getStringExtra("result"));
    }

    @Override
    public void onRightClicked(View v) {
        super.onRightClicked(v);
        Intent intent = new Intent();
        // Returning type unchanged lets one onActivityResult route the text to the link that was
        // edited.
        intent.putExtra("type", mType);
        intent.putExtra("result", etContent.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}

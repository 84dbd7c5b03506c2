/*
 * A plain text editor for one field. The caller passes a screen title and the starting text as the
 * "title" and "result" extras. The 保存 button returns the edited text under the same "result" key
 * with RESULT_OK.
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
 * 海报 输入内容页面
 */

public class SetPosterInputActivity extends WebExpoActivity {
    @BindView(R.id.et_poster)
    EditText etPoster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_set_poster_input);
    }

    @Override
    protected void initViews() {
        super.initViews();

        setTitle(getIntent().getStringExtra("title"));

        mTopView.setRightText("保存");

        etPoster.setText(getIntent().getStringExtra("result"));
    }

    @Override
    public void onRightClicked(View v) {
        super.onRightClicked(v);

        Intent intent = new Intent();
        // The reply reuses the input key, so a caller can pass a value in and read it back under
        // one name.
        intent.putExtra("result", etPoster.getText().toString());
        setResult(RESULT_OK, intent);
        // Only this path sets a result in this class.
        finish();
    }
}

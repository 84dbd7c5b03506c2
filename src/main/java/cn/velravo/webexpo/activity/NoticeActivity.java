/*
 * Shows a notice whose title and body come from the starting intent's "title" and "content"
 * extras; it keeps no other state and handles no events.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;

/**
 * 通知页
 */
public class NoticeActivity extends WebExpoActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_notice);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        String content = getIntent().getStringExtra("content");
        // A missing content extra gives null, which TextView shows as empty text.
        tvContent.setText(content);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

}

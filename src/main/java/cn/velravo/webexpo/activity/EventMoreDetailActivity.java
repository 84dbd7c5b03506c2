/*
 * Shows HTML passed in the intent extra "content" in a WebView under a fixed title. The layout is
 * added in onCreate, and initViews then fills the bound webView.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.Utility;
import android.webkit.WebView;

import butterknife.BindView;

import cn.velravo.webexpo.R;

/**
 * 活动详情-更多介绍
 */

public class EventMoreDetailActivity extends WebExpoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_event_more_detail);
    }

    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("活动详情介绍");
        Utility.initWebview(this, webView);
        String content = getIntent().getStringExtra("content");
        // Loads the extra as an HTML string, with the charset given in the MIME type string.
        webView.loadData(content, "text/html;charset=utf-8", null);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}

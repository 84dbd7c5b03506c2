/*
 * General web page screen. It reads "title", "url", "use_chrome" and the DOM storage flag from the
 * intent, sets up the WebView through Utility and loads the URL. Subclasses can reach webView and
 * url.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.velravo.webexpo.R;

public class H5Activity extends WebExpoActivity {

    public static final String KEY_DOM_STORAGE_ENABLED = "key_dom_storage_enabled";

    protected WebView webView;
    protected String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
    }

    @Override
    protected void initViews() {
        setTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.webView);
        // use_chrome defaults to false and DOM storage to true when the extras are absent.
        Utility.initWebview(this, webView, getIntent().getBooleanExtra("use_chrome", false), getIntent().getBooleanExtra(KEY_DOM_STORAGE_ENABLED, true));
        webView.getSettings().setUserAgentString(Utility.getUserAgent(this));
        url = getIntent().getStringExtra("url");
        // A missing or empty url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void initEvents() {
    }

}

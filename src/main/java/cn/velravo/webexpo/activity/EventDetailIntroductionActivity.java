/*
 * Shows an event's HTML content by inserting it into a template read from assets and loading the
 * result into a WebView. initViews parses the event from the "event" extra, prepares the WebView,
 * and then reads the template.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.model.EventItem;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

public class EventDetailIntroductionActivity extends WebExpoActivity {

    @BindView(R.id.webview)
    WebView webview;

    private EventItem mEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_event_detail_introduction);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("活动详情介绍");

        String event = getIntent().getStringExtra("event");
        mEvent = new Gson().fromJson(event, EventItem.class);

        Utility.initWebview(this, webview);
        readHtmlFormAssets();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    /**
     * 从assets里读取框架
     */
    private void readHtmlFormAssets() {
        try {
            InputStream is;
            is = this.getAssets().open("style/newscontents.html");
            // available() sizes the buffer to the whole asset, and a single read fills it.
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            // With empty content nothing is loaded and the WebView stays blank; otherwise the
            // "html_content" placeholder is replaced with the event's content.
            if (!TextUtils.isEmpty(mEvent.content)) {
                webview.loadData(new String(buffer, "utf-8").replace("html_content", mEvent.content), "text/html;charset=utf-8", null);
            }
        } catch (IOException e) {
            // I/O errors are rethrown as unchecked exceptions.
            throw new RuntimeException(e);
        }
    }

}

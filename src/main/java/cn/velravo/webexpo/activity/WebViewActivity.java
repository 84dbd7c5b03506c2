/*
 * Shows one of two bundled HTML pages in a WebView, chosen by the extra_type extra, and offers a
 * helper that reads an asset file into a string.
 */
package cn.velravo.webexpo.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import cn.velravo.webexpo.R;

import java.io.InputStream;

public class WebViewActivity extends WebExpoActivity {


    @BindView(R.id.web_view)
    WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_web_view);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A missing extra defaults to 0, which loads the user agreement page; any nonzero value
        // loads the privacy page.
        int typeting= getIntent().getIntExtra("extra_type",0);
        if (typeting==0){
            setTitle("用户协议");
            mWebview.loadUrl("file:///android_asset/web/protocol.html");
        }else{
            setTitle("隐私政策");
            mWebview.loadUrl("file:///android_asset/web/privatecy.html");
        }
    }

    public static String getAssertStr(Context context, String fileName) {
        // try-with-resources closes the stream on every path. Any exception, such as a missing
        // asset, is logged and the method returns an empty string.
        try (InputStream is = context.getAssets().open(fileName)) {

            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);

            // The bytes are decoded as UTF-8.
            String text = new String(buffer, "UTF-8");

            return text;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";


    }
}

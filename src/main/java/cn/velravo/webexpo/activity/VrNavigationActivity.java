/*
 * Shows one of two web pages in a WebView, chosen by the int extra "type". A value of 0, which is
 * also what an absent extra yields, gives the navigation page and title; any other value gives the
 * panorama page and title. initViews sets the title, configures the WebView, starts loading the
 * chosen URL and keeps followed links inside the WebView. The top bar's right button opens a popup
 * whose single item hands the same URL to Utility.viewWebUrl. initWebview is a separate static
 * helper that configures any given WebView and uses none of this activity's state.
 */
package cn.velravo.webexpo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.pattern.BaseActivity;
import android.pattern.util.LogUtil;
import android.pattern.util.Utility;
import android.pattern.widget.CommonPopupListWindow;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.velravo.webexpo.R;

import java.util.ArrayList;

public class VrNavigationActivity extends WebExpoActivity implements CommonPopupListWindow.OnPopupItemClickListener {

    @BindView(R.id.webView)
    WebView webView;

    /**
     * The two page addresses. The "type" extra selects between them both in initViews and in
     * onPopupItemClick, so both places must stay in step.
     */
    private String mVRUrl = "https://www.gy720.com/pano/view/3ly12zg4o1po?from=singlemessage&isappinstalled=0";
    private String mNavUrl = "http://expo-nav.example/daohang/P1.html";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_vr_navigation);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // getIntExtra returns the default 0 when the extra is missing, so an Intent without "type"
        // gets the navigation page.
        if (getIntent().getIntExtra("type", 0) == 0) {
            setTitle("云上看馆");
        }else {
            setTitle("VR全景导航");
        }

        showCustomToast("加载中，请稍候...");
        WebSettings webSettings = webView.getSettings();
        // Lets page scripts call window.open without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
//        设置Web视图
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Wide viewport together with overview mode lays the page out at its declared width and
        // then scales it down to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21. COMPATIBILITY_MODE blocks plain http
        // scripts inside an https page but still lets its http images and media load.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (getIntent().getIntExtra("type", 0) == 0) {
            webView.loadUrl(mNavUrl);
        } else {
            webView.loadUrl(mVRUrl);
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Shows the right-hand button whose clicks arrive in onRightClicked.
        mTopView.setRightBackground(R.drawable.open_more);
    }

    /**
     * Configures webView for general use. If chromeClient is true, it installs a plain
     * WebChromeClient and leaves the WebViewClient as it was. If false, it installs a
     * WebViewClient that keeps links in the view and shows a loading dialog while each page loads
     * when context is a BaseActivity. The cache flag only switches DOM storage.
     */
    public static void initWebview(final Context context, WebView webView, boolean chromeClient, boolean cache) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(cache);
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        // Renders page text at 80 percent of its default size.
        webSettings.setTextZoom(80);

        webView.requestFocus();
        webSettings.setLoadWithOverviewMode(true);

        // Both setters exist only from API 16. Together they stop scripts running from file URLs
        // reading other files or content from other origins.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }

        if (chromeClient) {
            webView.setWebChromeClient(new WebChromeClient());

        } else {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    LogUtil.d("Utility#initWebview onPageStarted");
                    // No dialog is shown for any other context, so onPageFinished checks the same
                    // condition before dismissing.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).showLoadingDialog("页面加载中, 请稍候...");
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    LogUtil.d("devlog onPageFinished called at:" + System.currentTimeMillis());
                    LogUtil.d("Utility#initWebview onPageFinished:" + url);
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).dismissLoadingDialog();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);

                }

            });
        }

        // 下载动作交给浏览器处理
        webView.setDownloadListener(new DownloadListener() {
            // Wraps the download URL in an ACTION_VIEW intent, so whichever app handles that URL
            // performs the download. If no app handles it, startActivity throws
            // ActivityNotFoundException.
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }
    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View v) {
        // The popup has exactly one entry, so onPopupItemClick can ignore position.
        ArrayList<String> list = new ArrayList<>();
        list.add("在浏览器中打开链接");

        CommonPopupListWindow mPopupWindow = new CommonPopupListWindow(this,
                v,
                ViewGroup.LayoutParams.MATCH_PARENT, // 宽度占满屏幕
                ViewGroup.LayoutParams.WRAP_CONTENT, // 高度自适应
                list,
                null,
                R.layout.layout_action_window_popup_list_item);

        mPopupWindow.setOnPopupItemClickListener(this);
        // The popup is anchored below the root container view, not below the clicked button v.
        mPopupWindow.showAsDropDown(findViewById(R.id.activity_root_container));
    }

    @Override
    public void onPopupItemClick(View popupView, int position) {
        // Uses the same "type" test as initViews, so the browser opens the page shown in this
        // activity.
        if (getIntent().getIntExtra("type", 0) == 0) {
            Utility.viewWebUrl(this, mNavUrl);
        } else {
            Utility.viewWebUrl(this, mVRUrl);
        }
    }
}

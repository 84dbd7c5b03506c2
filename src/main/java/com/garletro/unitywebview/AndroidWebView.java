/*
 * Shows one shared WebView over the activity's content area and reports each finished page's HTML
 * back to Unity. The view is placed either as a 1×1 view or inside margins derived from fractions
 * of the screen size. All view work is posted to the UI thread. openUrl sets the webView and
 * content fields, which close and goBack later use, so those two assume openUrl has already run.
 * After every page load, the client injects script that hands the document markup to the
 * HtmlViewer bridge, which passes it to the OnPageFinished method of Unity's WebViewController
 * object.
 */
package com.garletro.unitywebview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.unity3d.player.UnityPlayer;

public class AndroidWebView {

    private ViewGroup content;

    private WebView webView;

    public void openUrl(final Activity activity, final Context ctx, final String url, float xOffset,float yOffset, float width, float height, int visiblity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // getInstance returns the shared view already detached from any parent, so the
                    // addView calls below do not meet a view that already has one. If it fails,
                    // nothing is shown.
                    webView = STWebView.getInstance(ctx);
                } catch (Exception e){
                    Log.i("lucian", "get webview error: "+e);
                    return;
                }

                content = (ViewGroup) activity.findViewById(android.R.id.content);
                // A visibility below 1 gives a 1×1 pixel view: the page still loads and reports
                // its HTML but is almost invisible.
                if (visiblity < 1) {
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(1, 1);
                    webView.setLayoutParams(layoutParams);
                    content.addView(webView);
                }
                else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


                    // These are the full display metrics from system resources, not the size of
                    // the content view.
                    float sWidth = getScreenWidth(ctx);
                    float sHeight = getScreenHeight(ctx);
                    Log.d("KB:", "screenHeight" + sHeight);
                    Log.d("KB:", "screenWidth" + sWidth);
                    // Offsets and sizes are fractions of the screen. For example, on a 1080 px
                    // wide screen, xOffset 0.1 and width 0.8 give a left margin of 108 and a right
                    // margin of (1−0.1−0.8)×1080 = 108. The casts truncate toward zero.
                    int marginLeft = (int) (xOffset * sWidth);
                    int marginTop = (int) (yOffset * sHeight);
                    int marginRight = (int) ((1-xOffset - width) * sWidth);
                    int marginBottom = (int) ((1-yOffset - height) * sHeight);

                    Log.d("KB:", marginLeft + "," + marginTop + "," + marginRight + "," + marginBottom);
                    Log.d("KB:", xOffset + "," + yOffset + "," + width + "," + height);
                    params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
                    webView.setLayoutParams(params);
                    content.addView(webView);
                }
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                // The client is set before loadUrl, so the first page's finish event is also
                // caught.
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(url);
                // The name HtmlViewer must match the object called by the script injected in
                // onPageFinished.
                webView.addJavascriptInterface(new MyJavaScriptInterface(ctx), "HtmlViewer");
            }
        });
    }

    private int getScreenWidth(Context context){
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight(Context context){
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }


    /**
     * Hides, blanks, destroys and detaches the view, then calls STWebView.clear. That way the next
     * openUrl builds a fresh view instead of reusing the destroyed one. This requires openUrl to
     * have run first; otherwise webView and content are null.
     */
    public void close(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                webView.setVisibility(View.INVISIBLE);
                webView.loadUrl("");
                webView.destroy();
                content.removeView(webView);
                STWebView.clear();
            }
        });
    }

    public void goBack(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Navigates only when the history has an earlier entry; otherwise it does nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
    }

    private class MyJavaScriptInterface {

        private Context ctx;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        /**
         * The annotation is what makes this method callable from page script. The WebView calls it
         * on its own background thread, not the UI thread.
         */
        @JavascriptInterface
        public void showHTML(String html) {
            System.out.println("czz " + html);
            UnityPlayer.UnitySendMessage("WebViewController", "OnPageFinished", html);
        }

    }

    private class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the URL into this same view, then returns the base class's result.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Loading a javascript: URL runs the script in the current page. The script wraps the
            // root element's innerHTML in html tags and passes it to showHTML.
            view.loadUrl("javascript:HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
            Log.i("czz", "page finish");
        }
    }
}

/*
 * Binds the activity's webView field to the required WebView with id webView (capital V, unlike
 * the webview id in the introduction screen's binding) and sets it to null on unbind. The activity
 * is held as target only from construction until the first unbind.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EventMoreDetailActivity_ViewBinding implements Unbinder {
    private EventMoreDetailActivity target;

    @UiThread
    public EventMoreDetailActivity_ViewBinding(EventMoreDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EventMoreDetailActivity_ViewBinding(EventMoreDetailActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventMoreDetailActivity target = this.target;
        // A second unbind finds target null and throws, so the field is cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}

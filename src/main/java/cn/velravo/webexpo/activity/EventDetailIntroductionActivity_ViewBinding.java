/*
 * Looks up the required WebView with id webview, stores it in the activity's webview field, and
 * clears that field on unbind. The binding keeps the activity as its target only until unbind,
 * which may be called once.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EventDetailIntroductionActivity_ViewBinding implements Unbinder {
    private EventDetailIntroductionActivity target;

    @UiThread
    public EventDetailIntroductionActivity_ViewBinding(EventDetailIntroductionActivity target) {
        // The decor view is the window's root, so the lookup covers all content the activity has
        // already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EventDetailIntroductionActivity_ViewBinding(EventDetailIntroductionActivity target, View source) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventDetailIntroductionActivity target = this.target;
        // Clearing target first makes a second unbind fail here, so the fields are never touched
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
    }
}

/*
 * Binds the activity's two Switch fields to the required views switch_audience_mode and
 * switch_exhibitor_mode, and nulls both on unbind. The activity is held as target until the one
 * allowed unbind.
 */
package cn.velravo.webexpo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class EventSettingsActivity_ViewBinding implements Unbinder {
    private EventSettingsActivity target;

    @UiThread
    public EventSettingsActivity_ViewBinding(EventSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EventSettingsActivity_ViewBinding(EventSettingsActivity target, View source) {
        this.target = target;

        // Each lookup throws if its view is missing or is not a Switch, so the layout must contain
        // both ids before binding.
        target.switchAudience = Utils.findRequiredViewAsType(source, R.id.switch_audience_mode, "field 'switchAudience'", Switch.class);
        target.switchExhibitor = Utils.findRequiredViewAsType(source, R.id.switch_exhibitor_mode, "field 'switchExhibitor'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EventSettingsActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchAudience = null;
        target.switchExhibitor = null;
    }
}

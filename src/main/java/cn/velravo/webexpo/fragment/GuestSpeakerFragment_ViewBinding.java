/*
 * Fills and clears the three view fields of a GuestSpeakerFragment. The constructor looks up each
 * id in the source view and requires it to exist with the expected widget type. unbind nulls all
 * three fields and the target.
 */
package cn.velravo.webexpo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class GuestSpeakerFragment_ViewBinding implements Unbinder {
    private GuestSpeakerFragment target;

    public GuestSpeakerFragment_ViewBinding(GuestSpeakerFragment target, View source) {
        this.target = target;

        target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
        target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.tv_contact_us, "field 'tvContactUs'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GuestSpeakerFragment target = this.target;
        // Nulling target before the fields makes the binding single-use: a second unbind finds
        // target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWelcome = null;
        target.tvContactUs = null;
        target.rootView = null;
    }
}

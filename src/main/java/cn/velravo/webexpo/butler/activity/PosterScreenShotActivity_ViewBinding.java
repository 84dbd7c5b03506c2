/*
 * Binds the poster ImageView of PosterScreenShotActivity to its ivPoster field and clears that
 * field on unbind.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class PosterScreenShotActivity_ViewBinding implements Unbinder {
    private PosterScreenShotActivity target;

    public PosterScreenShotActivity_ViewBinding(PosterScreenShotActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PosterScreenShotActivity_ViewBinding(PosterScreenShotActivity target, View source) {
        this.target = target;

        // Throws if iv_poster is missing from the layout or is not an ImageView.
        target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivPoster'", ImageView.class);
    }

    @Override
    public void unbind() {
        PosterScreenShotActivity target = this.target;
        // Calling unbind a second time throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPoster = null;
    }
}

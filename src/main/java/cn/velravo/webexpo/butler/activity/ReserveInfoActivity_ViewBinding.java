/*
 * Binds the six @BindView fields of ReserveInfoActivity to views looked up by id, and clears them
 * on unbind. Construction requires every id to exist with its declared type, and unbind may run
 * only once.
 */
package cn.velravo.webexpo.butler.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class ReserveInfoActivity_ViewBinding implements Unbinder {
    private ReserveInfoActivity target;

    public ReserveInfoActivity_ViewBinding(ReserveInfoActivity target) {
        // Searches the window's decor view, so the content layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    public ReserveInfoActivity_ViewBinding(ReserveInfoActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is of another class; the quoted name identifies
        // the field in that error.
        target.ivAttendeeAvatar = Utils.findRequiredViewAsType(source, R.id.iv_attendee_avatar, "field 'ivAttendeeAvatar'", ImageView.class);
        target.tvAttendeeName = Utils.findRequiredViewAsType(source, R.id.tv_attendee_name, "field 'tvAttendeeName'", TextView.class);
        target.tvAttendeeCompany = Utils.findRequiredViewAsType(source, R.id.tv_attendee_company, "field 'tvAttendeeCompany'", TextView.class);
        target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
        target.tvAttendeeSubject = Utils.findRequiredViewAsType(source, R.id.tv_attendee_subject, "field 'tvAttendeeSubject'", TextView.class);
        target.tvAttendeeMemo = Utils.findRequiredViewAsType(source, R.id.tv_attendee_memo, "field 'tvAttendeeMemo'", TextView.class);
    }

    @Override
    public void unbind() {
        ReserveInfoActivity target = this.target;
        // A repeated unbind throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAttendeeAvatar = null;
        target.tvAttendeeName = null;
        target.tvAttendeeCompany = null;
        target.tvMobile = null;
        target.tvAttendeeSubject = null;
        target.tvAttendeeMemo = null;
    }
}

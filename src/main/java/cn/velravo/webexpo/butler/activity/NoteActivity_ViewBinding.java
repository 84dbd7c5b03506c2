/*
 * Connects NoteActivity's six bound view fields to views found by id. The one-argument constructor
 * searches the window's decor view, so it must run after the layout is added.
 * findRequiredViewAsType fails when an id is missing or the view has a different type. unbind
 * nulls every field and can be called once only.
 */
package cn.velravo.webexpo.butler.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velravo.webexpo.R;

public class NoteActivity_ViewBinding implements Unbinder {
    private NoteActivity target;

    public NoteActivity_ViewBinding(NoteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoteActivity_ViewBinding(NoteActivity target, View source) {
        this.target = target;

        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
        target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
        target.llWordBtn = Utils.findRequiredViewAsType(source, R.id.ll_word_btn, "field 'llWordBtn'", LinearLayout.class);
        target.llBottomList = Utils.findRequiredViewAsType(source, R.id.ll_bottom_list, "field 'llBottomList'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NoteActivity target = this.target;
        // target is nulled by the first unbind, so a repeated call fails here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.ivCamera = null;
        target.rvPhoto = null;
        target.llBottomLayout = null;
        target.llWordBtn = null;
        target.llBottomList = null;
    }
}

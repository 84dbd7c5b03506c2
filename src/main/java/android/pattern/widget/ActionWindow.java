package android.pattern.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A full-width window holding a content view, popped up from the bottom or dropped down below a view. */
public class ActionWindow {

    protected View mAnchor;
    protected View mContentView;
    protected PopupWindow mPopWindow;

    public ActionWindow(View anchor, int layoutRes) {
        this(anchor, LayoutInflater.from(anchor.getContext()).inflate(layoutRes, null));
    }

    public ActionWindow(View anchor, View contentView) {
        mAnchor = anchor;
        mContentView = contentView;
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Shows the window at the bottom of the anchor's window. */
    public void popup() {
        mPopWindow.showAtLocation(mAnchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /** Shows the window just below the view, moved down by yOffset pixels. */
    public void dropDown(View anchor, int yOffset) {
        mPopWindow.showAsDropDown(anchor, 0, yOffset);
    }

    public void dismiss() {
        mPopWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopWindow.isShowing();
    }

    public void setAnimationStyle(int animationStyle) {
        mPopWindow.setAnimationStyle(animationStyle);
    }

    public void setWindowHeight(int height) {
        mPopWindow.setHeight(height);
    }

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }
}

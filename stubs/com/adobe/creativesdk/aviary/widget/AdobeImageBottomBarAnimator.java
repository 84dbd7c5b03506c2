// Stand-in for the image-editor SDK's bottom bar (not in the tree): its first child is the tool
// list, its second the open tool's options. Opening and closing switch between them at once,
// telling the listener of the start and the end.
package com.adobe.creativesdk.aviary.widget;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AdobeImageBottomBarAnimator extends LinearLayout {

    public interface OnViewChangingStatusListener {
        void onOpenStart();

        void onOpenEnd();

        void onCloseStart();

        void onCloseEnd();
    }

    private OnViewChangingStatusListener mListener;

    public AdobeImageBottomBarAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnViewChangingStatusListener(OnViewChangingStatusListener listener) {
        mListener = listener;
    }

    public void open(Point center, boolean animate) {
        OnViewChangingStatusListener listener = mListener;
        if (null != listener) listener.onOpenStart();
        getChildAt(0).setVisibility(View.GONE);
        getChildAt(1).setVisibility(View.VISIBLE);
        if (null != listener) listener.onOpenEnd();
    }

    public void close() {
        OnViewChangingStatusListener listener = mListener;
        if (null != listener) listener.onCloseStart();
        getChildAt(1).setVisibility(View.GONE);
        getChildAt(0).setVisibility(View.VISIBLE);
        if (null != listener) listener.onCloseEnd();
    }
}

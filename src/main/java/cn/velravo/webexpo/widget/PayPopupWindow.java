/*
 * Shows a bottom sheet that asks the user to choose between two payment options and reports the
 * choice through an IPaySelectCallback. Each popUpFromBottom call inflates a new layout, wires its
 * buttons, and builds and shows a new PopupWindow stored in mBottomPopWindow. The click listeners
 * read that field when they fire, so it only needs to be set before the window is shown.
 */
package cn.velravo.webexpo.widget;

import android.graphics.drawable.BitmapDrawable;
import android.pattern.BaseActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.UpgradeLevelActivity;

public class PayPopupWindow {
    /**
     * Anchor view passed to showAtLocation.
     */
    private View mRootView;
    /**
     * Window from the most recent popUpFromBottom call, which every listener dismisses.
     */
    private PopupWindow mBottomPopWindow;
    private RelativeLayout mLayoutCancel;

    public PayPopupWindow() {
    }

    /**
     * Nothing is returned. The choice reaches the caller only through callback, which must be
     * non-null.
     */
    public void popUpFromBottom(BaseActivity activity, View rootView, String title, final UpgradeLevelActivity.IPaySelectCallback callback) {
        mRootView = rootView;

        View view = activity.getLayoutInflater().inflate(R.layout
                .pop_layout_pay, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView button1 = (TextView) view.findViewById(R.id.tv_ali_pay);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the window is dismissed here, but after it in the other
                // option's listener.
                callback.onAliPaySelected();
                mBottomPopWindow.dismiss();
            }
        });

        TextView button2 = (TextView) view.findViewById(R.id
                .tv_wx_pay);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomPopWindow.dismiss();
                callback.onWechatPaySelected();
            }
        });

        mLayoutCancel = (RelativeLayout) view.findViewById(R.id
                .layout_cancel);
        mLayoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomPopWindow.dismiss();
            }
        });

        // The size given here is replaced by the setWidth and setHeight calls below.
        mBottomPopWindow = new PopupWindow(view, BaseActivity.mScreenWidth, 600);
        mBottomPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE events are consumed after dismissing. Returning false for all
                // other events lets taps reach the sheet's own buttons.
                if (event.getAction()==MotionEvent.ACTION_OUTSIDE) {
                    // 退出
                    mBottomPopWindow.dismiss();
                    return true;
                }

                return false;
            }
        });
        mBottomPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mBottomPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomPopWindow.setTouchable(true);
        mBottomPopWindow.setFocusable(true);
        mBottomPopWindow.setOutsideTouchable(true);
        // Gives the window a background, which PopupWindow needs on older platforms to react to
        // outside touches.
        mBottomPopWindow
                .setBackgroundDrawable(new BitmapDrawable());
        mBottomPopWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        // Anchored to the bottom edge of the anchor's window with no offset.
        mBottomPopWindow.showAtLocation(mRootView,
                Gravity.BOTTOM, 0, 0);
    }
}

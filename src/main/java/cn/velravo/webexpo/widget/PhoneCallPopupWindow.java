/*
 * Builds a bottom sheet of contact actions from a string-array resource: two phone numbers that
 * open the dialer and an email action. The constructor reads the resource once into fields. Each
 * popUpFromBottom call then inflates a new layout, binds those fields to its rows, and shows a new
 * PopupWindow. Any action or the cancel row closes the sheet.
 */
package cn.velravo.webexpo.widget;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.pattern.BaseActivity;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velravo.webexpo.R;

import network.user.model.Profile;

public class PhoneCallPopupWindow {
    private BaseActivity mActivity;
    private View mRootView;
    private PopupWindow mBottomPopWindow;
    private RelativeLayout mLayoutCancel;

    private String mTitle;
    private String mMobile1;
    private String mMobile2;
    private String mMailAccount;
    private String mMailTitle;

    /**
     * resId must name a string array with at least five entries, in this order: title, first
     * number, second number, mail account, mail title. A shorter array throws
     * ArrayIndexOutOfBoundsException here.
     */
    public PhoneCallPopupWindow(BaseActivity activity, int resId) {
        mActivity = activity;
        String[] infos = mActivity.getResources().getStringArray(resId);
        mTitle = infos[0];
        mMobile1 = infos[1];
        mMobile2 = infos[2];
        mMailAccount = infos[3];
        mMailTitle = infos[4];
    }


    /**
     * Shows a new sheet on each call and replaces mBottomPopWindow. The listeners read that field
     * when clicked, so they dismiss the most recently shown window.
     */
    public void popUpFromBottom(View rootView, Profile profile) {
        mRootView = rootView;

        View view = mActivity.getLayoutInflater().inflate(R.layout
                .pop_phone_call_layout_call, null);

        TextView tvTitle = (TextView) view.findViewById(R.id
                .tv_title);
        tvTitle.setText(mTitle);

        TextView button1 = (TextView) view.findViewById(R.id
                .tv_mobile1);
        button1.setText(mMobile1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in. It does not place the
                // call.
                Intent intent = new Intent(Intent
                        .ACTION_DIAL, Uri
                        .parse
                                ("tel:" + mMobile1));
                mActivity.startActivity(intent);
                mBottomPopWindow.dismiss();
            }
        });

        TextView button2 = (TextView) view.findViewById(R.id
                .tv_mobile2);
        button2.setText(mMobile2);
        button2
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent
                                .ACTION_DIAL, Uri
                                .parse
                                        ("tel:" + mMobile2));
                        mActivity.startActivity(intent);
                        mBottomPopWindow.dismiss();
                    }
                });

        // Identical numbers get a single row. For example, with both entries "A", the second row
        // and its divider are hidden. TextUtils.equals also treats two null entries as equal.
        if (TextUtils.equals(mMobile1, mMobile2)) {
            button2.setVisibility(View.GONE);
            view.findViewById(R.id.iv_mobile2_divider)
                    .setVisibility(View.GONE);
        }

        TextView button3 = (TextView) view.findViewById(R.id
                .tv_send_email);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the configured account and title, with an empty string as the last
                // argument.
                Utility.sendEmail(mActivity, mMailAccount,
                        mMailTitle, "");
                mBottomPopWindow.dismiss();
            }
        });

        mLayoutCancel = (RelativeLayout) view.findViewById(R.id
                .layout_cancel);
        mLayoutCancel
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomPopWindow.dismiss();
                    }
                });

        // The size given here is replaced by the MATCH_PARENT and WRAP_CONTENT values set below.
        mBottomPopWindow = new PopupWindow(view, BaseActivity
                .mScreenWidth, 600);
        mBottomPopWindow.setTouchInterceptor(new View
                .OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touches outside the sheet are consumed, and they dismiss it. Returning
                // false passes every other event on to the rows.
                if (event.getAction() == MotionEvent
                        .ACTION_OUTSIDE) {
                    mBottomPopWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mBottomPopWindow.setWidth(ViewGroup.LayoutParams
                .MATCH_PARENT);
        mBottomPopWindow.setHeight(ViewGroup.LayoutParams
                .WRAP_CONTENT);
        mBottomPopWindow.setTouchable(true);
        mBottomPopWindow.setFocusable(true);
        mBottomPopWindow.setOutsideTouchable(true);
        // A background is needed for PopupWindow to handle outside touches on older platforms.
        mBottomPopWindow
                .setBackgroundDrawable(new BitmapDrawable());
        // Same grow-from-bottom animation and bottom anchoring as the payment sheet.
        mBottomPopWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        mBottomPopWindow.showAtLocation(mRootView,
                Gravity.BOTTOM, 0, 0);
    }

}

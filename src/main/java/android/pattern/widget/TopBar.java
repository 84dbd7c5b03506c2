package android.pattern.widget;

import android.pattern.BaseActivity;
import android.pattern.R;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * The title bar of a BaseActivity (its Toolbar @id/toolbar): back on the left, the title or a tab
 * strip in the middle, and up to three buttons on the right (@id/tv_right_0, 1, 2) that are shown
 * once given a text or a picture. Back calls the activity's onLeftClicked, a right button its
 * onRightClicked.
 */
public class TopBar {
    public Toolbar mToolbar;
    public TextView mTitleView;
    /** The first right button, @id/tv_right_0. */
    public TextView mRightView;
    public View mNavigationLayout;
    public TabLayout mTabLayout;
    public View mRightLayout;
    private final TextView mRightView1;
    private final TextView mRightView2;
    private final BaseActivity mActivity;
    private TabLayout.OnTabSelectedListener mTabListener;

    public TopBar(final BaseActivity activity, View root) {
        mActivity = activity;
        mToolbar = (Toolbar) root.findViewById(R.id.toolbar);
        mTitleView = (TextView) root.findViewById(R.id.tv_topbar_title);
        mNavigationLayout = root.findViewById(R.id.ll_navigation);
        mTabLayout = (TabLayout) root.findViewById(R.id.tl_top_bar);
        mRightLayout = root.findViewById(R.id.ll_right);
        mRightView = (TextView) root.findViewById(R.id.tv_right_0);
        mRightView1 = (TextView) root.findViewById(R.id.tv_right_1);
        mRightView2 = (TextView) root.findViewById(R.id.tv_right_2);

        mNavigationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onLeftClicked(v);
            }
        });
        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onRightClicked(v);
            }
        };
        mRightView.setOnClickListener(rightListener);
        mRightView1.setOnClickListener(rightListener);
        mRightView2.setOnClickListener(rightListener);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public TextView getRightView() {
        return mRightView;
    }

    public void setRightText(String text) {
        mRightView.setText(text);
        show(mRightView);
    }

    public void setRightTextColor(int colorRes) {
        mRightView.setTextColor(ContextCompat.getColor(mActivity, colorRes));
    }

    public void setRightBackground(int drawableRes) {
        mRightView.setBackgroundResource(drawableRes);
        show(mRightView);
    }

    public void setRightBackground1(int drawableRes) {
        mRightView1.setBackgroundResource(drawableRes);
        show(mRightView1);
    }

    public void setRightBackground2(int drawableRes) {
        mRightView2.setBackgroundResource(drawableRes);
        show(mRightView2);
    }

    public void setRightCompoundDrawables(int left, int top, int right, int bottom) {
        mRightView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        show(mRightView);
    }

    /** Shows (true) or hides (false) the right buttons. */
    public void setRightEnabled(boolean enabled) {
        mRightLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
        mRightLayout.setEnabled(enabled);
    }

    /** Shows (true) or hides (false) the back button. */
    public void setLeftEnabled(boolean enabled) {
        mNavigationLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void hideActionBar() {
        mToolbar.setVisibility(View.GONE);
    }

    /** Shows the tab strip in place of the title (true), or the title again (false). */
    public void showTabLayout(boolean show) {
        mTabLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mTitleView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /** Puts tabs with these titles in place of the title; the listener hears their selection. */
    public void setTabLayout(String[] titles, TabLayout.OnTabSelectedListener listener) {
        if (mTabListener != null) {
            mTabLayout.removeOnTabSelectedListener(mTabListener);
        }
        mTabListener = listener;
        mTabLayout.removeAllTabs();
        for (String title : titles) {
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }
        mTabLayout.addOnTabSelectedListener(listener);
        showTabLayout(true);
    }

    public void setSegmentedTab(String[] titles, TabLayout.OnTabSelectedListener listener) {
        setTabLayout(titles, listener);
    }

    private void show(View view) {
        view.setVisibility(View.VISIBLE);
        mRightLayout.setVisibility(View.VISIBLE);
    }
}

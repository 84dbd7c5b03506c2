/*
 * A toolbar that flips a ViewSwitcher between two panels, showing child 0 when closed and child 1
 * when open, and shows its title through a TextSwitcher. Taps on the done and apply buttons become
 * marker events posted on the shared event bus. Open/closed state lives in a small ViewState, so
 * open() and close() act only when the state actually changes. The child views are found in
 * onFinishInflate, so the title, panel and button methods need inflation to have finished first.
 */
package com.adobe.creativesdk.aviary.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.adobe.android.ui.utils.UIUtils;
import com.adobe.creativesdk.aviary.utils.EventBusUtils;
import com.aviary.android.feather.sdk.R;

public class AdobeImageToolBar extends Toolbar implements ViewSwitcher.ViewFactory, View.OnClickListener {

    public AdobeImageToolBar(final Context context) {
        this(context, null);
    }

    public AdobeImageToolBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdobeImageToolBar(
            final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private ViewSwitcher mToolbarSwitcher;
    private Button mDoneButton;
    private ImageButton mApplyButton;
    private ProgressBar mProgressBar;
    private TextSwitcher mTextSwitcher;

    /**
     * Starts as Close; open() and close() test it and skip repeated calls, so calling open() twice
     * switches the panel only once.
     */
    ViewState mStatus;

    private void init(final Context context) {
        mStatus = new ViewState();
        mStatus.current = ViewState.Status.Close;
        mStatus.previous = ViewState.Status.Close;
    }

    /**
     * Every child view field stays null until this runs.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mToolbarSwitcher = (ViewSwitcher) findViewById(R.id.com_adobe_image_toolbar_switcher);
        mDoneButton = (Button) findViewById(R.id.AviaryAppCompatButtonDone);
        mApplyButton = (ImageButton) findViewById(R.id.AviaryAppCompatButtonApply);
        mTextSwitcher = (TextSwitcher) findViewById(R.id.com_adobe_image_toolbar_text_switcher);
        mProgressBar = (ProgressBar) findViewById(R.id.com_adobe_image_toolbar_progress);

        // Setting the factory makes the TextSwitcher build its title views through makeView, which
        // setText needs before it can show any title.
        mTextSwitcher.setFactory(this);

        mDoneButton.setOnClickListener(this);
        mApplyButton.setOnClickListener(this);
    }

    @Override
    public void setTitle(final CharSequence title) {
        setTitle(title, true);
    }

    /**
     * With animate false, the switcher's animations are set aside, the text is set, and the same
     * animations are put back. The change is instant but later titles still animate.
     */
    public void setTitle(final CharSequence title, final boolean animate) {
        if(!animate) {
            Animation in = mTextSwitcher.getInAnimation();
            Animation out = mTextSwitcher.getOutAnimation();
            mTextSwitcher.setInAnimation(null);
            mTextSwitcher.setOutAnimation(null);
            mTextSwitcher.setText(title);
            mTextSwitcher.setInAnimation(in);
            mTextSwitcher.setOutAnimation(out);
        } else {
            mTextSwitcher.setText(title);
        }
    }

    @Override
    public void setTitle(final int resId) {
        setTitle(resId, true);
    }

    public void setTitle(final int resId, final boolean animate) {
        setTitle(getContext().getResources().getString(resId), animate);
    }

    /**
     * Example: while closed, open(false) sets current to Open and previous to Close, shows child 1
     * with no animation, then restores both animations for later switches.
     */
    public void open(final boolean animate) {
        if(!opened()) {
            mStatus.setCurrent(ViewState.Status.Open);

            Animation in = mToolbarSwitcher.getInAnimation();
            Animation out = mToolbarSwitcher.getOutAnimation();

            if(!animate) {
                mToolbarSwitcher.setInAnimation(null);
                mToolbarSwitcher.setOutAnimation(null);
            }

            mToolbarSwitcher.setDisplayedChild(1);

            if(!animate) {
                // restore the previous animations
                mToolbarSwitcher.setInAnimation(in);
                mToolbarSwitcher.setOutAnimation(out);
            }
        }
    }

    /**
     * Unlike open(), there is no way to skip the animation; the switcher's current in and out
     * animations always play.
     */
    public void close()
    {
        if(!closed()) {
            mStatus.setCurrent(ViewState.Status.Close);
            mToolbarSwitcher.setDisplayedChild(0);
        }
    }

    public boolean closed() {
        return mStatus.current == ViewState.Status.Close;
    }

    public boolean opened() {
        return mStatus.current == ViewState.Status.Open;
    }

    public void setApplyEnabled(boolean value) {
        mApplyButton.setEnabled(value);
    }

    public void setApplyVisible(boolean visible) {
        // INVISIBLE hides the button but keeps its space, so the rest of the toolbar does not
        // shift.
        mApplyButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setDoneEnabled(boolean value) {
        mDoneButton.setEnabled(value);
    }

    public boolean getApplyProgressVisible() {
        return mProgressBar.getVisibility() == VISIBLE;
    }

    public void setApplyProgressVisible( boolean value) {
        // INVISIBLE keeps the bar's layout space, matching getApplyProgressVisible, which only
        // reports VISIBLE as shown.
        mProgressBar.setVisibility(value ? VISIBLE : INVISIBLE);
    }

    /**
     * Passes the flag only to the two buttons; the toolbar's own clickable state is left as it
     * was.
     */
    @Override
    public void setClickable(boolean value) {
        mDoneButton.setClickable(value);
        mApplyButton.setClickable(value);
    }

    public void setTint (int color) {
        UIUtils.setIndeterminateProgressBarTint(mProgressBar, color);
    }

    /**
     * Called by the TextSwitcher for each title view. The view is inflated with no parent, so the
     * switcher adds it itself.
     */
    @Override
    public View makeView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.com_adobe_image_toolbar_title_textview, null);
    }

    static class ViewState {
        enum Status {
            Open,
            Close
        }

        Status previous;
        Status current;

        ViewState() {}

        /**
         * Shifts the old current into previous. Example: Close then setCurrent(Open) gives
         * previous Close and current Open.
         */
        void setCurrent( Status value ) {
            previous = current;
            current = value;
        }
    }

    /**
     * Views with any other id are ignored, so only these two buttons post events.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();

        if (id == R.id.AviaryAppCompatButtonDone) {
         EventBusUtils.getInstance().post(new ToolBarDoneEvent());
        } else if (id == R.id.AviaryAppCompatButtonApply) {
          EventBusUtils.getInstance().post(new ToolBarApplyEvent());
        }
    }

    /**
     * Carries no data; subscribers tell done from apply by the event's type alone.
     */
    public static class ToolBarDoneEvent {

    };

    public static class ToolBarApplyEvent {

    };
}

/*
 * Base activity that sets the layout's toolbar as the support action bar whenever content changes
 * and drives an analytics tracker through the lifecycle. The tracker is fetched lazily, then
 * opened and uploaded on each resume and closed and uploaded on each pause. The first resume also
 * calls the onTrackerCreated hook.
 */
package com.adobe.creativesdk.aviary;

import android.support.v7.widget.Toolbar;

import com.adobe.creativesdk.aviary.internal.tracking.AdobeImageAnalyticsTracker;
import com.adobe.creativesdk.aviary.internal.utils.ApiHelper;
import com.aviary.android.feather.sdk.R;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Base activity with a toolbar and an analytics tracker
 */
public class ToolBarActivity extends RxAppCompatActivity {

    private Toolbar mToolbar;
    private AdobeImageAnalyticsTracker mTracker;
    private boolean mTrackerOpened;
    private boolean mDestroyed;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Expects a view with id toolbar in the content; findViewById yields null otherwise.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean isDestroyed() {
        // Below API 17 the platform method is unavailable, so the flag set in onDestroy answers
        // instead.
        if (ApiHelper.AT_LEAST_17) {
            return super.isDestroyed();
        } else {
            return mDestroyed;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getTracker().open();
        getTracker().upload();

        // The flag stays set, so the hook runs on the first resume only.
        if (!mTrackerOpened) {
            mTrackerOpened = true;
            onTrackerCreated();
        }

    }

    public boolean isTrackerOpened() {
        return mTrackerOpened;
    }

    public void onTrackerCreated() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        getTracker().close();
        getTracker().upload();
    }

    public AdobeImageAnalyticsTracker getTracker() {
        if (null == mTracker) {
            mTracker = AdobeImageAnalyticsTracker.getInstance(this);
        }
        return mTracker;
    }
}

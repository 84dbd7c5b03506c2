/*
 * Shows a title bar with only the logo and two tabs, activities and guests, each backed by a
 * fragment chosen by the app flavor.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.AttendeeFragment;
import cn.velravo.webexpo.fragment.EventFragment;
import cn.velravo.webexpo.fragment.GuestSpeakerFragment;
import cn.velravo.webexpo.util.Utils;

import flavor.constants.Constants;

import flavors.FlavorConstants;

public class ConferenceActivity extends WebExpoActivity {

    private Fragment[] mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_conference);

    }

    @Override
    protected void initViews() {
        super.initViews();

        // The logo is set as the title's right drawable, and the title text is then emptied.
        mTopView.mTitleView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.logo,0);
        setTitle("");

        mFragments = new Fragment[] {
                new EventFragment(),
                new GuestSpeakerFragment(),
        };
        // The REFRIGERATION flavor replaces the default events fragment with newInstance(1).
        if(Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.REFRIGERATION)
            mFragments[0] = EventFragment.newInstance(1);
        // The CHINAMED and REFRIGERATION flavors swap the guest tab for an attendee list of the
        // current MainTabActivity.sEvent.
        if(Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHINAMED
                || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.REFRIGERATION )
            mFragments[1] = AttendeeFragment.newInstance(MainTabActivity.sEvent.id, 0, 10);


        // Labels and fragments are paired by index, so both arrays must keep the same order.
        Utils.updateActionBarTabUI(this, new String[] { "活动", "嘉宾" }, mFragments );
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}

/*
 * Hosts the meeting information fragment for one event and links to that event's settings.
 * initViews parses the "event" extra into mEvent. It then adds an EventMeetingInfoFragment built
 * from the same raw JSON, unless the container already holds a fragment. The top-bar right button
 * serialises mEvent again and opens EventSettingsActivity with it.
 */
package cn.velravo.webexpo.butler.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.EventSettingsActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.fragment.EventMeetingInfoFragment;
import cn.velravo.webexpo.model.AppExtData;
import cn.velravo.webexpo.model.EventItem;

import com.google.gson.Gson;

/**
 * 会议信息界面
 *
 */

public class EventMeetingInfoActivity extends WebExpoActivity {

    private EventItem mEvent;
    private AppExtData mAppExtData = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("会议信息");
        mTopView.setRightBackground(R.drawable.ic_shezhi);

        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();

        mEvent = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);

        // After recreation the fragment manager restores the existing fragment, so adding another
        // one would stack two; the early return skips the add.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        // The fragment gets the original JSON string, not the parsed mEvent.
        fragTransaction.add(R.id.fragment_container, EventMeetingInfoFragment.newInstance(getIntent().getStringExtra("event")));
        // commitAllowingStateLoss lets the add go ahead even after state has been saved, at the
        // cost that this add can be lost on restore.
        fragTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onRightClicked(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("event", new Gson().toJson(mEvent));
        startActivity(EventSettingsActivity.class, bundle);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }
}

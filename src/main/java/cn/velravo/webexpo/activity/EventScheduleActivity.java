/*
 * Hosts a schedule fragment for one event, titled from the "title" extra or a default, and adds
 * the fragment only when the container is empty.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.EventScheduleFragment;

/**
 * 活动日程
 */

public class EventScheduleActivity extends WebExpoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initViews() {
        super.initViews();
        super.initViews();
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("会议日程");
        }

        // A missing "event_id" extra reaches the fragment as -1.
        long eventid_long = getIntent().getLongExtra("event_id", -1);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the container may already hold a restored fragment; returning here
        // keeps a second copy from being stacked on top of it.
        if (fragmentManager.findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, EventScheduleFragment.newInstance(eventid_long));
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, though the add is then not kept on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }
}

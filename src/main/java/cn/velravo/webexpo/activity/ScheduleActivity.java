/*
 * Hosts a schedule fragment and passes it the launching intent's "event_id" and "is_selecting"
 * extras. The screen title comes from the intent's "title" extra and falls back to a fixed label
 * when that extra is empty.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.fragment.ScheduleFragment;

public class ScheduleActivity extends WebExpoActivity {

    public static final int REQUEST_CODE_SELECT_SCHEDULE = 500; // 选择日程

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initViews() {
        super.initViews();

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("日程");
        }

        // A missing "event_id" reaches the fragment as -1, and a missing "is_selecting" reaches it
        // as false.
        long eventId = getIntent().getLongExtra("event_id", -1);
        boolean isSelecting = getIntent().getBooleanExtra("is_selecting", false);
        Bundle args = new Bundle();
        args.putLong("event_id", eventId);
        args.putBoolean("is_selecting", isSelecting);
        FragmentManager fragMgr = getSupportFragmentManager();
        // After recreation, the fragment manager restores the earlier fragment into the container,
        // so adding one here would stack a second copy.
        if (fragMgr.findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction ft = fragMgr.beginTransaction();
        ft.add(R.id.fragment_container, ScheduleFragment.newInstance(args));
        // The state-loss variant avoids an exception when the commit comes after state was saved,
        // at the cost of possibly losing this add.
        ft.commitAllowingStateLoss();
    }
}

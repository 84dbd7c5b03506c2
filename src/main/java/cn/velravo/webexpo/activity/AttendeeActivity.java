/*
 * Hosts an attendee list fragment for one event and, in one app style, a popup menu of actions on
 * it. initViews picks the title, resolves the event id from the intent or MainTabActivity's
 * current event, and puts AttendeeNewFragment for type 10 or AttendeeFragment otherwise into the
 * container, passing event id, scope, type and alphabet flag. The popup adds an attendee, shares
 * the event's guest listing link or opens reservation orders, and a successful add re-runs
 * initViews so the list is rebuilt.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.widget.CommonPopupListWindow;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.PersonActivity;
import cn.velravo.webexpo.butler.activity.ReserveOrderActivity;
import cn.velravo.webexpo.fragment.AttendeeFragment;
import cn.velravo.webexpo.fragment.AttendeeNewFragment;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

/**
 * 参会人员
 */
public class AttendeeActivity extends WebExpoActivity implements CommonPopupListWindow.OnPopupItemClickListener {
    /**
     * Request code for the add screen; its OK result triggers the rebuild in onActivityResult.
     */
    public static final int REQUEST_CODE_ADD_ATTENDEE = 100;
    /**
     * Chooses which list fragment is shown and is passed to the add screen as typeAttendee.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_fragment_container);
    }

    @Override
    protected void initViews() {
        super.initViews();
        String title = getIntent().getStringExtra("title");
        // Without a type extra mType becomes 20, so AttendeeFragment is used, while the bundle
        // below gets type 10 from its own default.
        mType = getIntent().getIntExtra("type", 20);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle("演讲嘉宾");
        }

        // Same fallback as getEventId: a missing extra gives -1, which is replaced by the current
        // event's id when there is one.
        long eventId = getIntent().getLongExtra("event_id", -1);
        if (eventId == -1 && MainTabActivity.sEvent != null) {
            eventId = MainTabActivity.sEvent.id;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Bundle data = new Bundle();
        data.putLong("event_id", eventId);
        data.putInt("scope", getIntent().getIntExtra("scope", 0));
        data.putInt("type", getIntent().getIntExtra("type", 10));
        data.putBoolean("show_alphabet", getIntent().getBooleanExtra("show_alphabet", false));
        if (mType == 10) {
            transaction.replace(R.id.fragment_container, AttendeeNewFragment.newInstance(data));
        } else {
            transaction.replace(R.id.fragment_container, AttendeeFragment.newInstance(data));
        }
        // Lets the replace go through even if the activity's state has already been saved, at the
        // cost of the change being lost if that state is restored.
        transaction.commitAllowingStateLoss();
        // Only the BUTLER style shows the more icon on the top bar's right side.
        if (Constants.APP_STYLE_2 == FlavorConstants.APP_STYLE.BUTLER) {
            mTopView.setRightBackground(R.drawable.open_more);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onRightClicked(View v) {
        // The item order fixes the positions handled in onPopupItemClick: 0 add, 1 share link, 2
        // reservation orders.
        ArrayList<String> data = new ArrayList<>();
        data.add("添加");
        data.add("分享链接");
        data.add("预约订单");
        CommonPopupListWindow popupListWindow = new CommonPopupListWindow(this,
                findViewById(R.id.activity_root_container),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                data, null, R.layout.layout_action_window_popup_list_item);
        popupListWindow.setOnPopupItemClickListener(this);
        // Shown at full width along the bottom of the root container.
        popupListWindow.showAtLocation((View) findViewById(R.id.activity_root_container),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onPopupItemClick(View item, int position) {
        Bundle args = new Bundle();
        switch (position) {
            case 0:
                args.putString("title", "添加嘉宾");
                // The person screen is opened in search mode with is_adding set and the current
                // list type.
                args.putString("type", "type_search");
                args.putInt("typeAttendee", mType);
                // Uses the event id passed in, falling back to the current event.
                args.putLong("event_id", getEventId());
                args.putBoolean("is_adding", true);
                startActivityForResult(PersonActivity.class, args, REQUEST_CODE_ADD_ATTENDEE);
                break;
            case 1:
                // 分享
                if (MainTabActivity.sEvent != null && MainTabActivity.sEvent.shareurl != null) {
                    ShareUtils.showShare(this,
                            MainTabActivity.sEvent.shareurl + "/event/guest/listing?eventid=" + MainTabActivity.sEvent.id,
                            MainTabActivity.sEvent.fullname, MainTabActivity.sEvent.summary,
                            MainTabActivity.sEvent.logourl, true);
                }
                break;
            case 2:
                // Only the resolved event id is passed to the reservation orders screen.
                args.putLong("event_id", getEventId());
                startActivity(ReserveOrderActivity.class, args);
                break;
        }
    }

    /**
     * Returns the intent's event_id, or the current event's id when that extra is missing or -1,
     * or -1 when there is neither.
     */
    private long getEventId() {
        long eventId = getIntent().getLongExtra("event_id", -1);
        if (eventId == -1 && MainTabActivity.sEvent != null) {
            eventId = MainTabActivity.sEvent.id;
        }
        return eventId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not OK, such as a cancelled add, leave the current list in place.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ADD_ATTENDEE:
                // Re-running initViews puts a fresh list fragment in place of the old one and resets
                // the title.
                initViews();
                break;
        }
    }
}

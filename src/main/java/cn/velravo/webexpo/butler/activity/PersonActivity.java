/*
 * Shows a person list fragment whose behaviour depends on the "type" extra, and turns title-bar
 * actions into follow-up screens. For ticket lists that carry event statistics, the title becomes
 * a drop-down that sets the fragment's payment-status filter and reloads it. The right-side action
 * then opens statistics or share-rank screens; without statistics it fetches the event details and
 * shares an order-recommendation link. Hotel, traffic and seat lists open this same activity in
 * search mode for a result. Other results carry a Task as JSON, which the fragment loads.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.widget.CommonDropDownWindow;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.onekeyshare.ShareUtils;
import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.activity.TaskActivity;
import cn.velravo.webexpo.activity.base.BaseEventActivity;
import cn.velravo.webexpo.butler.fragment.PersonFragment;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Task;

import com.google.gson.Gson;

import java.util.ArrayList;

public class PersonActivity extends BaseEventActivity {
    /**
     * Read from the "type" extra in initViews and passed on to the schedule screen.
     */
    public String mType;
    public PersonFragment mFragment;
    /**
     * The "uid" extra, defaulting to 0, ends up in the share link built in onGetEventDetail.
     */
    private long uid;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_person);
    }

    @Override protected void initViews() {
        super.initViews();
        setTitle("注册来宾");
        uid = getIntent().getLongExtra("uid", 0);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Reuses a fragment the manager has already restored, for example after the activity is
        // recreated, so a second copy is not added to the container.
        mFragment = (PersonFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mFragment == null) {
            mFragment = PersonFragment.newInstance(getIntent());
            transaction.add(R.id.fragment_container, mFragment);
        }
        transaction.commitAllowingStateLoss();

        mType = getIntent().getStringExtra("type");
        switch (mType) {
            case "type_ticket":
                if (!TextUtils.isEmpty(getIntent().getStringExtra("event_stats"))) {
                    // The down-arrow drawable under the title marks it as a drop-down.
                    mTopView.mTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.menu_arrow_down);
                    mTopView.mTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            // mDropDownWindow is created a few lines below. This works because the
                            // field is only read when the title is clicked.
                            mDropDownWindow.showAsDropDown(v);
                        }
                    });
                    mTopView.mRightLayout.setVisibility(View.VISIBLE);
                    mTopView.setRightBackground(R.drawable.ic_chart);
                    ArrayList<String> statusList = new ArrayList<>();
                    statusList.add("全部订单");
                    statusList.add("已完成");
                    statusList.add("未完成");
                    statusList.add("有付款");
                    mDropDownWindow = new CommonDropDownWindow(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, statusList, null);
                    mDropDownWindow.setOnDropDownItemClickListener(new CommonDropDownWindow.OnDropDownItemClickListener() {
                        @Override public void onDropDownItemClick(int position, String title) {
                            setTitle(title);
                            // Each menu position maps to a payment-status value: 0→0, 1→1, 2→-1
                            // and 3→100. The list then reloads with that filter.
                            switch (position) {
                                case 0:
                                    mFragment.mPayStatus = 0;
                                    mFragment.onRefresh();
                                    break;
                                case 1:
                                    mFragment.mPayStatus = 1;
                                    mFragment.onRefresh();
                                    break;
                                case 2:
                                    mFragment.mPayStatus = -1;
                                    mFragment.onRefresh();
                                    break;
                                case 3:
                                    mFragment.mPayStatus = 100;
                                    mFragment.onRefresh();
                                    break;
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override public void onClick(View v) {
        super.onClick(v);
    }

    @Override protected void initEvents() {
        super.initEvents();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are dropped here, including any the superclass would
        // otherwise handle.
        if (resultCode != RESULT_OK) return;
        Bundle params = new Bundle();
        switch (requestCode) {
            // A person picked in the search screen (request 400) is sent as JSON to the schedule
            // screen, whose result refreshes the list.
            case 400:
                // 选择用户日程安排
                params.putString("type", mType);
                // The picked person arrives as a Serializable and is re-encoded with Gson under
                // "person", next to the current list type.
                String json = new Gson().toJson(data.getSerializableExtra("result"));
                params.putString("person", json);
                startActivityForResult(PersonScheduleActivity.class, params, PersonScheduleActivity.REQUEST_CODE_PERSON_SCHEDULE);
                break;
            case 509:
                // A Task picked for result code 509 makes the fragment load every client task for
                // that task id.
                Task task = new Gson().fromJson(data.getStringExtra("result"), Task.class);
                mFragment.getAllClientTask(task.id);
                break;
            case TaskActivity.REQUEST_CODE_SELECT_TASK:
                Task orderTask = new Gson().fromJson(data.getStringExtra("result"), Task.class);
                // A task picked in TaskActivity makes the fragment load the order task for its id.
                mFragment.getOrderTask(orderTask.id);
                break;
            case PersonScheduleActivity.REQUEST_CODE_PERSON_SCHEDULE:
                mFragment.onRefresh();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private CommonDropDownWindow mDropDownWindow;

    @Override public void onRightClicked(View v) {
        // The type is read again from the intent, so it matches mType as set in initViews.
        String type = getIntent().getStringExtra("type");
        Bundle params = new Bundle();
        switch (type) {
            case "type_hotel":
            case "type_traffic":
            case "type_seat":
                params.putString("title", "搜索用户");
                params.putString("type", "type_search");
                params.putBoolean("selecting", true);
                // Request 400 opens this activity in selecting search mode. Its result comes back
                // in the 400 case of onActivityResult.
                startActivityForResult(PersonActivity.class, params, 400);
                break;
            case "type_sign_in":
                startActivity(CreateCheckPointActivity.class);
                break;
            case "type_ticket":
                String eventStats = getIntent().getStringExtra("event_stats");
                if (TextUtils.isEmpty(eventStats)) {
                    // The event id falls back to the shared MainTabActivity.sEvent. The answer
                    // arrives in onGetEventDetail, which shares the link.
                    long eventId = getIntent().getLongExtra("event_id", MainTabActivity.sEvent.id);
                    mBaseEventController.getEventDetail(eventId);
                } else {
                    params.putString("event_stats", eventStats);
                    // Two right-side views share this handler and are told apart by their ids.
                    if (v.getId() == R.id.tv_right_0) {
                        startActivity(TicketStatisticsActivity.class, params);
                    } else if (v.getId() == R.id.tv_right_1) {
                        startActivity(PosterShareRankNewActivity.class, params);
                    }
                }
                break;
            default:
                params.putString("type", type);
                // Any other type opens another instance of this activity with the same type and no
                // custom title.
                startActivity(PersonActivity.class, params);
                break;
        }
    }

    @Override public void onGetEventDetail(boolean success, EventItem event, String message) {
        super.onGetEventDetail(success, event, message);
        if (!success || event == null) return;
        // Builds the link from the event's share URL. For uid 42 and event id 7, it appends
        // "/user/order/rcmds?uid=42&eventid=7".
        String url = event.shareurl + "/user/order/rcmds?uid=" + uid + "&eventid=" + event.id;
        ShareUtils.showShare(this, url, "分享给朋友", event.summary, event.logourl, true);
    }
}

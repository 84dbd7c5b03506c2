/*
 * Shows one event's attendees of a given type as a paged, optionally alphabet-indexed list.
 * Creation arguments give the event id, scope, type and alphabet flag, which initViews reads
 * before building the controller and adapter. Refresh and load-more both ask AttendeeController
 * for the page held in mPageArray[mCurrentTabPosition]. The reply comes back through
 * onGetAttendeeList, which stores the next page cursor, sets the title and merges rows into the
 * adapter. When rows carry a guest, the guest is shown in place of the row.
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.util.LogUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.adapter.AttendeeAdapter;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.fragment.base.BaseAlphabetFragment;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.widget.PhoneCallPopupWindow;

import com.google.gson.Gson;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

public class AttendeeFragment extends BaseAlphabetFragment implements IAttendeeCallback {

    /**
     * -1 means no event id was passed; initViews then falls back to the main event id resource.
     */
    private long mEventId = -1;
    /**
     * Passed unchanged to the controller with every list request.
     */
    private int mScope;
    private int mType = 10;//当前人员类型：10==演讲嘉宾，20==重要来宾
    private AttendeeController mAttendeeController;
    private boolean mShowAlhpabet;//是否显示字母表

    public static AttendeeFragment newInstance(long eventId, int scope, int type) {
        AttendeeFragment fragment = new AttendeeFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("event_id", eventId);
        bundle.putInt("scope", scope);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Lets a caller supply "show_alphabet", which the three-argument factory never sets.
     */
    public static AttendeeFragment newInstance(Bundle bundle) {
        AttendeeFragment fragment = new AttendeeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into mView first, and the base class's onCreateView result is what is
        // returned.
        mView = inflater.inflate(R.layout.fragment_attendee, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // 是否显示字母导航条
    private boolean showAlphabet() {
        // Example: type 30 on the main event gives true, type 20 gives false unless the flag is
        // set or the flavor is BIGDATA. MainTabActivity.sEvent is read directly, so it must be
        // non-null here.
        return ((mEventId == MainTabActivity.sEvent.id && mType != 20
                && mType != 10) || mShowAlhpabet || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (getArguments() != null) {
            mEventId = getArguments().getLong("event_id", -1);
            mScope = getArguments().getInt("scope", 0);
            mType = getArguments().getInt("type", 10);
            mShowAlhpabet = getArguments().getBoolean("show_alphabet", false);
        }
        if (mEventId == -1) {
            // Long.valueOf throws NumberFormatException if the resource is not a plain number.
            mEventId = Long.valueOf(getString(R.string.main_event_id));
        }
        mAttendeeController = new AttendeeController(mActivity, this);
        if (!showAlphabet()) {
            findViewById(R.id.right_letter).setVisibility(View.GONE);
        }
        // The adapter gets the same alphabet decision that hid or kept the letter bar above.
        mAdapter = new AttendeeAdapter(mActivity, new ArrayList<>(), showAlphabet());

        findViewById(R.id.tv_contact_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new PhoneCallPopupWindow(mActivity, R.array.phone_call_info).popUpFromBottom(findViewById(R.id.root_view), MainTabActivity.sProfile);
            }
        });
        // Only these two flavors show the contact bar; other flavors keep the layout's own
        // visibility for it.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE
        || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHINAMED) {
            findViewById(R.id.ll_contact_container).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Resets load state first, so this request starts again from the first page rather than
        // the stored cursor.
        resetLoadState();
        getAttendeeList();
    }

    @Override
    public void onLoadMore() {
        getAttendeeList();
    }

    /* 获取参会人员列表 */
    private void getAttendeeList() {
        mAttendeeController.getNewAttendeeList(mPageArray[mCurrentTabPosition], mScope, mType, mEventId);
    }

    @Override
    public void onGetAttendeeList(boolean isSucceed, ArrayList<Attendee> attendees, Pagination pageinfo,
                                  int scope, long eventId, int type, String errorLog) {
        LogUtil.d("devlog onGetAttendeeList");
        // Runs before the success check, so loading ends even when the request fails; a failure
        // then shows the error text.
        onLoadfinished();

        if (isSucceed) {

            if(attendees.size() > 0) {
                LogUtil.d("devlog attendee:" + new Gson().toJson(attendees.get(0)));
            }

            if (pageinfo != null) {
                // pageinfo.next becomes the cursor for the next load-more; -1 means there are no
                // more pages.
                mPageArray[mCurrentTabPosition] = pageinfo.next;
                if (mType == 20) {
                    mActivity.setTitle("重要来宾(" + pageinfo.total + "人)");
                } else if (mType == 10) {
                    mActivity.setTitle("演讲嘉宾(" + pageinfo.total + "人)");
                }
            }
            // A missing pageinfo also counts as fully loaded, which stops further paging.
            if (pageinfo == null || mPageArray[mCurrentTabPosition] == -1) {
                isHasLoadedAll = true;//加载完成
            }

            ArrayList<Attendee> guestList = new ArrayList<>();
            if (attendees.size() > 0) {
                // Only the first row is checked, so one batch is shown either as the attendees
                // themselves or as their guests.
                if (attendees.get(0).guest == null) {
                    mAdapter.addAllWithoutDuplicate(attendees);
                } else {
                    // 条目带有 guest 时，改为展示 guest 信息
                    for( int i = 0; i < attendees.size(); i ++ ) {
                        // Round-trips the guest through JSON to turn it into an Attendee. Its
                        // eventid is copied from the first row because the guest object does not
                        // supply it.
                        Attendee guest = new Gson().fromJson(new Gson().toJson(attendees.get(i).guest), Attendee.class);
                        guest.eventid = attendees.get(0).eventid;
                        guestList.add(guest);
                    }
                    mAdapter.addAllWithoutDuplicate(guestList);
                }
            }

            if (showAlphabet()) {
                filledData();//一定要先赋值再显示
            }

            // Checks the whole adapter, not just this batch, so the empty notice shows only when
            // nothing has loaded at all.
            if (mAdapter.getItemCount() == 0) {
                tvNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText("暂未发布参会嘉宾，请耐心等待更新~");
            } else {
                tvNoContent.setVisibility(View.GONE);
            }
        } else {
            showCustomToast(errorLog);
            if (mAdapter.getItemCount() == 0) {
                tvNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText(errorLog);
            }
        }
    }

    /**
     * Only the list reply is handled here; the other IAttendeeCallback methods are left empty.
     */
    @Override
    public void onGetAttendeeDetail(boolean isSucceed, Attendee attendee, String errorLog) {
    }

    @Override
    public void onSearchAttendee(boolean b, ArrayList<Attendee> attendees, Pagination pageinfo, String error) {

    }

    @Override
    public void onApplyAttendee(boolean isSucceed, Attendee attendee, String errorLog) {

    }

    @Override
    public void onGetAttendeeSeatList(boolean isSucceed, ArrayList<Attendee> attendees, String errorLog) {

    }

    @Override
    public void onGetAttendeeHotelList(boolean isSucceed, ArrayList<Attendee> attendees, String errorLog) {

    }

    @Override
    public void onGetAttendeeTrafficList(boolean isSucceed, ArrayList<Attendee> attendees, String errorLog) {

    }

    @Override
    public void onAddAttendee(boolean isSucceed, Attendee attendee, String errorLog) {

    }

    @Override
    public void onGetUserAttendeeList(boolean b, ArrayList<EventItem> eventItems, String error) {

    }

    @Override
    public void onDeleteUserAttendee(boolean isSucceed, String errorLog) {

    }

    @Override
    public void onCheckInAttendee(boolean isSucceed, Person person, String tagid, String msg) {

    }

}

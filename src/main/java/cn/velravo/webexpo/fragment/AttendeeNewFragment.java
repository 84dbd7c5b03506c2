/*
 * Shows a swipeable list of guests for one event and lets the user delete a guest or switch their
 * canmeet flag. AttendeeController fetches the list, and the results come back to
 * onGetAttendeeList. There each record's nested guest object is flattened into its own Attendee,
 * the adapter is rebuilt, and then one order-listing request per row fills in that row's order
 * count. A swipe-menu request queues its row, and for a toggle also the requested value, so that
 * the later controller callbacks update that same row.
 * initViews reads the arguments from newInstance and starts the first load, and it relies on mView
 * being inflated first in onCreateView.
 */
package cn.velravo.webexpo.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.util.DateUtils;
import android.pattern.util.HttpRequest;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.LogUtil;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.AttendeeDetailActivity;
import cn.velravo.webexpo.activity.MainTabActivity;
import cn.velravo.webexpo.callback.IAttendeeCallback;
import cn.velravo.webexpo.controller.AttendeeController;
import cn.velravo.webexpo.fragment.base.BaseAlphabetFragment;
import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.OrderDetail;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hwy.swipelistviewlibrary.adapter.SwipeAdapter;
import com.hwy.swipelistviewlibrary.widget.SwipeListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import flavor.constants.Constants;

import flavors.FlavorConstants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import network.user.model.Pagination;
import network.user.model.Person;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参会嘉宾
 */
public class AttendeeNewFragment extends BaseAlphabetFragment implements IAttendeeCallback {
    /**
     * Created in initViews with this fragment as the callback, so every request sent through it
     * reports back through the on... methods below.
     */
    private AttendeeController mAttendeeController;
    private SwipeListView mListView;
    private SwipeAdapter<Attendee> mAdapter;
    /**
     * Passed unchanged to the list request; it defaults to 0 when the argument is missing.
     */
    private int mScope;
    private TextView noContent;
    private LinearLayout llOrder;
    /**
     * Rows with a delete request in flight, oldest first.
     */
    private ArrayList<Attendee> mPendingDeletes = new ArrayList<>();
    /**
     * Rows with a canmeet request in flight and the values asked for, oldest first.
     */
    private ArrayList<Attendee> mPendingApplies = new ArrayList<>();
    private ArrayList<Integer> mPendingApplyValues = new ArrayList<>();
    private EditText mEditText;
    /**
     * -1 means no event was given in the arguments, and initViews then replaces it with the
     * main_event_id string resource.
     */
    private long mEventId = -1;   //要查询的展会
    /**
     * Types 10 and 20 each select a title in onGetAttendeeList and turn off the alphabet index
     * unless it is forced.
     */
    private int mType = 10;
    /**
     * Flattened rows built from the latest response. The adapter receives this same list, so
     * adapter positions and mDatas indexes match.
     */
    private ArrayList<Attendee> mDatas;
    /**
     * Read from the optional "show_alphabet" argument, which newInstance(long, int, int) never
     * sets.
     */
    private boolean mShowAlhpabet;

    @Override
    public void onAddAttendee(boolean isSuccess, Attendee attendee, String errorMSg) {
    }

    @Override
    public void onGetAttendeeList(boolean success, ArrayList<Attendee> attendees, Pagination pagination, int type, long eventId, int scope, String errorMSg) {
        LogUtil.d("zhengzj onGetAttendeeList");
        if (success) {
            if (attendees.size() > 0)
                LogUtil.d("zhengzj attendee:" + new Gson().toJson(attendees.get(0)));
            if (pagination != null) {

                // Saves the next-page cursor for the current tab; a value of -1 means there are no
                // more pages.
                mPageArray[mCurrentTabPosition] = pagination.next;
                if (mType == 20)
                    mActivity.setTitle("重要来宾(" + pagination.total + "人)");
                else if (mType == 10) {
                    mActivity.setTitle("演讲嘉宾(" + pagination.total + "人)");

                }
            }
            // A response without pagination is also treated as the last page.
            if (pagination == null || mPageArray[mCurrentTabPosition] == -1)
                isHasLoadedAll = true;
            ArrayList<Attendee> rows = new ArrayList<>();
            if (attendees.size() > 0) {
                for (int i = 0; i < attendees.size(); i++) {
                    // The Gson round trip turns the nested guest object (or the record itself when
                    // it has none) into an Attendee. The
                    // outer record's ids, event, canmeet, memo, mtime and order then overwrite it,
                    // so the row acts on the list entry and not on the guest's own values.
                    Attendee orderDetailAttendeeInfo = new Gson().fromJson(new Gson().toJson(attendees.get(i).guest != null ? attendees.get(i).guest : attendees.get(i)), Attendee.class);
                    orderDetailAttendeeInfo.eventid = attendees.get(i).eventid;
                    orderDetailAttendeeInfo.canmeet = attendees.get(i).canmeet;
                    orderDetailAttendeeInfo.memo = attendees.get(i).memo;
                    orderDetailAttendeeInfo.mtime = attendees.get(i).mtime;
                    orderDetailAttendeeInfo.order = attendees.get(i).order;
                    orderDetailAttendeeInfo.id = attendees.get(i).id;
                    orderDetailAttendeeInfo.uid = attendees.get(i).uid;
                    rows.add(orderDetailAttendeeInfo);


                }

                // The list is replaced rather than appended, and setData builds a new adapter, so
                // only the newest response is shown.
                mDatas = rows;
                setData();
                // One order request goes out per row, with index i carried along so each reply
                // updates its own row. Thirty rows send thirty requests, and the count columns
                // fill in as the replies arrive.
                for (int i = 0; i < mDatas.size(); i++) {
                    getOrderList(0, 100, mDatas.get(i).eventid, 7, mDatas.get(i).id, i);
                }


            }


            if (showAlphabet()) {

                // The alphabet index is built only when showAlphabet allows it, and that check
                // runs on every response.
                filledData();
            }

            // An empty response shows the notice but keeps the previous mDatas and adapter.
            if (attendees.size() == 0) {
                tvNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText("暂未发布参会嘉宾，请耐心等待更新~");
            } else {
                tvNoContent.setVisibility(View.GONE);
            }
        } else {
            showCustomToast(errorMSg);
        }
    }

    /**
     * An eventId, bizType or bizId of -1 leaves that parameter out. The row's count is taken from
     * pagination.total, so the num of 100 does not cap it.
     */
    public void getOrderList(int start, int num, long eventId, int bizType, long bizId, int position) {
        RequestParams params = HttpConfig.getSystemParams();

        if (eventId != -1) {
            params.put("eventid", eventId);
        }
        params.put("start", start);
        params.put("num", num);
        if (bizType != -1) {
            params.put("type", bizType);
        }
        if (bizId != -1) {
            params.put("goodid", bizId);
        }
        final Attendee row = mDatas.get(position);
        HttpRequest.get("/v1/order/listing", params, new HttpRequest.HttpResponseHandler(mActivity, true, true) {
            @Override
            public void onSuccess(JSONObject body) {
                super.onSuccess(body);
                // Runs for every reply, so the base loading state is cleared as many times as
                // there are rows.
                AttendeeNewFragment.this.onLoadfinished();
                try {
                    if (HttpConfig.isHttpResultSuccess(AttendeeNewFragment.this.mActivity, body)) {
                        Type type = new TypeToken<List<OrderDetail>>() {
                        }.getType();
                        ArrayList<OrderDetail> orderDetails = new Gson().fromJson(body.getJSONArray("list").toString(), type);
                        Pagination pagination = new Gson().fromJson(body.getJSONObject("pagination").toString(), Pagination.class);
                        // The row is looked up again, since mDatas may have changed since the
                        // request was sent.
                        int index = indexOfRow(row);
                        if (index >= 0) {
                            row.order_count = pagination.total;
                            mAdapter.updata(index, row);
                        }
                    } else {
                        body.getString(HttpConfig.RESPONSE_PARAM_MESSAGE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, JSONObject body) {
                super.onFailure(errorNo, body);
            }
        });
    }

    @Override
    public void onSearchAttendee(boolean isSuccess, ArrayList<Attendee> attendees, Pagination pagination, String errorMSg) {

    }

    @Override
    public void onDeleteUserAttendee(boolean isSuccess, String errorMSg) {
        Attendee row = mPendingDeletes.isEmpty() ? null : mPendingDeletes.remove(0);
        if (isSuccess) {
            showCustomToast("删除成功");
            // Removes the row whose delete request this reply answers, if it is still listed.
            int index = indexOfRow(row);
            if (index >= 0)
                mAdapter.remove(index);
        } else {
            showCustomToast(errorMSg);
        }
    }

    @Override
    public void onCheckInAttendee(boolean isSuccess, Person person, String errorMSg, String userkey) {

    }

    @Override
    public void onGetAttendeeSeatList(boolean success, ArrayList<Attendee> attendees, String message) {

    }

    @Override
    public void onGetAttendeeHotelList(boolean success, ArrayList<Attendee> attendees, String message) {

    }

    @Override
    public void onGetAttendeeTrafficList(boolean success, ArrayList<Attendee> attendees, String message) {

    }

    @Override
    public void onApplyAttendee(boolean isSuccess, Attendee am, String errorMSg) {
        Attendee row = mPendingApplies.isEmpty() ? null : mPendingApplies.remove(0);
        Integer value = mPendingApplyValues.isEmpty() ? null : mPendingApplyValues.remove(0);
        if (isSuccess) {
            showCustomToast("设置成功");
            // Writes the confirmed value into the stored row. Redrawing it switches the menu label
            // between opening and closing bookings, because getView picks the label from canmeet.
            int index = indexOfRow(row);
            if (index >= 0 && value != null) {
                row.canmeet = value;
                mAdapter.updata(index, row);
            }
        } else {
            showCustomToast(errorMSg);
        }

    }

    static class ViewHolder {
        ImageView ivAttendeeAvatar;
        TextView tvAttendeeName;
        TextView tvAttendeeTitle;
        TextView tvAttendeeCompany;
        TextView tvAttendeeTime;
        TextView tvAttendeeOrderCount;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into mView before delegating to the base class, and initViews
        // later finds every child view through mView.
        mView = inflater.inflate(R.layout.fragment_attendee_new, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Packs the arguments under the keys that initViews reads. To set show_alphabet, use the
     * Bundle overload.
     */
    public static AttendeeNewFragment newInstance(long eventId, int scope, int type) {
        AttendeeNewFragment fragment = new AttendeeNewFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("event_id", eventId);
        bundle.putInt("scope", scope);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;

    }

    public static AttendeeNewFragment newInstance(Bundle bundle) {
        AttendeeNewFragment fragment = new AttendeeNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // 当前展会且类型不是 20、10 时，或明确要求显示，或 BIGDATA 版本时，显示字母排序
    private boolean showAlphabet() {
        // For the current main event with mType 30 this returns true; with mType 10 it returns
        // true only if the flag is set or the flavor is BIGDATA.
        return (mEventId == MainTabActivity.sEvent.id && mType != 20 && mType != 10)
                || mShowAlhpabet || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.BIGDATA;
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (getArguments() != null) {
            // Each missing key falls back to its default: -1, 0, 10 or false.
            mEventId = getArguments().getLong("event_id", -1);
            mScope = getArguments().getInt("scope", 0);
            mType = getArguments().getInt("type", 10);
            mShowAlhpabet = getArguments().getBoolean("show_alphabet", false);
        }
        if (mEventId == -1)
            mEventId = Long.valueOf(getString(R.string.main_event_id));

        mAttendeeController = new AttendeeController(mActivity, this);
        mListView = (SwipeListView) mView.findViewById(R.id.mSwipeListView);
        noContent = (TextView) mView.findViewById(R.id.tv_no_content);
        mEditText = (EditText) mView.findViewById(R.id.inputOreder);

        llOrder= (LinearLayout) mView.findViewById(R.id.ll_order);
        // The contact container is shown only in these two app flavors.
        if (Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.IIEE || Constants.APP_FLAVOR_2 == FlavorConstants.APP_FLAVOR.CHINAMED) {
            findViewById(R.id.ll_contact_container).setVisibility(View.VISIBLE);
        }

        // The first load starts here, after the controller and views are ready, using the current
        // tab's page cursor.
        getAttendeeList();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void getAttendeeList() {

        // The cursor from mPageArray is the same value that onGetAttendeeList updates from
        // pagination.next.
        mAttendeeController.getNewAttendeeList(mPageArray[mCurrentTabPosition], mScope, mType, mEventId);
    }

    private void setData() {

        // Each call builds a new adapter over mDatas. getView reuses row views and caches their
        // child lookups in a ViewHolder stored as the view's tag.
        mAdapter = new SwipeAdapter<Attendee>(mActivity, mDatas) {
            @Override
            public View getView(final int position, View view, ViewGroup parent) {
                final Attendee attendee = (Attendee) getItem(position);
                ViewHolder holder;
                if (view == null) {
                    holder = new ViewHolder();
                    view = View.inflate(mContext, R.layout.adapter_item_attendee_new, null);
                    holder.ivAttendeeAvatar = (ImageView) view.findViewById(R.id.iv_attendee_avatar);
                    holder.tvAttendeeName = (TextView) view.findViewById(R.id.tv_attendee_name);
                    holder.tvAttendeeTitle = (TextView) view.findViewById(R.id.tv_attendee_title);
                    holder.tvAttendeeCompany = (TextView) view.findViewById(R.id.tv_attendee_company);
                    holder.tvAttendeeTime = (TextView) view.findViewById(R.id.tv_attendee_time);
                    holder.tvAttendeeOrderCount = (TextView) view.findViewById(R.id.tv_attendee_order_count);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // A recycled view still carries the menu items from its previous row, so they are
                // cleared and added again for this row.
                init(view, position);
                removeAllMenu(view);

                // Delete is always offered. The second item's label and colour depend on canmeet,
                // with 0 offering to open bookings and anything else offering to close them.
                addMenuView(view, createView("删除", Color.rgb(0xff, 0x42, 0x00), R.id.tv_remove));
                if (attendee.canmeet == 0) {
                    addMenuView(view, createView("开放预约", Color.rgb(0x40, 0xA1, 0xFF), R.id.tv_up));
                } else {
                    addMenuView(view, createView("关闭预约", Color.rgb(0xff, 0x82, 0x13), R.id.tv_up));
                }

                ImageLoader.getInstance().displayImage(attendee.avatarurl, holder.ivAttendeeAvatar, ImageLoadOptions
                        .getRoundedBitmapOptions(R.drawable.default_img));
                // realname is preferred, and fullname is used only when realname is empty.
                if (!TextUtils.isEmpty(attendee.realname)) {
                    holder.tvAttendeeName.setText(attendee.realname);
                } else if (!TextUtils.isEmpty(attendee.fullname)) {
                    holder.tvAttendeeName.setText(attendee.fullname);
                } else {
                    holder.tvAttendeeName.setText("");
                }
                holder.tvAttendeeTitle.setText(attendee.title);
                holder.tvAttendeeCompany.setText(attendee.company);
                holder.tvAttendeeTime.setText(DateUtils.formatDataForDisplay(attendee.mtime));
                // order_count shows its default until that row's order-listing reply sets it.
                holder.tvAttendeeOrderCount.setText(attendee.order_count + "条预约");

                return view;
            }
        };
        mListView.setAdapter(mAdapter);

        // 设置条目的点击事件
        mAdapter.setOnItemClickListener(new SwipeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View view) {
                // Opens the detail screen with the whole row serialized as JSON under "attendee".
                Attendee attendee = mDatas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("attendee", new Gson().toJson(attendee));
                startActivity(AttendeeDetailActivity.class, bundle);

            }
        });

        // 设置内部itemMenu点击事件
        mAdapter.setOnItemMenuClickListener(new SwipeAdapter.OnItemMenuClickListener() {
            @Override
            public void onItemMenuClick(int position, View view) {
                Attendee attendee = mDatas.get(position);
                switch (view.getId()) {
                    case R.id.tv_order_cancel:
                        ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        llOrder.setVisibility(View.GONE);
                        break;
                    case R.id.tv_order_save:
                        ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        llOrder.setVisibility(View.GONE);
                        break;
                    case R.id.tv_remove:
                        // Deletes using the list-level eventid, uid and id that were copied onto
                        // the row when it was flattened.
                        mPendingDeletes.add(attendee);
                        mAttendeeController.newDeleteAttendee(attendee.eventid,attendee.uid, 10, attendee.id);
                        break;
                    case R.id.tv_up:

                        // 开放预约
                        if (attendee.canmeet == 0) {
                            mPendingApplies.add(attendee);
                            mPendingApplyValues.add(1);
                            mAttendeeController.changeDakaState(attendee.eventid,attendee.uid, 1, attendee.id);
                            // 关闭预约
                        } else if (attendee.canmeet == 1) {
                            mPendingApplies.add(attendee);
                            mPendingApplyValues.add(0);
                            mAttendeeController.changeDakaState(attendee.eventid,attendee.uid, 0, attendee.id);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Builds a swipe-menu button that fits its text in width and fills the row's height. Its id is
     * what onItemMenuClick switches on.
     */
    private View createView(String text, int backgroundColor, int id) {
        TextView tv = new TextView(mActivity);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        tv.setPadding(30, 0, 30, 0);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setBackgroundColor(backgroundColor);
        tv.setId(id);
        return tv;
    }

    private int indexOfRow(Attendee row) {
        for (int i = 0; row != null && mDatas != null && i < mDatas.size(); i++) {
            if (mDatas.get(i) == row) return i;
        }
        return -1;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onGetAttendeeDetail(boolean isSuccess, Attendee am, String errorMSg) {

    }

    @Override
    public void onGetUserAttendeeList(boolean success, ArrayList<EventItem> eventItems, String errorMSg) {

    }
}

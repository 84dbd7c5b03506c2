/*
 * Lists the live rooms returned by LiveRoomController in a swipe list, and lets each row be
 * deleted, unbound, or bound to a forum event or an exhibitor company. initViews asks the
 * controller for the room list, and the controller answers through the ILiveRoomCallback methods
 * below. onGetLiveRooms stores the rooms and rebuilds the adapter in setData. A swipe-menu tap
 * records the row in mLiveRoom and mCurrenPosition, then either calls the controller directly or
 * opens a picker whose result arrives in onActivityResult and becomes a bind call. Those two
 * fields are read later by onDeleteRoom and onActivityResult, so they must still describe the
 * tapped row when the answer arrives.
 */
package cn.velravo.webexpo.butler.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.ExhibitorListActivity;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.callback.ILiveRoomCallback;
import cn.velravo.webexpo.butler.controller.LiveRoomController;
import cn.velravo.webexpo.butler.model.LiveRoom;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.Exhibitor;

import com.google.gson.Gson;
import com.hwy.swipelistviewlibrary.adapter.SwipeAdapter;
import com.hwy.swipelistviewlibrary.widget.SwipeListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.util.NetworkUtils;

/**
 * 直播间管理界面
 *
 */
public class LiveRoomManageActivity extends WebExpoActivity implements ILiveRoomCallback {

    /**
     * This activity is passed in twice, and its ILiveRoomCallback methods below are where the
     * controller's list, delete, bind and sync results land.
     */
    private LiveRoomController mLiveRoomController = new LiveRoomController(this, this);
    @BindView(R.id.mSwipeListView)
    SwipeListView mListView;

    private SwipeAdapter<LiveRoom> mAdapter;
    /**
     * Rooms from the latest list load, which the menu click listener also indexes by row position.
     */
    private ArrayList<LiveRoom> mDatas;
    /**
     * Room whose menu was last tapped; onActivityResult binds the picked exhibitor or event to
     * this room's roomid.
     */
    private LiveRoom mLiveRoom;
    /**
     * Row position of the last menu tap; onDeleteRoom removes this position from the adapter once
     * the server confirms the delete.
     */
    private int mCurrenPosition;

    /**
     * Request codes for the two picker screens; onActivityResult tells their results apart by
     * these values.
     */
    public static final int BIND_EXHIBITOR = 0x0A;
    public static final int BIND_EVENT = 0x0B;
    /**
     * Event id from the launching intent, or -1 when the extra is absent; type 1 rows show full
     * event details only when their event's pid equals it.
     */
    private long eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_live_room_manage);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("直播间管理");
        mTopView.setRightBackground(R.drawable.icon_updata);

        eventId = getIntent().getLongExtra("event_id",-1);
        // Every list load in this activity passes -1 for all three arguments, so later reloads
        // fetch the list the same way as this first one.
        mLiveRoomController.getRoomList(-1, -1, -1);
    }

    @Override
    public void onRightClicked(View v) {
        super.onRightClicked(v);
        // The right-hand top button starts a sync, and onSyncRoom reloads the list only on
        // success; a failed sync leaves the current list as it is and shows no message.
        mLiveRoomController.syncRoom();
    }

    @Override
    public void onGetLiveRooms(boolean success, ArrayList<LiveRoom> liveRooms, Pagination pagination, String message) {
        // On failure nothing is shown and the previous adapter stays in place.
        if (success) {
            mDatas = liveRooms;
            setData();
        }
    }

    @Override
    public void onGetLiveRoom(boolean success, LiveRoom liveRoom, String message) {
        if (success) {
            // The single room returned here is not used directly; the whole list is fetched again
            // so every row reflects the server.
            mLiveRoomController.getRoomList(-1, -1, -1);
        }
    }

    @Override
    public void onDeleteRoom(boolean success, String message) {
        if (success) {
            showCustomToast("删除成功");
            // Removes the row recorded by the menu tap, so mCurrenPosition must not have changed
            // since deleteRoom was called.
            mAdapter.remove(mCurrenPosition);
        } else {
            showCustomToast(message);
        }
    }

    @Override
    public void onSyncRoom(boolean success, String message) {
        if (success) {
            mLiveRoomController.getRoomList(-1, -1, -1);
        }
    }

    private void setData() {
        // A new adapter is built on every load and replaces the old one, so the list view always
        // shows the latest mDatas.
        mListView.setAdapter(mAdapter = new SwipeAdapter<LiveRoom>(LiveRoomManageActivity.this, mDatas) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                final LiveRoom data;
                View view;
                data = (LiveRoom) getItem(position);
                if (convertView == null) {
                    // For a new row, each child is looked up once and kept in a ViewHolder stored
                    // as the tag, so recycled rows skip findViewById.
                    view = View.inflate(mContext, R.layout.adapter_item_live_room, null);
                    holder = new ViewHolder();
                    holder.eventCardView = (CardView) view.findViewById(R.id.event_cardview);
                    holder.companyCardView = (CardView) view.findViewById(R.id.company_cardview);
                    holder.nameView = (TextView) view.findViewById(R.id.name);
                    holder.tvSource = (TextView) view.findViewById(R.id.tv_source);
                    holder.avatarView = (ImageView) view.findViewById(R.id.avatar);
                    holder.companyAvatarView = (ImageView) view.findViewById(R.id.company_avatar);
                    holder.companyView = (TextView) view.findViewById(R.id.tv_enent_company_name);
                    holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (ViewHolder) view.getTag();
                }

                init(view, position);

                // Recycled rows still carry the menu from their previous use, so it is cleared
                // before the four buttons are added again; without this the menu would grow on
                // every bind. The ids passed to createView are the ones the menu click switch
                // matches.
                removeAllMenu(view);
                addMenuView(view, createView("删除", Color.rgb(255, 0, 0), R.id.tv_remove));
                addMenuView(view, createView("解绑", Color.rgb(128, 128, 128), R.id.tv_unbind));
                addMenuView(view, createView("绑论坛", Color.rgb(39, 157, 254), R.id.tv_bind_forum));
                addMenuView(view, createView("绑展商", Color.rgb(255, 128, 0), R.id.tv_bind_exhibitor));
                holder.nameView.setText(data.name);
                // Status codes 101 to 107 each set a label and a color. Any other code sets
                // neither, so a reused row keeps whatever its previous room showed.
                if (data.livestatus == 101) {
                    holder.tvSource.setText("直播中");
                    holder.tvSource.setTextColor(Color.rgb(255, 185, 92));
                } else if (data.livestatus == 102) {
                    holder.tvSource.setText("未开始");
                    holder.tvSource.setTextColor(Color.rgb(110, 213, 106));
                } else if (data.livestatus == 103) {
                    holder.tvSource.setText("已结束");
                    holder.tvSource.setTextColor(Color.rgb(235, 235, 235));
                } else if (data.livestatus == 104) {
                    holder.tvSource.setText("禁播");
                    holder.tvSource.setTextColor(Color.rgb(255, 0, 0));
                } else if (data.livestatus == 105) {
                    holder.tvSource.setText("暂停中");
                    holder.tvSource.setTextColor(Color.rgb(255, 0, 0));
                } else if (data.livestatus == 106) {
                    holder.tvSource.setText("异常");
                    holder.tvSource.setTextColor(Color.rgb(255, 0, 0));
                } else if (data.livestatus == 107) {
                    holder.tvSource.setText("已过期");
                    holder.tvSource.setTextColor(Color.rgb(255, 0, 0));
                }

                // Type 0 shows the event card with the unset label only when neither a company nor
                // an event is linked. Otherwise it shows the company card, even when only eventid
                // is set; in that case the company part reads as unset.
                if (data.type == 0) {
                    if (data.companyid == 0 && data.eventid == 0) {
                        holder.companyCardView.setVisibility(View.GONE);
                        holder.eventCardView.setVisibility(View.VISIBLE);
                        NetworkUtils.displayPicture(null, R.drawable.default_img, holder.avatarView);
                        // companyView is the single label shared by both cards, so every branch
                        // writes it; bright green marks the unset state.
                        holder.companyView.setText("未设置");
                        holder.companyView.setTextColor(Color.rgb(36, 255, 35));
                    } else {
                        holder.companyCardView.setVisibility(View.VISIBLE);
                        holder.eventCardView.setVisibility(View.GONE);
                        if (0 == data.companyid) {
                            NetworkUtils.displayPicture(null, R.drawable.default_img, holder.companyAvatarView);
                            holder.companyView.setText("未设置");
                            holder.companyView.setTextColor(Color.rgb(36, 255, 35));
                        } else {
                            ImageLoader.getInstance().displayImage(data.company.logourl, holder.companyAvatarView, ImageLoadOptions.getOptions());
                            holder.companyView.setText(data.company.fullname);
                            holder.companyView.setTextColor(Color.rgb(114, 114, 114));
                        }
                    }
                } else if (data.type == 1) {
                    holder.companyCardView.setVisibility(View.GONE);
                    holder.eventCardView.setVisibility(View.VISIBLE);
                    if (0 == data.eventid) {
                        NetworkUtils.displayPicture(null, R.drawable.default_img, holder.avatarView);
                        holder.companyView.setText("未设置");
                        holder.companyView.setTextColor(Color.rgb(36, 255, 35));
                    }else if(data.event.pid == eventId){
                        if (data.event.status == 0) {
                            NetworkUtils.displayPicture(null, R.drawable.default_img, holder.avatarView);
                            holder.companyView.setText("活动ID：" + data.eventid);
                            holder.companyView.setTextColor(Color.rgb(114, 114, 114));
                        } else {
                            ImageLoader.getInstance().displayImage(data.event.logourl, holder.avatarView, ImageLoadOptions.getOptions());
                            holder.companyView.setText(data.event.fullname);
                            holder.companyView.setTextColor(Color.rgb(114, 114, 114));
                        }
                    } else {
                        NetworkUtils.displayPicture(null, R.drawable.default_img, holder.avatarView);
                        holder.companyView.setText("活动ID：" + data.eventid);
                        holder.companyView.setTextColor(Color.rgb(114, 114, 114));
                    }
                }else if(data.type == 2){
                    holder.companyCardView.setVisibility(View.VISIBLE);
                    holder.eventCardView.setVisibility(View.GONE);
                    if (0 == data.companyid) {
                        NetworkUtils.displayPicture(null, R.drawable.default_img, holder.companyAvatarView);
                        holder.companyView.setText("未设置");
                        holder.companyView.setTextColor(Color.rgb(36, 255, 35));
                    } else {
                        ImageLoader.getInstance().displayImage(data.company.logourl, holder.companyAvatarView, ImageLoadOptions.getOptions());
                        holder.companyView.setText(data.company.fullname);
                        holder.companyView.setTextColor(Color.rgb(114, 114, 114));
                    }
                }

                // Times are stored in seconds and multiplied by 1000L into milliseconds. The L
                // keeps the product in long, so 3,000,000 s becomes 3,000,000,000 ms, which is
                // past the int maximum of 2,147,483,647. The end shows only hour and minute after
                // the start's full date.
                holder.tvDate.setText(Utility.getDateTimeByMillisecond(data.starttime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm")) + " - "
                        + Utility.getDateTimeByMillisecond(data.endtime * 1000L, new SimpleDateFormat("HH:mm")));
                return view;
            }
        });

        mAdapter.setOnItemMenuClickListener(new SwipeAdapter.OnItemMenuClickListener() {

            @Override
            public void onItemMenuClick(final int position, View v) {
                // The tapped room and row are remembered first, because delete and bind results
                // come back later through callbacks and onActivityResult, which read these fields.
                mLiveRoom = mDatas.get(position);
                Bundle bundle = new Bundle();

                mCurrenPosition = position;
                switch (v.getId()) {
                    case R.id.tv_bind_exhibitor://绑展商
                        // The picker is opened with isSelect true; onActivityResult expects the
                        // choice back as JSON in the result extra under BIND_EXHIBITOR.
                        bundle.putBoolean("isSelect",true);
                        startActivityForResult(ExhibitorListActivity.class,bundle,BIND_EXHIBITOR);
                        break;
                    case R.id.tv_bind_forum://绑论坛
                        bundle.putBoolean("isSelect",true);
                        startActivityForResult(EventSelectActivity.class,bundle,BIND_EVENT);
                        break;
                    case R.id.tv_remove://删除房间
                        mLiveRoomController.deleteRoom(mLiveRoom.roomid);
                        break;
                    case R.id.tv_unbind://解绑
                        // Unbinding is a bind call with zero in both the event and company slots;
                        // zero is also what the row drawing treats as not set.
                        mLiveRoomController.bindAndUnbindRoom(0, 0, mLiveRoom.roomid);
                        break;
                }
            }
        });
    }

    /**
     * Builds one swipe-menu button at full row height, with width fitting the text, 40 px side
     * padding, and 16 sp white centred text on the given color. The id is how the menu click
     * listener identifies the action.
     */
    private View createView(String text, int bgColor, int id) {
        TextView view = new TextView(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setPadding(40, 0, 40, 0);
        view.setText(text);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#FFFFFF"));
        view.setBackgroundColor(bgColor);
        view.setId(id);
        return view;
    }

    /**
     * Holds a row's child views, so getView looks them up only when it inflates a new row.
     */
    static class ViewHolder {
        CardView eventCardView;
        CardView companyCardView;
        TextView nameView;
        TextView tvSource;
        ImageView avatarView;
        ImageView companyAvatarView;
        TextView companyView;
        TextView tvDate;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns without binding and leaves mLiveRoom as set by the last tap.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case BIND_EXHIBITOR://绑展商
                // The chosen exhibitor comes back as JSON. Its companyid goes in the second
                // argument with the event slot zero, bound to the room recorded at tap time.
                Exhibitor exhibitor = new Gson().fromJson(data.getStringExtra("result"), Exhibitor.class);
                mLiveRoomController.bindAndUnbindRoom(0, exhibitor.companyid, mLiveRoom.roomid);
                break;
            case BIND_EVENT:
                // Works like the exhibitor case, but with the event id in the first argument and
                // the company slot zero.
                EventItem eventItem = new Gson().fromJson(data.getStringExtra("result"), EventItem.class);
                mLiveRoomController.bindAndUnbindRoom(eventItem.id, 0, mLiveRoom.roomid);
                break;
        }
    }

}

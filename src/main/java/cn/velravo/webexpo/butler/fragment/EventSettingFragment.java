/*
 * Shows the settings of one event as a swipe list whose row menus switch a setting's status or
 * delete it. initViews reads the event from the "event" argument as JSON and asks
 * EventSettingController for the list. onGetEventSettingList copies the rows into mDatas, and
 * setData builds a new SwipeAdapter over them. A menu tap stores the tapped row in
 * mDeletingSetting or mEffectSetting, and the target status in mStatus, before sending the
 * request; the matching callback then finds that row in mDatas to remove or redraw it. The toggle
 * sends only the statuses 0 and 100.
 */
package cn.velravo.webexpo.butler.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.callback.IEventSettingCallback;
import cn.velravo.webexpo.butler.controller.EventSettingController;
import cn.velravo.webexpo.butler.model.EventSetting;
import cn.velravo.webexpo.fragment.base.BaseAlphabetFragment;
import cn.velravo.webexpo.model.EventItem;

import com.google.gson.Gson;
import com.hwy.swipelistviewlibrary.adapter.SwipeAdapter;
import com.hwy.swipelistviewlibrary.widget.SwipeListView;

import java.util.ArrayList;

/**
 * 活动设置列表，可删除或设置生效
 */
public class EventSettingFragment extends BaseAlphabetFragment implements IEventSettingCallback {
    /**
     * Rows the adapter shows. The whole list is replaced on each non-empty list response, and the
     * menu listener and both callbacks look rows up in it.
     */
    private ArrayList<EventSetting> mDatas;
    private SwipeListView mListView;
    private EventSettingController mEventSettingController;
    private EventItem mEventItem;
    private SwipeAdapter<EventSetting> mAdapter;

    /**
     * Row whose delete request was last sent; the delete callback removes this row.
     */
    private EventSetting mDeletingSetting;
    /**
     * Row whose set-effect request was last sent; the set-effect callback updates this row.
     */
    private EventSetting mEffectSetting;
    /**
     * Status value, 100 or 0, sent with the last set-effect request and written to mEffectSetting
     * when that request succeeds; each tap overwrites it.
     */
    private int mStatus;        //当前的状态


    public EventSettingFragment() {
        // The controller reports back through this fragment's IEventSettingCallback methods.
        mEventSettingController = new EventSettingController(mActivity, this);
    }

    public static EventSettingFragment newInstance(Bundle bundle) {
        EventSettingFragment fragment = new EventSettingFragment();
        Bundle args = new Bundle();
        args.putString("event", bundle.getString("event"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_attendee_new, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (getArguments() != null) {
            String event = getArguments().getString("event");
            mEventItem = new Gson().fromJson(event, EventItem.class);
        }

        // The result comes back through onGetEventSettingList, which fills the list view.
        mEventSettingController.getEventSettingList(mEventItem.id, -1, -1,0);//获取信息列表
        mListView = (SwipeListView) mView.findViewById(R.id.mSwipeListView);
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
    public void onGetEventSettingList(boolean success, ArrayList<EventSetting> list, String errmsg) {
        if (success) {
            // isHasLoadedAll is set when the current tab's stored next page is -1, which marks
            // that no further pages exist.
            if (mPageArray[mCurrentTabPosition] == -1) {//没有更多
                isHasLoadedAll = true;
            }
            ArrayList<EventSetting> mSettings = new ArrayList<>();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Each row is copied through a Gson round trip, and its fields are then set
                    // again from the source row, so mDatas holds new objects rather than the
                    // objects in the response list.
                    EventSetting eventSetting = new Gson().fromJson(new Gson().toJson(list.get(i)), EventSetting.class);
                    eventSetting.eventid = list.get(i).eventid;
                    eventSetting.status = list.get(i).status;
                    eventSetting.key = list.get(i).key;
                    eventSetting.mtime = list.get(i).mtime;
                    eventSetting.type = list.get(i).type;
                    eventSetting.id = list.get(i).id;
                    eventSetting.conf = list.get(i).conf;
                    mSettings.add(eventSetting);
                }
                // An empty response keeps the previous mDatas and adapter; only the empty-content
                // notice below changes. A failed response changes nothing, and errmsg is not
                // shown.
                mDatas = mSettings;
                setData();
            }
            if (list.size() == 0) {
                tvNoContent.setVisibility(View.VISIBLE);
                tvNoContent.setText("暂无内容");
            } else {
                tvNoContent.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDeleteEventSetting(boolean success, String errmsg) {
        if (success) {
            showCustomToast("删除成功");
            // Removes the row the delete request was sent for, wherever it now sits.
            int index = mDatas.indexOf(mDeletingSetting);
            // index is -1 when the row is no longer in mDatas, for example after the list was
            // replaced, and then nothing is removed.
            if (index >= 0) {
                mAdapter.remove(index);
            }
        } else {
            showCustomToast(errmsg);
        }
    }

    @Override
    public void onSetEventEffect(boolean success, EventSetting item, String errmsg) {
        if (success) {
            showCustomToast("设置成功");
            // Applies the status chosen at tap time and redraws the row the request was sent
            // for, so its label and menu button flip.
            int index = mDatas.indexOf(mEffectSetting);
            if (index >= 0) {
                // Same guard as for delete: if the row is not found, neither its status nor the
                // adapter changes.
                mEffectSetting.status = mStatus;
                mAdapter.updata(index, mEffectSetting);
            }
        } else {
            showCustomToast(errmsg);
        }
    }

    private void setData() {
        // A new adapter is built over mDatas on every non-empty list response, replacing the
        // previous one on the list view.
        mListView.setAdapter(mAdapter = new SwipeAdapter<EventSetting>(
                mActivity, mDatas) {
            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                ViewHolder holder;
                EventSetting eventSetting = (EventSetting) getItem(position);
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(mContext,
                            R.layout.adapter_item_eventsetting, null);
                    holder.tvStatus = (TextView) convertView
                            .findViewById(R.id.tv_status);
                    holder.tvKeyTitle = (TextView) convertView
                            .findViewById(R.id.tv_key_title);
                    holder.tvKeyValue = (TextView) convertView
                            .findViewById(R.id.tv_key_value);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // A recycled view still carries the menu buttons of the row it showed before, so
                // the menus are cleared and added again on every bind.
                init(convertView, position);
                removeAllMenu(convertView);
                // Status 0 gets a red "未生效" label and a blue "生效" button; any other status gets a
                // green "已生效" label and an orange "失效" button. Both buttons share the id tv_up,
                // and the delete button is always added last.
                if (eventSetting.status == 0) {
                    holder.tvStatus.setText("未生效");
                    holder.tvStatus.setTextColor(Color.rgb(255, 16, 16));
                    addMenuView(convertView,
                            createView("生效", Color.rgb(39, 157, 254), R.id.tv_up));
                } else {
                    holder.tvStatus.setText("已生效");
                    holder.tvStatus.setTextColor(Color.rgb(127, 188, 65));
                    addMenuView(convertView,
                            createView("失效", Color.rgb(255, 144, 0), R.id.tv_up));
                }
                addMenuView(convertView,
                        createView("删除", Color.rgb(255, 59, 48), R.id.tv_remove));
                holder.tvKeyTitle.setText(eventSetting.key);
                holder.tvKeyTitle.setText(eventSetting.key);
                // If the text of conf contains "[]" anywhere, as an empty array does, the value
                // column is blank. Otherwise conf is parsed as a Conf and its title is shown.
                final int length = eventSetting.conf.toString().indexOf("[]");
                if (length == -1) {
                    EventSetting.Conf conf = new Gson().fromJson(eventSetting.conf, EventSetting.Conf.class);
                    holder.tvKeyValue.setText(conf.title);
                } else {
                    holder.tvKeyValue.setText("");
                }
                return convertView;
            }
        });
        mAdapter.setOnItemMenuClickListener(new SwipeAdapter.OnItemMenuClickListener() {
            @Override
            public void onItemMenuClick(int position, View view) {
                // position indexes mDatas, the same list the adapter was built over.
                final EventSetting eventSetting = mDatas.get(position);
                switch (view.getId()) {
                    case R.id.tv_remove://删除
                        mDeletingSetting = eventSetting;
                        mEventSettingController.deleteEventSetting(eventSetting.id);
                        break;
                    case R.id.tv_up://生效
                        // The row is stored before the status check, so for a status other than 0
                        // or 100 it is stored but no request is sent.
                        mEffectSetting = eventSetting;
                        if (eventSetting.status == 0) {//未生效--》生效
                            // From status 0 the request asks for 100, and from 100 it asks for 0.
                            // mStatus keeps that same target for onSetEventEffect.
                            mStatus = 100;
                            mEventSettingController.setEventEffect(eventSetting.eventid, eventSetting.key, 0, 100, eventSetting.id);
                        } else if (eventSetting.status == 100) {//已生效-》失效
                            mStatus = 0;
                            mEventSettingController.setEventEffect(eventSetting.eventid, eventSetting.key, 0, 0, eventSetting.id);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private View createView(String string, int color, int viewId) {
        // Builds one swipe menu button: white 16sp text on the given colour, 30 px of side
        // padding, full row height and wrapped width. The menu click listener switches on the id
        // set here.
        TextView holder = new TextView(mActivity);
        holder.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        holder.setPadding(30, 0, 30, 0);
        holder.setText(string);
        holder.setTextSize(16);
        holder.setGravity(Gravity.CENTER);
        holder.setTextColor(Color.parseColor("#FFFFFF"));
        holder.setBackgroundColor(color);
        holder.setId(viewId);
        return holder;
    }

    /**
     * Caches a row's three text views in the row view's tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tvStatus;
        TextView tvKeyTitle;
        TextView tvKeyValue;

    }

}

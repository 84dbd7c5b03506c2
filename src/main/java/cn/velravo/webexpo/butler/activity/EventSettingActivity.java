/*
 * Manages the settings of one event, which arrives as JSON in the "event" extra. The settings are
 * fetched through EventSettingController and shown in a SwipeListView. Each row's swipe menu
 * toggles its status between 0 and 100 or deletes it, and the controller callbacks apply the
 * server's answer. mCurrenPosition and mStatus hold the row and the requested status between a
 * menu click and its callback. The "添加" button opens a popup of label chips, and onActivityResult
 * refetches the list after a successful REQUEST_CODE_ADD_SETTING return.
 */
package cn.velravo.webexpo.butler.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.butler.callback.IEventSettingCallback;
import cn.velravo.webexpo.butler.controller.EventSettingController;
import cn.velravo.webexpo.butler.model.EventSetting;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.widget.LineBreakLayout;

import com.google.gson.Gson;
import com.hwy.swipelistviewlibrary.adapter.SwipeAdapter;
import com.hwy.swipelistviewlibrary.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动设置
 */

public class EventSettingActivity extends WebExpoActivity implements IEventSettingCallback{

    @BindView(R.id.mSwipeListView)
    SwipeListView mListView;
    private EventSettingController mEventSettingController = new EventSettingController(this,this);

    private SwipeAdapter<EventSetting> mAdapter;
    private ArrayList<EventSetting> mDatas;
    private EventItem mEventItem;
    /**
     * Row index of the last swipe-menu click; both the delete and the effect callbacks read it, so
     * a second click before the first reply changes which row they touch.
     */
    private  int  mCurrenPosition;
    /**
     * Status the pending toggle asked for, 100 or 0; it is written into the local row when
     * onSetEventEffect succeeds.
     */
    private int mStatus;

    private GridView mGridView;
    /**
     * onActivityResult refetches the list only for this request code together with RESULT_OK.
     */
    public   final static int  REQUEST_CODE_ADD_SETTING = 100;

    private  LineBreakLayout lineBreakLayout;
    private  List<String> selectedLables;
    private Button item_popupwindows_cancel;
    /**
     * Pairs each setting key with its display label, in the same order and with the same text as
     * lable.
     */
    public ArrayList<SettingOption> settingOptions = new ArrayList<>();
    /**
     * Label texts shown as chips in the popup.
     */
    private List<String> lable = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_event_setting);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The event must be passed as JSON under "event"; initEvents and onActivityResult both
        // read its id.
        mEventItem = new Gson().fromJson(getIntent().getStringExtra("event"), EventItem.class);
        mTopView.setRightText("添加");
        setTitle("活动设置");
        settingOptions.add(new SettingOption("EXHIBITOR_LISTING","参展品牌"));
        settingOptions.add(new SettingOption("EVENT_GUSET","重要嘉宾"));
        settingOptions.add(new SettingOption("ATTENDEE_LISTING","演讲嘉宾"));
        settingOptions.add(new SettingOption("SUB_EVENT_LISTING","会议日程"));
        settingOptions.add(new SettingOption("EXHIBITOR_APPLICATION","申请参展"));
        settingOptions.add(new SettingOption("ATTENDEE_APPLICATION","申请演讲"));
        settingOptions.add(new SettingOption("FILES_LISTING","下载资料"));
        settingOptions.add(new SettingOption("ATTENDEE_NOTICE","参会攻略"));
        settingOptions.add(new SettingOption("ADMISSION_LISTING","显示注册人员列表"));
        settingOptions.add(new SettingOption("BUTTON_COLOR","按钮颜色设置"));
        settingOptions.add(new SettingOption("BUTTON_TEXT_REGISTER","活动详情页面【报名】按钮设置"));
        settingOptions.add(new SettingOption("BUTTON_TEXT_TICKET_FREE","票务列表页面【免费】按钮设置"));
        settingOptions.add(new SettingOption("BUTTON_TEXT_TICKET_CHARGE","票务列表页面【收费】按钮设置"));
        settingOptions.add(new SettingOption("SPONSOR_APPLICATION","申请赞助"));
        settingOptions.add(new SettingOption("BUSINESS_COOPERATION","商务合作"));
        settingOptions.add(new SettingOption("WOKER_SALES","活动 销售员联系方式设置"));
        settingOptions.add(new SettingOption("EXHIBITOR_APPOINTMENT","展商预约"));
        settingOptions.add(new SettingOption("BINDED_TASK","客服任务"));

        lable.add("参展品牌");
        lable.add("重要嘉宾");
        lable.add("演讲嘉宾");
        lable.add("会议日程");
        lable.add("申请参展");
        lable.add("申请演讲");
        lable.add("下载资料");
        lable.add("参会攻略");
        lable.add("显示注册人员列表");
        lable.add("按钮颜色设置");
        lable.add("活动详情页面【报名】按钮设置");
        lable.add("票务列表页面【免费】按钮设置");
        lable.add("票务列表页面【收费】按钮设置");
        lable.add("申请赞助");
        lable.add("商务合作");
        lable.add("活动 销售员联系方式设置");
        lable.add("展商预约");
        lable.add("客服任务");
    }
    @Override
    protected void initEvents() {
        super.initEvents();
        // Fetches this event's settings; onActivityResult repeats the same call with the same
        // arguments, and the reply lands in onGetEventSettingList.
        mEventSettingController.getEventSettingList(mEventItem.id,-1,-1,0);


    }

    @Override
    public void onRightClicked(View v) {
        // Each tap builds and shows a new popup; the returned window is not kept.
        getPopupWindow();
    }

    /**
     * Inflates item_select_pop, fills its LineBreakLayout with the lable texts and shows it at the
     * bottom of ll_root_container. Its cancel button dismisses it. selectedLables is read once
     * here, right after the labels are set.
     */
    public PopupWindow getPopupWindow(){

        //设置contentView
        View contentView = LayoutInflater.from(EventSettingActivity.this).inflate(R.layout.item_select_pop, null, false);
        mGridView = (GridView) contentView.findViewById(R.id.grid_view);
        item_popupwindows_cancel = (Button) contentView.findViewById(R.id.item_popupwindows_cancel);
        lineBreakLayout = (LineBreakLayout)contentView.findViewById(R.id.lineBreakLayout);

        lineBreakLayout.setLables(lable, true);
        selectedLables = lineBreakLayout.getSelectedLables();

        // The last argument makes the popup focusable, and together with the background drawable
        // and setOutsideTouchable this lets a touch outside close it.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x4d000000));

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        //参数为parent，即PopupWindow 放置的控件或者布局的对象
        popupWindow.showAtLocation((View) findViewById(R.id.ll_root_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,0);

        item_popupwindows_cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    /**
     * Adapter over SettingOption that shows each option's value text, reusing recycled rows
     * through a ViewHolder stored in the view's tag.
     */
    class GridViewAdapter extends BaseAdapter {
        private List<SettingOption> mData = new ArrayList<SettingOption>();
        private EventSettingActivity mActivity;
        public GridViewAdapter(EventSettingActivity activity,List<SettingOption> list){
            mActivity = activity;
            mData = list;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.popup_form_layout,null);
                viewHolder.mTextView = (TextView) convertView.findViewById(R.id.form_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.mTextView.setText(mData.get(position).value);

            // The listener is set again on every bind so that it captures the current position
            // rather than the one the recycled view first showed.
            viewHolder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is zero-based, so the first cell reports 第0个.
                    showCustomToast("选中了第"+position+"个");
                    notifyDataSetChanged();

                }
            });

            return convertView;
        }
        class ViewHolder {
            private TextView mTextView;
            private LinearLayout mLayout;


        }

    }


    /**
     * A setting key paired with its display label; note the constructor takes the key first and
     * the label second.
     */
    public static class SettingOption {
        public String value;
        public String key;

        public SettingOption(String key,String value){
            this.key = key;
            this.value = value;
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful return from the add-setting request refetches the setting list;
        // everything else is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_SETTING) {
                mEventSettingController.getEventSettingList(mEventItem.id,-1,-1,0);
            }
        }else {
            return;
        }
    }

    @Override
    public void onGetEventSettingList(boolean success,ArrayList<EventSetting> list,String reason) {
        // A successful reply replaces mDatas and rebuilds the adapter through setData; a failed
        // reply is ignored without a message.
        if (success){
            mDatas = list;
            setData();
        }
    }

    @Override
    public void onDeleteEventSetting(boolean success, String message) {
        if (success){
            showCustomToast("删除成功");
            // Removes the row stored at the last menu click.
            mAdapter.remove(mCurrenPosition);
        }else {
            showCustomToast(message);
        }
    }

    @Override
    public void onSetEventEffect(boolean success, EventSetting result,String reseon) {
        if (success){
            showCustomToast("设置成功");
            // The local row takes mStatus instead of the returned result. For example, toggling a
            // row with status 0 sets it to 100, and on redraw it shows 已生效 with a 失效 button.
            EventSetting eventSetting = mDatas.get(mCurrenPosition);
            eventSetting.status = mStatus;
            mAdapter.updata(mCurrenPosition,eventSetting);
        }else {
            showCustomToast(reseon);
        }
    }

    /**
     * Builds a new SwipeAdapter over mDatas on every fetch, attaches it to the list and registers
     * the swipe-menu handler.
     */
    private void setData() {
        mAdapter = new SwipeAdapter<EventSetting>(this, mDatas) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final EventSetting item = (EventSetting) getItem(position);

                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(mContext, R.layout.adapter_item_eventsetting, null);
                    holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
                    holder.tvKeyTitle = (TextView) convertView.findViewById(R.id.tv_key_title);
                    holder.tvKeyValue = (TextView) convertView.findViewById(R.id.tv_key_value);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                init(convertView, position);

                // Menus are cleared before new ones are added, so a recycled row does not keep
                // buttons from its previous item.
                removeAllMenu(convertView);
                // Status 0 is shown red as 未生效 with a 生效 button; any other status is shown green
                // as 已生效 with a 失效 button. Both buttons use the id tv_up, and the click handler
                // tells them apart by the item's status.
                if (item.status == 0) {
                    holder.tvStatus.setText("未生效");
                    holder.tvStatus.setTextColor(Color.rgb(255, 16, 16));
                    addMenuView(convertView, EventSettingActivity.this.createView("生效", Color.rgb(39, 157, 254), R.id.tv_up));
                } else {
                    holder.tvStatus.setText("已生效");
                    holder.tvStatus.setTextColor(Color.rgb(127, 188, 65));
                    addMenuView(convertView, EventSettingActivity.this.createView("失效", Color.rgb(255, 144, 0), R.id.tv_up));
                }
                addMenuView(convertView, EventSettingActivity.this.createView("删除", Color.rgb(255, 59, 48), R.id.tv_remove));
                holder.tvKeyTitle.setText(item.key);
                // A conf whose text contains "[]" counts as empty and leaves the value blank;
                // otherwise it is parsed into Conf and its title is shown.
                if(item.conf.toString().indexOf("[]")==-1){
                    EventSetting.Conf conf = new Gson().fromJson(item.conf,EventSetting.Conf.class);
                    holder.tvKeyValue.setText(conf.title);
                }else {
                    holder.tvKeyValue.setText("");
                }

                return convertView;
            }
        };
        mListView.setAdapter(mAdapter);

        mAdapter.setOnItemMenuClickListener(new SwipeAdapter.OnItemMenuClickListener() {
            @Override
            public void onItemMenuClick(int position, View targetView) {
                // The menu position indexes mDatas directly and is saved for the callback.
                EventSetting item = mDatas.get(position);
                mCurrenPosition = position;
                switch (targetView.getId()) {
                    case R.id.tv_remove:
                        mEventSettingController.deleteEventSetting(item.id);
                        break;
                    case R.id.tv_up:
                        // Only statuses 0 and 100 are toggled: 0 asks for 100 and 100 asks for 0.
                        // Any other status sends no request, but mCurrenPosition has still been
                        // overwritten.
                        if (item.status == 0){
                            mStatus = 100;
                            mEventSettingController.setEventEffect(item.eventid,item.key,0,100,item.id);
                        }else if (item.status == 100){
                            mStatus = 0;
                            mEventSettingController.setEventEffect(item.eventid,item.key,0,0,item.id);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Makes one swipe-menu button: white 16sp text on the given background colour with 30px side
     * padding. The id is what the menu click handler switches on.
     */
    private View createView(String text, int color, int id) {
        TextView textView = new TextView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(30, 0, 30, 0);

        textView.setText(text);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setBackgroundColor(color);
        textView.setId(id);
        return textView;
    }

    /**
     * Caches the three text views of an adapter_item_eventsetting row so that recycled rows skip
     * findViewById.
     */
    static class ViewHolder {
        TextView tvStatus;
        TextView tvKeyTitle;
        TextView tvKeyValue;

    }


}

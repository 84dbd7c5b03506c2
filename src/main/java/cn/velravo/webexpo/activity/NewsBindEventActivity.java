/*
 * Shows the events linked to one news item and lets the user link another. initViews decodes the
 * news item from the "key_contact" JSON extra and requests the detail of each linked event id.
 * Each successful onGetEventDetail reply adds that event to the list. Tapping ll_relate_event
 * opens EventSelectActivity. If the picked event is not yet linked, its id goes to the front of
 * eventids, the whole id list is sent as JSON through NewsBindEvent, and its detail is fetched so
 * it appears in the list.
 */
package cn.velravo.webexpo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.Utility;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.butler.activity.EventSelectActivity;
import cn.velravo.webexpo.callback.IEventCallback;
import cn.velravo.webexpo.callback.INewsCallback;
import cn.velravo.webexpo.controller.EventController;
import cn.velravo.webexpo.controller.NewsController;
import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.NewsBean;
import cn.velravo.webexpo.model.NewsItem;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 关联活动
 */
public class NewsBindEventActivity extends WebExpoActivity implements INewsCallback, IEventCallback {
    /**
     * Request code that onActivityResult matches to recognise the event picker's result.
     */
    public static final int SELECT_EVENT = 10;
    @BindView(R.id.ll_relate_event)
    LinearLayout llRelateEvent;
    @BindView(R.id.rv_event)
    RecyclerView rvEvent;
    private NewsController mNewsController = new NewsController(this, this);
    private EventController mEventController = new EventController(this, this);
    private NewsItem mNews;
    private ArrayList<EventItem> mEventList = new ArrayList<>();
    private BaseRecyclerViewAdapter<EventItem> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentView(R.layout.activity_news_bind_event);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("相关活动");
        // mNews is kept for the whole screen, because onActivityResult later edits its eventids
        // and sends its id.
        mNews = new Gson().fromJson(getIntent().getStringExtra("key_contact"), NewsItem.class);
        // Sends one detail request per linked id. Each reply is added to the list on its own in
        // onGetEventDetail.
        for (int i = 0; i < mNews.eventids.size(); i++) {
            mEventController.getEventDetail(mNews.eventids.get(i));
        }
        mAdapter = new BaseRecyclerViewAdapter<EventItem>(this, new ArrayList<EventItem>()) {
            @Override
            public View createView(ViewGroup parent, int type) {
                return mInflater.inflate(R.layout.adapter_item_live_event, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int pos) {
                final EventItem item = getItem(pos);
                ImageView avatar = (ImageView) holder.get(R.id.avatar);
                TextView name = (TextView) holder.get(R.id.name);
                TextView date = (TextView) holder.get(R.id.tv_create_time);
                TextView company = (TextView) holder.get(R.id.tv_company_title);


                ImageLoader.getInstance().displayImage(item.logourl,
                        avatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_img));

                // Shows abbrname when it is non-empty, otherwise falls back to fullname.
                if (!TextUtils.isEmpty(item.abbrname)){
                    name.setText(item.abbrname);
                }else {
                    name.setText(item.fullname);
                }
                company.setText(item.address);
                // ctime is in seconds and is converted to milliseconds before formatting.
                date.setText(Utility.getDateTimeByMillisecond
                        (item.ctime * 1000L, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            }
        };
        rvEvent.setLayoutManager(new LinearLayoutManager(this));
        rvEvent.setAdapter(mAdapter);
    }

    @Override
    public void onGetNewsList(boolean success, NewsBean beans, int channel, String msg) {

    }

    @Override
    public void onGetNewsDetail(boolean success, NewsItem bean, String msg) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ll_relate_event:
                // Passes isSelect=true in the bundle and waits for the picked event under
                // SELECT_EVENT.
                bundle.putBoolean("isSelect", true);
                startActivityForResult(EventSelectActivity.class, bundle, SELECT_EVENT);
                break;
            default:
                super.onClick(v);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not RESULT_OK is ignored, whatever its request code.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case SELECT_EVENT:
                // The picker returns the chosen event as JSON in the "result" extra.
                EventItem item = new Gson().fromJson(data.getStringExtra("result"), EventItem.class);
                // The contains check keeps an id from being linked twice. The server receives the
                // full list, old ids included, with the new id at index 0.
                if (!mNews.eventids.contains(item.id)) {
                    mNews.eventids.add(0, item.id);
                    mNewsController.NewsBindEvent(mNews.id, new Gson().toJson(mNews.eventids));
                    mEventController.getEventDetail(item.id);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * This and the other empty IEventCallback methods are required by the interface and are unused
     * here.
     */
    @Override
    public void onGetEventList(boolean success, EventBean eventBean, String err) {

    }

    @Override
    public void onGetUserEventList(boolean success, ArrayList<EventItem> events, String err) {

    }

    @Override
    public void onGetEventDetail(boolean success, EventItem event, String err) {
        if (success) {
            // mEventList collects every fetched event and is handed to the adapter whole each
            // time. addAllWithoutDuplicate drops the entries already shown.
            mEventList.add(event);
            mAdapter.addAllWithoutDuplicate(mEventList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetUserEventAuth(boolean success, ArrayList<Exhibitor> listExhibitor, String err) {

    }

    @Override
    public void onGetEventParticipantList(boolean success, EventParticipantBean bean, String err) {

    }

    @Override
    public void onParticipantEvent(boolean success, String err) {

    }

    @Override
    public void onPublishEvent(boolean success, String err) {

    }

    @Override
    public void onCreateOrModifyEvent(boolean success, EventItem event, String err) {

    }

    @Override
    public void onGetEventFileList(boolean success, ArrayList<EventFile> list, String err) {

    }
}

/*
 * Lists the news items of one channel, chosen by the "channel" extra, on top of the paging base
 * class WebExpoListActivity. Channels 100, 101 and 102 each get their own title. initViews builds
 * the inherited mAdapter and a row click that opens either BuyFoodActivity for one special link or
 * H5Activity for any other link. getList asks NewsController for items from mStart in this channel
 * for the current event. onGetNewsList wraps the reply in a ListResult for onGetListResult, or
 * passes null on failure.
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.callback.INewsCallback;
import cn.velravo.webexpo.controller.NewsController;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.NewsBean;
import cn.velravo.webexpo.model.NewsItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.util.NetworkUtils;

/**
 * 杭州馆服务列表
 */
public class HZGBServiceListActivity extends WebExpoListActivity implements INewsCallback {

    /**
     * Read from the intent. 0 means no channel was given, and getList then requests nothing.
     */
    private int mChannel;
    private NewsController mNewsController = new NewsController(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_hzgbservice_list);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mChannel = getIntent().getIntExtra("channel", 0);
        // Any other nonzero channel still loads, but keeps the default title.
        if (mChannel == 100) {
            setTitle("吃在杭博");
        } else if (mChannel == 101) {
            setTitle("游在杭博");
        } else if (mChannel == 102) {
            setTitle("购在杭博");
        }
        mAdapter = new BaseRecyclerViewAdapter<NewsItem>(this, new ArrayList<NewsItem>()) {
            @Override
            public void bindView(RecyclerViewHolder holder, int i) {
                NewsItem item = getItem(i);
                ImageView ivPic = (ImageView) holder.get(R.id.picture);
                ImageView ivAvatar = (ImageView) holder.get(R.id.iv_author_avatar);
                TextView tvTitle = (TextView) holder.get(R.id.abbrname);
                TextView tvSummary = (TextView) holder.get(R.id.tv_summary);
                TextView tvName = (TextView) holder.get(R.id.tv_author_name);
                TextView tvDate = (TextView) holder.get(R.id.tv_date);
                View divider = (View) holder.get(R.id.v_item_divider);
                tvTitle.setText(item.title);
                // Each optional view is filled only when holder.get returns it non-null.
                if (tvSummary != null) {
                    tvSummary.setText(item.summary);
                }
                ImageLoader.getInstance().displayImage(item.coverurl, ivPic, ImageLoadOptions.getOptions());
                if (tvName != null) {
                    tvName.setText(item.authorname);
                }
                if (tvDate != null) {
                    // ctime is treated as seconds. The L suffix makes the product long, so a value
                    // like 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow, and it
                    // is shown as month/day.
                    tvDate.setText(Utility.getDateTimeByMillisecond(item.ctime * 1000L, new SimpleDateFormat("MM/dd")));
                }
                if (ivAvatar != null) {
                    // The avatar is sized at 40dp converted to pixels, with the launcher icon as
                    // the placeholder.
                    NetworkUtils.displayPicture(item.authoravatarurl, R.drawable.ic_launcher, ivAvatar, PixelUtil.dp2px(40.0f));
                }
                if (divider != null) {
                    divider.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public View createView(ViewGroup viewGroup, int i) {
                return HZGBServiceListActivity.this.getLayoutInflater().inflate(R.layout.adapter_item_home_news, viewGroup, false);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.root, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentView, Integer position, Object values) {
                NewsItem item = (NewsItem) values;
                Bundle bundle = new Bundle();
                if (TextUtils.equals("http://app.foodlink", item.linkurl)) {
                    startActivity(BuyFoodActivity.class);
                } else {
                    bundle.putString("title", item.title);
                    bundle.putString("url", item.linkurl);
                    startActivity(H5Activity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void getList() {
        // With channel 0 no request is made, so the list stays empty.
        if (mChannel != 0) {
            // Requests pages of 100 items from mStart. MainTabActivity.sEvent must be set, since
            // its id is read here.
            mNewsController.getNewsList(mStart, 100, mChannel, -1, MainTabActivity.sEvent.id);
        }
    }

    @Override
    public void onGetNewsList(boolean success, NewsBean news, int channel, String errorMessage) {
        if (success) {
            // Copies the list and pagination into the generic ListResult that the base class
            // consumes.
            ListResult listResult = new ListResult<>();
            listResult.list = news.list;
            listResult.pagination = news.pagination;
            onGetListResult(listResult);
        } else {
            // null tells the base class that the load failed.
            onGetListResult(null);
        }
    }

    @Override
    public void onGetNewsDetail(boolean success, NewsItem newsItem, String errorMessage) {

    }
}

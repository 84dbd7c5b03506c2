package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.util.ArrayList;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.NewsActivity;
import cn.velravo.webexpo.activity.NewsDetailActivity;
import cn.velravo.webexpo.model.NewsItem;

/**
 * 首页：列表头是置顶新闻的轮播图，下面是一页新闻，最后一行"查看更多"打开新闻列表。
 * The list holds a blank NewsItem (id 0) first for the banner header and, from NewsFragment, one
 * last for "view more"; the rows between are NewsFragment's news rows.
 */
public class HomeFragment extends NewsFragment {

    /** The exhibition whose booth map files BoothmapActivity reads: this build's main event. */
    public static String expoId;

    /** The picture of the first pinned article. */
    public static String sBannerUrl;

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_NEWS = 1;
    private static final int TYPE_MORE = 2;

    @Override
    protected void initViews() {
        super.initViews();
        expoId = getString(R.string.main_event_id);
        // NewsFragment's adapter keeps binding the news rows; this one shares its list and adds
        // the banner header and the "view more" row around them.
        final BaseRecyclerViewAdapter<NewsItem> newsAdapter = mAdapter;
        mAdapter = new BaseRecyclerViewAdapter<NewsItem>(mActivity, newsAdapter.getList()) {
            @Override
            public int getItemViewType(int position) {
                if (position == 0) {
                    return TYPE_HEAD;
                }
                return getItem(position).id == 0 ? TYPE_MORE : TYPE_NEWS;
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                int type = getItemViewType(position);
                if (type == TYPE_HEAD) {
                    bindHeadView(holder);
                } else if (type == TYPE_NEWS) {
                    newsAdapter.bindView(holder, position);
                }
            }

            @Override
            public View createView(ViewGroup parent, int viewType) {
                if (viewType == TYPE_HEAD) {
                    return mInflater.inflate(R.layout.layout_home_header, parent, false);
                }
                if (viewType == TYPE_MORE) {
                    return mInflater.inflate(R.layout.layout_home_more, parent, false);
                }
                return newsAdapter.createView(parent, viewType);
            }
        };
        mAdapter.setOnInViewClickListener(R.id.root, new BaseRecyclerViewAdapter.OnInternalClickListener<NewsItem>() {
            @Override
            public void onClick(View v, View inView, Integer position, NewsItem values) {
                if (values.id == 0) {
                    startActivity(NewsActivity.class);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("news", new Gson().toJson(values));
                startActivity(NewsDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void bindHeadView(RecyclerViewHolder holder) {
        super.bindHeadView(holder);
        // The pinned news may have come before the header was shown.
        if (mTopNews != null) {
            flipNews(mTopNews);
        }
    }

    @Override
    protected void flipNews(ArrayList<NewsItem> pictures) {
        if (!pictures.isEmpty()) {
            sBannerUrl = pictures.get(0).coverurl;
        }
        super.flipNews(pictures);
    }
}

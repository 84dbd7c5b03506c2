/*
 * Shows a list of news items, each row with a title, author and date, loaded once through
 * NewsController when events are set up. Both list callbacks replace the adapter's content with
 * the new items and show the no-content text when the list ends up empty. A failure only shows its
 * message as a toast. Tapping a row serializes the clicked value to JSON and opens
 * NewsDetailActivity with it under "news".
 */
package cn.velravo.webexpo.activity;

import android.os.Bundle;
import android.pattern.adapter.BaseListAdapter;
import android.pattern.adapter.ViewHolder;
import android.pattern.util.PixelUtil;
import android.pattern.util.Utility;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.callback.IArticalCallback;
import cn.velravo.webexpo.callback.INewsCallback;
import cn.velravo.webexpo.controller.ArticalController;
import cn.velravo.webexpo.controller.NewsController;
import cn.velravo.webexpo.model.NewsBean;
import cn.velravo.webexpo.model.NewsItem;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import network.user.util.NetworkUtils;

/**
 * 招聘
 */

public class RecruitActivity extends WebExpoActivity implements IArticalCallback, INewsCallback {
    @BindView(R.id.lv_lottery)
    ListView lvLottery;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    private ArticalController mArticalController = new ArticalController(this, this);
    private NewsController mNewsController = new NewsController(this, this);

    private BaseListAdapter<NewsItem> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_recruit);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("招聘");

        // The list starts empty, and rows appear only after a callback fills it.
        mAdapter = new BaseListAdapter<NewsItem>(RecruitActivity.this, new ArrayList<NewsItem>()) {
            @Override
            public View bindView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as it is, so every view in it is set again below.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.adapter_item_home_news, parent, false);
                }

                final NewsItem item = getItem(position);
                ImageView ivPicture = ViewHolder.get(convertView, R.id.picture);
                TextView tvTitle = ViewHolder.get(convertView, R.id.abbrname);
                ImageView ivAuthorAvatar = ViewHolder.get(convertView, R.id.iv_author_avatar);
                TextView tvAuthorName = ViewHolder.get(convertView, R.id.tv_author_name);
                TextView tvDate = ViewHolder.get(convertView, R.id.tv_date);
                TextView tvSummary = ViewHolder.get(convertView, R.id.tv_summary);

                // Picture and summary stay hidden even though their content is still set below, so
                // rows show only title, author avatar, name and date.
                ivPicture.setVisibility(View.GONE);
                tvSummary.setVisibility(View.GONE);

                tvTitle.setText(item.title);
                tvSummary.setText(item.summary);
                NetworkUtils.displayPicture(item.coverurl, ivPicture);

                NetworkUtils.displayPicture(item.authoravatarurl, R.drawable.ic_launcher, ivAuthorAvatar, PixelUtil.dp2px(40));
                tvAuthorName.setText(item.authorname);
                // ctime is multiplied by 1000, so it is read as seconds, and the day is shown as
                // month/day, such as "03/15".
                tvDate.setText(Utility.getDateTimeByMillisecond(item.ctime * 1000, new SimpleDateFormat("MM/dd")));
                return convertView;
            }
        };

        mAdapter.setOnInViewClickListener(R.id.root, new BaseListAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View parentV, Integer position, Object values) {
                Bundle bundle = new Bundle();
                Gson gson = new Gson();

                // Gson serializes whatever object the adapter passes as values, and the detail
                // screen receives it as a string under "news".
                bundle.putString("news", gson.toJson(values));
                startActivity(NewsDetailActivity.class, bundle);
            }
        });

        lvLottery.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Requests a single batch of HttpConfig.COUNT_PER_PAGE items. No later call in this class
        // loads more.
        mNewsController.getNewsList(0, HttpConfig.COUNT_PER_PAGE, 3);
    }

    @Override
    public void onSearchArticle(boolean success, ArrayList<NewsItem> articles, String msg) {
        if (success) {
            // Clearing first means new results replace the list rather than being appended to it.
            mAdapter.clear();
            mAdapter.addAll(articles);

            if (mAdapter.getCount() == 0) {
                tvNoContent.setVisibility(View.VISIBLE);
            } else {
                tvNoContent.setVisibility(View.GONE);
            }
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onGetNewsList(boolean success, NewsBean newsBean, int channelid, String msg) {
        if (success) {
            mAdapter.clear();
            mAdapter.addAll(newsBean.list);

            // Empty results show the no-content text instead of a blank list.
            if (mAdapter.getCount() == 0) {
                tvNoContent.setVisibility(View.VISIBLE);
            } else {
                tvNoContent.setVisibility(View.GONE);
            }
        } else {
            showCustomToast(msg);
        }
    }

    @Override
    public void onGetNewsDetail(boolean success, NewsItem item, String msg) {

    }
}

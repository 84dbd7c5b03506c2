/*
 * Shows who shared a news article and how often each share was read. initViews takes the article
 * id from the "id" extra and builds an adapter of PosterShare rows. getList asks
 * PosterShareController for the shares. onGetEventPosters, the only callback here that acts,
 * replaces the rows and writes a summary of sharer count and total reads. Tapping a row opens that
 * person's details.
 */
package cn.velravo.webexpo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.util.ImageLoadOptions;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.base.WebExpoListActivity;
import cn.velravo.webexpo.butler.activity.PersonDetailActivity;
import cn.velravo.webexpo.butler.callback.IPosterShareCallback;
import cn.velravo.webexpo.butler.controller.PosterShareController;
import cn.velravo.webexpo.model.NewsItem;
import cn.velravo.webexpo.model.PosterShare;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import network.user.model.Admission;
import network.user.model.Pagination;
import network.user.model.Person;

/**
 * 新闻阅读排行榜
 */
public class NewsReadRankActivity extends WebExpoListActivity implements
        IPosterShareCallback {

    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.tv_title_count)
    TextView tvTitleCount;

    private NewsItem mNews;
    private long newsId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_news_read_rank);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("新闻阅读统计");
        // -1 is used when the extra is missing; the id goes to the controller unchanged.
        newsId = getIntent().getLongExtra("id", -1);
        mNews = new Gson().fromJson(getIntent().getStringExtra("key_contact"), NewsItem.class);
        mAdapter = new BaseRecyclerViewAdapter<PosterShare>(this, new ArrayList<PosterShare>()) {
            @Override
            public View createView(ViewGroup parent, int viewType) {
                return mInflater.inflate(R.layout.adapter_item_poster_share, parent, false);
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position) {
                PosterShare posterShare = getItem(position);
                TextView name = (TextView) holder.get(R.id.name);
                ImageView avatar = (ImageView) holder.get(R.id.avatar);
                TextView source = (TextView) holder.get(R.id.tv_source);
                TextView title = (TextView) holder.get(R.id.tv_company_title);
                TextView readCount = (TextView) holder.get(R.id.tv_read_count);
                TextView requestCount = (TextView) holder.get(R.id.tv_forward_count);
                TextView requestedCount = (TextView) holder.get(R.id.tv_share_count);
                // Source and the third count stay hidden, so a row shows the name, the company and
                // title, the avatar, reads and shares.
                source.setVisibility(View.GONE);
                // Person details and the row itself are shown only when the share has a person;
                // both branches set visibility, so recycled holders are reset either way.
                if (posterShare.person != null) {
                    name.setText(posterShare.person.realname);
                    title.setText(posterShare.person.company + " " + posterShare.person.title);
                    ImageLoader.getInstance().displayImage(posterShare.person.avatarurl, avatar, ImageLoadOptions.getRoundedBitmapOptions(R.drawable.default_icon));
                    holder.setVisibility(true);
                } else {
                    holder.setVisibility(false);
                }
                // Counts are set whether or not a person is present; readnum 12 gives "阅读数: 12".
                readCount.setText("阅读数: " + posterShare.readnum);
                requestCount.setText("转发数: " + posterShare.sharenum);
                requestedCount.setVisibility(View.GONE);
            }
        };
        // Tapping a row's root container sends the person as JSON under "key_contact" to
        // PersonDetailActivity.
        mAdapter.setOnInViewClickListener(R.id.root_container, new BaseRecyclerViewAdapter.OnInternalClickListener() {
            @Override
            public void onClick(View v, View innerView1, Integer position, Object data) {
                PosterShare posterShare = (PosterShare) data;
                Bundle bundle = new Bundle();
                bundle.putString("key_contact", new Gson().toJson(posterShare.person));
                startActivity(PersonDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void getList() {
        // The paging start comes from the base list's mStart; the other arguments are fixed.
        new PosterShareController(this, this).getProductPosters(newsId, mStart, -1L, 10000, 1);
    }


    @Override
    public void onGetPosterRecommend(boolean success, ArrayList<PosterShare> arrayList, String msg) {

    }

    @Override
    public void onGetEventPosters(boolean success, ArrayList<PosterShare> arrayList, String readCount, String msg) {
        // A failed reply changes nothing, so the earlier rows and summary stay.
        if (success) {
            onLoadfinished();
            // Clearing first makes each reply replace the list instead of adding to it.
            mAdapter.clear();
            // When mStart is -1 the list is flagged as fully loaded.
            if (mStart == -1) {
                // 是否已获取全部数据
                isHasLoadedAll = true;
            }
            mAdapter.addAllWithoutDuplicate(arrayList);
            // An empty reply shows the empty-data message instead of the list.
            if (mAdapter.getItemCount() == 0) {
                showLoadFaiedUI("暂无相关数据");
            } else {
                hideLoadFailedUI();
            }
            // The sharer count is the reply's size, taken before de-duplication, and readCount is
            // shown as given. For 3 shares with readCount "120" the text reads 共有 3 人分享，总计阅读 120
            // 次。, with both numbers in red.
            tvTitleCount.setTextColor(Color.DKGRAY);
            tvTitleCount.setText("共有 ");
            CharSequence count = Html.fromHtml("<font color='#ff0000'>" + arrayList.size() + "</font>");
            tvTitleCount.append(count);

            tvTitleCount.append(" 人分享，总计阅读 ");
            CharSequence totalRead = Html.fromHtml("<font color='#ff0000'>" + readCount + "</font>");
            tvTitleCount.append(totalRead);
            tvTitleCount.append(" 次。");
            // The summary bar becomes visible only after a successful reply.
            llCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetWXPersonList(boolean b, ArrayList<Person> arrayList, Pagination pagination, String s) {

    }

    @Override
    public void onGetRecommendList(boolean b, ArrayList<Admission> arrayList, Pagination pagination, String s) {

    }
}

/*
 * Adds a click handler to NewsFragment's news list that tells real rows from the closing row by
 * id. A row with id 0 opens NewsActivity. Any other row passes its item to NewsDetailActivity as
 * JSON under the key "news".
 */
package cn.velravo.webexpo.fragment;

import android.os.Bundle;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.view.View;

import com.google.gson.Gson;

import cn.velravo.webexpo.R;
import cn.velravo.webexpo.activity.NewsActivity;
import cn.velravo.webexpo.activity.NewsDetailActivity;
import cn.velravo.webexpo.model.NewsItem;

/**
 * 首页新闻：一页新闻（EXHIBITION_BUTLER_PRO 可翻页），最后一行（id 为 0）打开新闻列表。
 */
public class HomeNewsFragment extends NewsFragment {

    @Override
    protected void initViews() {
        super.initViews();
        // mAdapter is used only after super.initViews has run. R.id.root is the view in each row
        // that takes the click.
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
}

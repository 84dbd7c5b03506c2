package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.NewsItem;

import java.util.ArrayList;

/**
 * 文章回调，主要用于搜索文章
 */
public interface IArticalCallback {

    /**
     * 搜索文章
     */
    void onSearchArticle(boolean isSuccess, ArrayList<NewsItem> news, String msg);
}

/*
 * Sends keyword searches for articles with paging and hands the parsed list to the screen's
 * callback. searchLottery only fixes the keyword before calling searchArticle; ListReplyHandler
 * parses the reply as a list of NewsItem, and the pagination it reports is dropped because
 * onSearchArticle takes only the success flag, the list and the message.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.IArticalCallback;
import cn.velravo.webexpo.model.NewsItem;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * Article search.
 */
public class ArticalController {

    /** The keyword that finds the lottery articles. */
    public static final String LOTTERY_KEYWORD = "抽奖";

    /**
     * Handed to each reply handler; the callback may be null.
     */
    private BaseActivity mActivity;
    private IArticalCallback mCallback;

    public ArticalController(BaseActivity activity, IArticalCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    public void searchLottery(int start, int num) {
        searchArticle(LOTTERY_KEYWORD, start, num);
    }

    public void searchArticle(String keywords, int start, int num) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("kw", keywords);
        params.put("start", start);
        params.put("num", num);
        // The anonymous TypeToken subclass keeps ArrayList<NewsItem> at runtime, so the reply can
        // be parsed into NewsItem objects.
        HttpRequest.get(HttpConfig.API_SEARCH_ARTICLE, params, new ListReplyHandler<NewsItem>(mActivity, false, new TypeToken<ArrayList<NewsItem>>() {}) {
            @Override
            protected void report(boolean success, ArrayList<NewsItem> list, Pagination pagination, String msg) {
                // With a null callback the request still goes out, but its reply is dropped.
                if (mCallback != null) {
                    mCallback.onSearchArticle(success, list, msg);
                }
            }
        });
    }
}

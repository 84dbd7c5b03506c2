package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.NewsBean;
import cn.velravo.webexpo.model.NewsItem;

/**
 * 新闻
 */
public interface INewsCallback {

    /**
     * 获取新闻列表
     */
    void onGetNewsList(boolean isSuccess, NewsBean data, int channel, String msg);

    /**
     * 获取新闻详情
     */
    void onGetNewsDetail(boolean isSuccess, NewsItem news, String msg);
}

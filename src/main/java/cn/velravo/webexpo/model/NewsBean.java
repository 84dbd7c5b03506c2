/*
 * One page of NewsItem entries together with its Pagination.
 */
package cn.velravo.webexpo.model;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * 动态/资讯
 */
public class NewsBean {

    public Pagination pagination;
    public ArrayList<NewsItem> list;

}

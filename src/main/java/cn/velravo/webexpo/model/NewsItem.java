/*
 * Plain holder for a news or feed item with text, media, tags, event ids and ordering fields.
 * content starts empty, and equality compares id only.
 */
package cn.velravo.webexpo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态/新闻
 */
public class NewsItem {

    public long id;
    public long orgid;
    public String title;  //标题
    public String authorname;
    public String authoravatarurl;
    public long ctime;
    public int type; //类型
    public String subtitle; //副标题
    public int channel; //频道
    public String coverurl;

    public String summary;//摘要
    public String editor;//编辑
    public int status;
    public ArrayList<String> sliderurls;
    public String cover;  //封面图片
    public ArrayList<String> tags;

    public String linkurl;  //链接
    //people
    public String authorcorp;
    public String authortitle;
    public List<Long> eventids;
    public int order;
    public int isrcmd;
    public String i18n;

    public ArrayList<String> sliders;

    public String content;

    /**
     * Starting content as an empty string keeps it non-null unless a deserializer or caller later
     * sets it to null.
     */
    public NewsItem() {
        content = "";
    }

    /**
     * Equal only to an object of exactly this class with the same id, so edits to title or content
     * do not change equality.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!o.getClass().equals(getClass())) {
            return false;
        }
        NewsItem entity = (NewsItem) o;
        return id == entity.id;
    }

    public long cuid;
    public long mtime;
}

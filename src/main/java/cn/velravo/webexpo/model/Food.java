/*
 * Serializable holder for a catering item: ids, timestamps, stock and price integers, text, tags
 * and cover URLs. Equality follows id alone.
 */
package cn.velravo.webexpo.model;

import java.io.Serializable;
import java.util.List;

/**
 * 餐饮
 */
public class Food implements Serializable {

    public long id;
    public long orgid;
    public long cateid;
    public long poiid;

    public long cuid;
    public long ctime;
    public long mtime;

    public int status;
    public int count;
    public int order;

    public int marketprice;
    public int saleprice;
    public int stock;

    public String title;
    public String catename;
    public String summary;
    public List<String> tags;
    public String cover;
    public String pcs;
    public List<String> coverurl;

    /**
     * Compares only id for objects of exactly this class, so two copies of one item with different
     * stock or prices are equal.
     */
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!o.getClass().equals(getClass())) {
            return false;
        }
        Food entity = (Food) o;
        return id == entity.id;
    }

}

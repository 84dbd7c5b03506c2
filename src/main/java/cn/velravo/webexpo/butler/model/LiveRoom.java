/*
 * Holds a live-broadcast room record with its status, type, start and end times, and the company
 * and event it belongs to.
 */
package cn.velravo.webexpo.butler.model;

import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.EventItem;

/**
 * A live-broadcast room.
 */
public class LiveRoom {
    public int roomid;
    public String name;
    /** 101 to 107. */
    public int livestatus;
    /** 0, 1 or 2. */
    public int type;
    public long companyid;
    public long eventid;
    public long starttime;
    public long endtime;
    public Company company;
    public EventItem event;
}

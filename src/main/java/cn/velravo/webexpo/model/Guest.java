/*
 * Result holder with a code and msg, plus a guest's avatar, qr string, event items and event ids.
 */
package cn.velravo.webexpo.model;

import java.util.List;

public class Guest {

    public int code;
    public String msg;

    public String avatarurl;
    public String qr;

    public List<EventItem> eventlist;
    public List<Long> eventids;

}

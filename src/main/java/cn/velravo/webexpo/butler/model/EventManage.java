package cn.velravo.webexpo.butler.model;

/**
 * One project (event) that a user manages.
 */
public class EventManage {
    public long id;
    public long eventid;
    public long uid;
    public int role;
    public long ctime;
}

package cn.velravo.webexpo.butler.model;

/**
 * An advertisement slot of the organisation (banner or big image).
 */
public class Advertise {
    public long id;
    public long eventid;
    public String title;
    public String linkurl;
    public String coverurl;
    /** 0 banner, 1 big image. */
    public int type;
    public int status;
    public long ctime;
}

/*
 * Holds one e-coupon record as the server returns it. CouponController sends these same fields
 * when saving and treats an id of 0 as a coupon not yet created.
 */
package cn.velravo.webexpo.butler.model;

/**
 * An e-coupon of the organisation.
 */
public class Coupon {
    public long id;
    public long eventid;
    public String title;
    public String summary;
    /** 0, 1 or 100. */
    public int type;
    public int status;
    public int value;
    public int precond;
    public int maxnum;
    public int extnum;
    /** Seconds. */
    public long effecttime;
    public long expiretime;
    public long ctime;
}

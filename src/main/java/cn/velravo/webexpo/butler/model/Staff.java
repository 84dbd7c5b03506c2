package cn.velravo.webexpo.butler.model;

/**
 * A staff member of the organisation.
 */
public class Staff {
    public long id;
    public long uid;
    public String realname;
    public String fullname;
    public String title;
    public String company;
    public String avatarurl;
    /** 100, 50 or 0. */
    public int role;
    public long ctime;
    public boolean selected;
}

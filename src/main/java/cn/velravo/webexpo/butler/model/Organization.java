package cn.velravo.webexpo.butler.model;

import java.io.Serializable;

/**
 * An organisation (tenant) the user belongs to.
 */
public class Organization implements Serializable {
    public long id;
    public String abbrname;
    public String fullname;
    public String logourl;
}

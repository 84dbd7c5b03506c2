package cn.velravo.webexpo.butler.model;

import java.io.Serializable;

/**
 * A booth type with its price.
 */
public class BoothType implements Serializable {
    public long id;
    public String name;
    /** In cents. */
    public long price;
    public String currency;
    public int base;
    public String pcs;
    public String coverurl;
    public String summary;
}

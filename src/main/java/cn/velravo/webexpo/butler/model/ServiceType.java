package cn.velravo.webexpo.butler.model;

import java.io.Serializable;

/**
 * A service type with its price.
 */
public class ServiceType implements Serializable {
    public long id;
    public String name;
    /** In cents. */
    public long price;
    public String currency;
    public int base;
    public String pcs;
    public String summary;
}

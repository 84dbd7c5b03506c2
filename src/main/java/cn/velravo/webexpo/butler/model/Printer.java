package cn.velravo.webexpo.butler.model;

/**
 * A badge printer of the pool.
 */
public class Printer {
    public long id;
    public String sn;
    public String model;
    public String ip;
    public String name;
}

package cn.velravo.webexpo.butler.model;

import java.io.Serializable;
import android.text.TextUtils;

/**
 * A booth (or service item) as sold in a booth order.
 */
public class Catalog implements Serializable {
    public long id;
    public long goodid;
    public long orderid;
    public long regionid;
    public long type;
    /** Area times 100. */
    public long num;
    public String sn;
    public String name;
    public String hallno;
    /** Length by width, as "LxW". */
    public String memo;
    public String area;
    public String length;
    public String width;
    public String pcs;
    public int discount;
    public int deduction;
    public long amount;
    public int base;
    public int status;

    public Catalog() {
    }

    /** Two catalogs are the same booth when id, goodid and sn agree. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Catalog)) return false;
        Catalog c = (Catalog) o;
        return id == c.id && goodid == c.goodid && TextUtils.equals(sn, c.sn);
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32)) * 31 + (int) (goodid ^ (goodid >>> 32));
    }
}

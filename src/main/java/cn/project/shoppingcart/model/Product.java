package cn.project.shoppingcart.model;

import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A product of an exhibitor or of the organiser. Prices are in cents; two products are the same
 * when their ids agree.
 */
public class Product implements Saleable {
    public long id;
    public String name;
    public String brand;
    public String scale;
    public long price;
    /** Original price, in cents. */
    public long oprice;
    public String pcs;
    public String summary;
    public String content;
    public long cateid;
    /** The category object as the server sends it. */
    public JsonElement category;
    public long companyid;
    /** Booth numbers, comma separated. */
    public String boothid;
    public long orgid;
    public String logourl;
    public String coverurl;
    public ArrayList<String> sliderurls = new ArrayList<>();
    public int stock;
    public int total;
    public int type;
    public String fullname;
    public String shareurl;
    public long ctime;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLogoUrl() {
        return logourl != null ? logourl : coverurl;
    }

    @Override
    public BigDecimal getPrice() {
        return BigDecimal.valueOf(price).divide(BigDecimal.valueOf(100));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Product && ((Product) o).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}

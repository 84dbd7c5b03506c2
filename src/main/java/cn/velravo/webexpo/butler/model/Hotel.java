package cn.velravo.webexpo.butler.model;

import java.io.Serializable;
import java.util.List;

/**
 * A hotel (point of interest) or one of its rooms.
 */
public class Hotel implements Serializable {
    public long id;
    public long poiid;
    public String name;
    public String address;
    public String summary;
    public String logourl;
    public long price;
    /** Province and district names of a hotel. */
    public String pname;
    public String adname;
    public List<String> sliderurls;
    /** Fields of a room. */
    public String title;
    public String breakfast;
    public String area;
    public String bed;
    public String floor;
    /** In cents. */
    public long saleprice;
}

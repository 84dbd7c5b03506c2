package cn.velravo.webexpo.boothmap;

import java.io.Serializable;

/**
 * Serializable record of one outline point of a hall on the booth map: the LX/LY coordinates, the
 * point's iOrder and the HallID, all kept as strings.
 */
public class BoothLocationBean implements Serializable{

    public String HallID;
    public String LX;
    public String LY;
    public String LZ;
    public String iOrder;
    public String picId;

    @Override
    public String toString() {
        return "BoothLocationBean [picId=" + picId + ", LX=" + LX + ", LY=" + LY + ", LZ=" + LZ + ", HallID=" + HallID
                + ", iOrder=" + iOrder + "]";
    }

}

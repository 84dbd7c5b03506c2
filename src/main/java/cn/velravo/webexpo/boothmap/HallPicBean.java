package cn.velravo.webexpo.boothmap;

import java.io.Serializable;

/**
 * Serializable record of one hall picture on the booth map: the hall id and its English and
 * Chinese names, as cached with MFileUtil under "piclist" + locId + expoId.
 */
public class HallPicBean implements Serializable {

    public String HallID;
    public String HallEName;
    public String HallCName;
}

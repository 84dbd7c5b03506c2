package cn.velravo.webexpo.boothmap;

import java.io.Serializable;

/**
 * Serializable record of one booth as parsed by BoothMapHandler: booth and hall identifiers, booth
 * number, company names in several forms, and the booth's width, length and location, all as raw
 * attribute strings.
 */
public class BoothMapModule implements Serializable{

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    public String BoothID;
    public String HallNo;
    public String BoothNo;
    public String CompanySName;
    public String CompanySEName;
    public String CompanyName;
    public String CompanyEName;
    public String BoothWidth;
    public String BoothLength;
    public String BoothLocation;

    @Override
    public String toString() {
        return "BoothMapModule [BoothID=" + BoothID + ", HallNo=" + HallNo + ", BoothNo=" + BoothNo + ", CompanySName=" + CompanySName
                + ", CompanySEName=" + CompanySEName + ", CompanyName=" + CompanyName + ", CompanyEName=" + CompanyEName
                + ", BoothWidth=" + BoothWidth + ", BoothLength=" + BoothLength + ", BoothLocation=" + BoothLocation + "]";
    }
}

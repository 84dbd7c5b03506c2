/*
 * Plain holder for a poster record: ids, type, status, qr, background and logo images, an extdata
 * string, a Company, i18n text and wxurl.
 */
package cn.velravo.webexpo.model;

public class Poster {

    public long id;
    public long cuid;
    public long ctime;
    public long mtime;
    public long eventid;
    public long orgid;
    public long projectid;

    public int type;
    public int status;
    public String qr;
    public String bgimg;
    public String bgimgurl;
    public String logo;
    public String logourl;
    public String extdata;


    public Company company;
    public String i18n;

    public String wxurl;
}

/*
 * Plain data holder pairing a ticketid with a name, a mobile number and an idno.
 */
package cn.velravo.webexpo.model;

public class ExtData {

    public long ticketid;
    public String name;
    public String mobile;
    public String idno;

}

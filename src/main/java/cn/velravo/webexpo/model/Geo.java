/*
 * Plain holder of a location's id, administrative names from nation down to district, and a level.
 */
package cn.velravo.webexpo.model;

public class Geo {

    public String id;
    public String nation;
    public String province;
    public String city;
    public String district;
    public String level;

}

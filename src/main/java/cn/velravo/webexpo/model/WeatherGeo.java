package cn.velravo.webexpo.model;

/**
 * Geocoding reply. Read geo only when status is 0.
 */
public class WeatherGeo {

    // status 状态码，int，0代表正确返回，其他代表错误。
    public int status;
    // msg 状态信息，string，如果失败，会返回错误说明。
    public String msg;
    // geo 结果集，json序列
    public Geo geo;

}

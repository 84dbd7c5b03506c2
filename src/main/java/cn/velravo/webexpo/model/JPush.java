/*
 * Plain holder of a pushed person record. title, company and name start as empty strings rather
 * than null.
 */
package cn.velravo.webexpo.model;

public class JPush {

    public String sex;
    public String ftImgUrl;
    public String capImgUrl;
    public String position;
    public String title = "";
    public String company = "";
    public String name = "";
    public long alarmTime;
}

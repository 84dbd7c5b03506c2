package cn.velravo.webexpo.butler.model;

import network.user.model.Person;

/**
 * An emergency code that lets a guest in without an admission.
 */
public class EmergencyCode {
    public long id;
    public long eventid;
    public String code;
    public int chkin;
    public Person person;
    public long ctime;

    public String getQrcode() {
        return code;
    }
}

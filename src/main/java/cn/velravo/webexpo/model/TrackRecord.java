/*
 * Plain holder for a visit trace: who, fromuid and what ids, dotime, source, the visiting Person,
 * an untyped whater object, an Admission and an ip string.
 */
package cn.velravo.webexpo.model;

import network.user.model.Admission;
import network.user.model.Person;

/**
 * 足迹
 */
public class TrackRecord {

    public long id;
    public int status;
    public int source;
    public int sdo;
    public long who;
    public long fromuid;
    public long what;
    //参观时间
    public long dotime;
    public long cuid;
    public long ctime;
    public long mtime;

    public int orgid;

    public Person user;
    public Object whater;
    public int ver;

    public Admission admission;

    public String ip;

}

/*
 * Plain data holder linking a user id and Person to a companyid and eventid, with role, status and
 * create and modify metadata.
 */
package cn.velravo.webexpo.model;

import network.user.model.Person;

// 展商在会的人
public class ExhibitorAccount {

    public long  eventid;
    public long  companyid;
    public long  uid;
    public Person person;
    public long ctime;
    public long mtime;
    public long cuid;
    public int role;
    public int status;

}

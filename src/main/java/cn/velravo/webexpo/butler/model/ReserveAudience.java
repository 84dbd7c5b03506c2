/*
 * Holds one audience reservation as plain public fields: the guest's contact details, a memo, a
 * creation time and two linked person records.
 */
package cn.velravo.webexpo.butler.model;

import network.user.model.Person;

/**
 * An audience reservation.
 */
public class ReserveAudience {
    public long id;
    public String realname;
    public String cellphone;
    public String email;
    public String memo;
    public long ctime;
    public Person person;
    public Person creator;
}

package cn.velravo.webexpo.butler.model;

import network.user.model.Person;

/**
 * A member and their membership order.
 */
public class MemberOrder extends Person {
    public long type;
    public int discount;
    public int deduction;
    public long expires;
    public long amount;
    public long payamount;
    public long dealamount;
    public long salesuid;
    public long assistuid;
    public String currency;
    public String sn;
    public Person sales;
    public Person assistant;
    public int expired;

    public MemberOrder() {
    }

    /** A new membership order for the given person: it carries the person's own fields. */
    public MemberOrder(Person p) {
        id = p.id;
        uid = p.uid;
        orgid = p.orgid;
        realname = p.realname;
        fullname = p.fullname;
        avatarurl = p.avatarurl;
        company = p.company;
        title = p.title;
        cellphone = p.cellphone;
        email = p.email;
    }
}

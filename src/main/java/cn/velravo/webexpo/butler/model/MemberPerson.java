package cn.velravo.webexpo.butler.model;

import network.user.model.Person;

/**
 * A membership application form: the applicant with the kind of membership and company asked for.
 */
public class MemberPerson extends Person {
    public int type;
    public String corpname;
    public String corptype;
}

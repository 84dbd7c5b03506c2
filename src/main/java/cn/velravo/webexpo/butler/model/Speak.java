/*
 * Holds one speaker application as public fields: names, title, the two summary texts, avatar
 * link, contact details and creation time.
 */
package cn.velravo.webexpo.butler.model;

/**
 * An application to speak at an event.
 */
public class Speak {
    public long id;
    public String realname;
    public String firstname;
    public String lastname;
    public String title;
    public String summary;
    public String ensummary;
    public String avatarurl;
    public String cellphone;
    public String email;
    public long ctime;
}

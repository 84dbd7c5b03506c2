/*
 * Links a WeChat openid, nickname and avatar to the app's own person record.
 */
package cn.velravo.webexpo.butler.model;

import network.user.model.Person;

/**
 * A WeChat user.
 */
public class WXUser {
    public String openid;
    public String nickname;
    public String avatarurl;
    public long ctime;
    public Person person;
}

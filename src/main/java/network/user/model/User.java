/*
 * Adds user id, name, token, trade, mobile, gender and age fields to BaseUser.
 */
package network.user.model;

import android.pattern.bean.BaseUser;

public class User extends BaseUser {
    public String userid;
    public String name;
    public String rongToken;
    public String trade;
    public String mobile;
    public int    gender;
    public int age;
}

/*
 * One page of Person entries returned together with its Pagination.
 */
package cn.velravo.webexpo.model;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

public class FriendBean {

    public Pagination pagination;

    public ArrayList<Person> list;

}

/*
 * One page of Task entries with code, msg and Pagination.
 */
package cn.velravo.webexpo.model;

import java.util.ArrayList;

import network.user.model.Pagination;

public class TaskResult {

    public int code;
    public String msg;
    public Pagination pagination;

    public ArrayList<Task> list;

}

/*
 * Generic page result with a code and msg, a Pagination and a list of T entries.
 */
package cn.velravo.webexpo.model;

import java.util.List;

import network.user.model.Pagination;

public class ListResult<T> {

    public int code;
    public String msg;
    public Pagination pagination;

    public List<T> list;

}

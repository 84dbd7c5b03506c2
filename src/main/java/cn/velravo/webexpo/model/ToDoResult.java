package cn.velravo.webexpo.model;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * Page of to-do items with pagination.
 */
public class ToDoResult {

    public Pagination pagination;
    public ArrayList<ToDo> list;
}

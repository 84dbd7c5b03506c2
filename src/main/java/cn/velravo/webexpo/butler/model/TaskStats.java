package cn.velravo.webexpo.butler.model;

import java.util.ArrayList;

/**
 * Counts of a task's to-dos by result.
 */
public class TaskStats {
    public int code;
    public String msg;
    public ArrayList<TaskData> stats;

    public static class TaskData {
        public String result;
        public int count;
    }
}

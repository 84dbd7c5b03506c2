/*
 * Response holder with a code and msg, a list of TaskData records and a Total of share, ad, order
 * and read counts as ints. TaskData keeps its ids and counts as strings.
 */
package cn.velravo.webexpo.model;

import java.util.ArrayList;

public class ProductStatistics {

    public ArrayList<TaskData> list;
    public Total total;

    public int code;
    public String msg;

    public static class TaskData {
        public String id;
        public String orgid;
        public long ctime;
        public long mtime;

        public String objid;
        public String uid;
        /**
         * Count fields here are strings, so they must be parsed before any comparison or
         * arithmetic with Total's int fields.
         */
        public String readnum;
        public String sharenum;
        public String ordernum;
        public String source;

        public String openid;

        public int status;
        public int type;

    }

    public static class Total {
        public int sharenum;
        public int adnum;
        public int ordernum;
        public int readnum;
    }
}

/*
 * Holds a typed list of memo entries, each with a real name, a gender stored as a string and a
 * birthdate stored as a long.
 */
package network.user.model;

import java.util.ArrayList;

public class AdminMemo {

    public int                type;
    public ArrayList<AdminMemoItem> list = new ArrayList<>();

    public static class AdminMemoItem {

        public String realname;
        public String gender;
        public long   birthdate;

    }
}

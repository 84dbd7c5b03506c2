/*
 * Paging counters: total and prev start at 0, and next starts at -1.
 */
package network.user.model;

public class Pagination {

    public int total;
    public int prev;
    public int next=-1;

}

/*
 * Pairs a tag name with an integer count.
 */
package network.user.model;

public class Tag {
    public String name;
    public int    count;
}

package network.user.model;

/**
 * The signed-in user's (or a contact's) profile: a person with its app id and counts.
 */
public class Profile extends Person {
    /** The QR content of the user's own code. */
    public String appuid;
    /** Customer counts of the person: today, this week, this month and in all. */
    public int today;
    public int week;
    public int month;
    public int total;
    /** Set once the user is known to be a friend. */
    public boolean isFriend;
}

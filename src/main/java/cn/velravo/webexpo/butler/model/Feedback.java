/*
 * Holds one piece of user feedback: who sent it, its text and when it was created.
 */
package cn.velravo.webexpo.butler.model;

import network.user.model.Person;

/**
 * A user's feedback.
 */
public class Feedback {
    public long id;
    public Person user;
    public String summary;
    public long ctime;
}

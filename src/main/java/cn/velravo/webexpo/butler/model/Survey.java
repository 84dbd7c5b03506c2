/*
 * Holds a questionnaire's id, subject, memo and creation time, nothing more.
 */
package cn.velravo.webexpo.butler.model;

/**
 * A questionnaire.
 */
public class Survey {
    public long id;
    public String subject;
    public String memo;
    public long ctime;
}

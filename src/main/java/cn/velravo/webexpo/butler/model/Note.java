package cn.velravo.webexpo.butler.model;

import network.user.model.Person;
import java.util.ArrayList;

/**
 * A note (business-circle post) about a person or company.
 */
public class Note {
    public long id;
    public long objid;
    public String summary;
    public String photourl;
    public ArrayList<String> sliderurls;
    public Person person;
    public Person user;
    public long ctime;

    public Note() {
    }
}

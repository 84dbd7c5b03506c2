package cn.velravo.webexpo.callback;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;
import network.user.model.Profile;

/**
 * Replies of PersonController.
 */
public interface IPersonCallback {

    void onGetPersonProfile(boolean success, Profile profile, String msg);

    void onSetPerson(boolean success, Person person, String msg);

    void onFeedback(boolean success, String msg);

    void onGetPersonList(boolean success, ArrayList<Profile> list, Pagination pagination, String msg);

    void onSearchPerson(boolean success, ArrayList<Profile> list, Pagination pagination, String msg);

    /** Screens that never ask for a person's detail need not answer it. */
    default void onGetPersonDetail(boolean success, Person person, String msg) {
    }
}

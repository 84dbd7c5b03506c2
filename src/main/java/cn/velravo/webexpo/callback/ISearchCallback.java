/*
 * Delivers a user search result: a success flag, the matching persons and a message.
 */
package cn.velravo.webexpo.callback;

import java.util.ArrayList;

import network.user.model.Person;

public interface ISearchCallback {

    void onGetUserSearchResult(boolean isSuccess, ArrayList<Person> list, String msg);
}

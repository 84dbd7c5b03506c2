/*
 * Base activity for exhibitor pages that receives every exhibitor callback with an empty handler,
 * so subclasses override only the results they need. The controller is built while the fields
 * initialize, with this activity as both context and callback, so every exhibitor request made
 * through it reports back here.
 */
package cn.velravo.webexpo.activity.base;

import cn.velravo.webexpo.activity.WebExpoActivity;
import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.controller.ExhibitorController;
import cn.velravo.webexpo.model.Exhibitor;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

/**
 *  参展商 相关页面
 * */

public class BaseExhibitorActivity extends WebExpoActivity implements IExhibitorCallback {

    /**
     * Shared by subclasses for exhibitor requests.
     */
    protected ExhibitorController mExhibitorController = new ExhibitorController(this, this);

    /**
     * Each handler below does nothing until a subclass overrides it.
     */
    @Override
    public void onApplyExhibitor(boolean success, Exhibitor exhibitor, String message) {

    }

    @Override
    public void onSearchExhibitor(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String message) {

    }

    @Override
    public void onSetExhibitorContact(boolean success, String message) {

    }

    @Override
    public void onGetExhibitorContactList(boolean success, ArrayList<Person> persons, String message) {

    }

    @Override
    public void onRemoveExhibitorContact(boolean success, String message) {

    }

    @Override
    public void onGetExhibitorList(boolean success, ArrayList<Exhibitor> list, Pagination pagination, String message) {

    }

    @Override
    public void onGetExhibitorReceptionList(boolean success, ArrayList<Person> list, Pagination pagination, String message) {

    }

    @Override
    public void onAddExhibitorReception(boolean success, String groupid, Person profile, String message) {

    }
}

/*
 * Base fragment that owns an ExhibitorController wired back to itself and implements every
 * IExhibitorCallback method as an empty method, so subclasses handle only the results they ask
 * for.
 */
package cn.velravo.webexpo.fragment.base;

import android.content.Context;

import cn.velravo.webexpo.callback.IExhibitorCallback;
import cn.velravo.webexpo.controller.ExhibitorController;
import cn.velravo.webexpo.fragment.WebExpoFragment;
import cn.velravo.webexpo.model.Exhibitor;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

/**
 * 展商基类
 */
public class BaseExhibitorFragment extends WebExpoFragment implements IExhibitorCallback {
    /**
     * Created once the fragment is attached, with this fragment as the callback, so each request's
     * result returns to one of the methods below.
     */
    protected ExhibitorController mExhibitorController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mExhibitorController = new ExhibitorController(mActivity, this);
    }


    /**
     * These callbacks do nothing; a result is lost unless a subclass overrides its method.
     */
    @Override
    public void onAddExhibitorReception(boolean success, String qrCode, Person person, String errorMessage) {

    }

    @Override
    public void onGetExhibitorList(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String errorMessage) {

    }

    @Override
    public void onApplyExhibitor(boolean success, Exhibitor exhibitor, String errorMessage) {

    }

    @Override
    public void onGetExhibitorContactList(boolean success, ArrayList<Person> contacts, String errorMessage) {

    }

    @Override
    public void onGetExhibitorReceptionList(boolean success, ArrayList<Person> workers, Pagination pagination, String errorMessage) {

    }

    @Override
    public void onSetExhibitorContact(boolean success, String errorMessage) {

    }

    @Override
    public void onRemoveExhibitorContact(boolean success, String errorMessage) {

    }

    @Override
    public void onSearchExhibitor(boolean success, ArrayList<Exhibitor> exhibitors, Pagination pagination, String errorMessage) {

    }
}

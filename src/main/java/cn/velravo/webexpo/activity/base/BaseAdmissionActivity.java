package cn.velravo.webexpo.activity.base;

import cn.velravo.webexpo.callback.IAdmissionCallback;
import cn.velravo.webexpo.controller.AdmissionController;

import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;

/**
 * AdmissionActivity Base: an order screen that also creates, registers and lists admissions. The
 * controller reports back to this screen; subclasses override the callbacks they use.
 */
public class BaseAdmissionActivity extends BaseOrderActivity implements IAdmissionCallback {

    protected AdmissionController mAdmissionController = new AdmissionController(this, this);

    @Override
    public void onCreateAdmission(boolean success, Admission admission, String msg) {

    }

    @Override
    public void onUpdatePersonAdmission(boolean success, Admission admission, String msg) {

    }

    @Override
    public void onGetAdmissionList(boolean success, List<Admission> admissions, Pagination pagination, String msg) {

    }

    @Override
    public void onRegisterAdmissionWithTicket(boolean success, Admission admission, String msg) {

    }

    @Override
    public void onRegisterAdmission(boolean success, Admission admission, String msg) {

    }
}

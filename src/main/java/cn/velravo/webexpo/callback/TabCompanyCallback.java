package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Company;

import java.util.ArrayList;

/**
 * The company callback of one tab's list request: the subclass takes the list reply for its tab,
 * every other reply goes on to the screen's own callback.
 */
public abstract class TabCompanyCallback implements ICompanyCallback {

    private final ICompanyCallback mScreen;

    protected TabCompanyCallback(ICompanyCallback screen) {
        mScreen = screen;
    }

    @Override
    public void onGetCompanyDetail(boolean isSuccess, Company company, String msg) {
        mScreen.onGetCompanyDetail(isSuccess, company, msg);
    }

    @Override
    public void onSearchCompany(boolean isSuccess, ArrayList<Company> list, String key, String msg) {
        mScreen.onSearchCompany(isSuccess, list, key, msg);
    }

    @Override
    public void onCreateCompany(boolean isSuccess, Company company, String msg) {
        mScreen.onCreateCompany(isSuccess, company, msg);
    }

    @Override
    public void onSetCompany(boolean isSuccess, Company company, String msg) {
        mScreen.onSetCompany(isSuccess, company, msg);
    }
}

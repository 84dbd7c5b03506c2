/*
 * Builds the request fields of a user's company records, lists those records, and creates or
 * updates one, reporting replies to the callback given at construction. The two static
 * getCompanyParams methods only build parameters; their result can be handed to setUserCompany,
 * which posts it. Every listing variant ends in getUserCompanyList(uid, status), where -1 means
 * the field is left out.
 */
package cn.velravo.webexpo.controller;

import android.pattern.BaseActivity;
import android.pattern.util.HttpRequest;

import cn.velravo.webexpo.callback.IUserCompanyCallback;
import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.UserCompany;
import cn.velravo.webexpo.util.HttpConfig;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

/**
 * A user's companies (work experience and business cards).
 */
public class UserCompanyController {

    private BaseActivity mActivity;
    private IUserCompanyCallback mCallback;

    public UserCompanyController(BaseActivity activity, IUserCompanyCallback callback) {
        this.mActivity = activity;
        this.mCallback = callback;
    }

    /** The fields of a user-company record, with the card picture when one is chosen. */
    public static RequestParams getCompanyParams(UserCompany company) {
        RequestParams params = HttpConfig.getSystemParams();
        params.put("realname", company.realname);
        params.put("cellphone", company.cellphone);
        params.put("telephone", company.telephone);
        params.put("title", company.title);
        params.put("address", company.address);
        params.put("email", company.email);
        params.put("corpname", company.corpname);
        params.put("fax", company.fax);
        // The picture is attached only for a non-empty path. If the file can't be found, the
        // exception is printed and the other fields are still returned without it.
        if (company.filebizcard != null && company.filebizcard.length() > 0) {
            try {
                params.put("filebizcard", new File(company.filebizcard));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /** Links the person to the company. */
    public static RequestParams getCompanyParams(Company company, Person person) {
        // Takes the company's id and full name and the person's id and contact fields, so neither
        // argument may be null.
        RequestParams params = HttpConfig.getSystemParams();
        params.put("companyid", company.id);
        params.put("corpname", company.fullname);
        params.put("uid", person.id);
        params.put("realname", person.realname);
        params.put("title", person.title);
        params.put("cellphone", person.cellphone);
        params.put("email", person.email);
        return params;
    }

    /** The signed-in user's companies. */
    public void getUserCompanyList() {
        // -1 for both leaves out uid and status, so only the system parameters are sent.
        getUserCompanyList(-1, -1);
    }

    public void getUserCompanyList(long uid) {
        getUserCompanyList(uid, -1);
    }

    /** The person's business card: the first of their companies. */
    public void getBusinessCard(long uid) {
        // Sends the same request as getUserCompanyList(uid) and reports through
        // onGetUserCompanyList, so the whole list arrives.
        getUserCompanyList(uid, -1);
    }

    /** uid and status are left out when -1. */
    public void getUserCompanyList(long uid, int status) {
        RequestParams params = HttpConfig.getSystemParams();
        if (uid != -1) {
            params.put("uid", uid);
        }
        if (status != -1) {
            params.put("status", status);
        }
        HttpRequest.get(HttpConfig.API_USER_COMPANY_LISTING, params, new ListReplyHandler<UserCompany>(mActivity, false, new TypeToken<ArrayList<UserCompany>>() {}) {
            @Override
            protected void report(boolean success, ArrayList<UserCompany> list, Pagination pagination, String msg) {
                if (mCallback != null) {
                    mCallback.onGetUserCompanyList(success, list, msg);
                }
            }
        });
    }

    /** Creates (id 0) or updates the record with the given fields. */
    public void setUserCompany(long id, RequestParams params) {
        // Any id above 0 goes into the path as an update, e.g. id 7 posts to API_USER_COMPANY +
        // "/7". An id of 0 or below posts to the bare path.
        String path = id > 0 ? HttpConfig.API_USER_COMPANY + "/" + id : HttpConfig.API_USER_COMPANY;
        // The reply body is parsed as the saved UserCompany, and the loading indicator is shown.
        HttpRequest.post(path, params, new ReplyHandler<UserCompany>(mActivity, true, UserCompany.class) {
            @Override
            protected void report(boolean success, UserCompany company, String msg) {
                if (mCallback != null) {
                    mCallback.onSetUserCompany(success, company, msg);
                }
            }
        });
    }
}

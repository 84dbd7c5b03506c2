/*
 * Reports the user's company entries, both as a list and as the result of setting or removing a
 * front-desk reception role, each with a success flag and a message.
 */
package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.UserCompany;

import java.util.ArrayList;

public interface IUserCompanyCallback {

    /**
     * 获取用户的会议列表。Company可以是位置20位族群中的一个
     *
     * @param isSuccess
     * @param list
     * @param msg
     */
    void onGetUserCompanyList(boolean isSuccess, ArrayList<UserCompany> list, String msg);

    /**
     * 设置 或 删除为前台接待
     *
     * @param isSuccess
     * @param company
     * @param msg
     */
    void onSetUserCompany(boolean isSuccess, UserCompany company, String msg);
}

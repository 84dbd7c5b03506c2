package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Company;
import cn.velravo.webexpo.model.UserCompany;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * company 相关回调函数
 */
public interface ICompanyCallback {

    /**
     * 获取公司详情
     */
    void onGetCompanyDetail(boolean isSuccess, Company company, String msg);

    /**
     * 通过关键词搜索company
     */
    void onSearchCompany(boolean isSuccess, ArrayList<Company> list, String key, String msg);

    /**
     * 获取公司也，部分公司的列表是由User调用。在company中是会有number数量的
     */
    void onGetCompanyList(boolean isSuccess, ArrayList<UserCompany> list, Pagination pagination, String msg);

    /**
     * 创建公司
     */
    void onCreateCompany(boolean isSuccess, Company company, String msg);

    /**
     * 设置公司(UserCompany)
     *
     * @param company
     * @param msg
     */
    void onSetCompany(boolean isSuccess, Company company, String msg);
}

package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Company;

/**
 * 正在访问的展会的回调
 */
public interface IProceedingCallback {

    /**
     * 移除对应ID的公司浏览浏览日志
     *
     * @param isSuccess
     * @param msg
     */
    void onRemoveProceeding(boolean isSuccess, String msg);

    /**
     * 添加访问展会的足迹, 即浏览记录
     *
     * @param isSuccess
     * @param company
     * @param msg
     */
    void onSetCompany(boolean isSuccess, Company company, String msg);
}

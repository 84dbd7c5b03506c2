package cn.velravo.webexpo.callback;

import java.util.List;

import network.user.model.Admission;
import network.user.model.Pagination;

/**
 * 报名与入场券回调
 */
public interface IAdmissionCallback {

    /**
     * 创建报名信息
     */
    void onCreateAdmission(boolean isSuccess, Admission admission, String msg);

    /**
     * 更新个人的报名信息
     */
    void onUpdatePersonAdmission(boolean isSuccess, Admission admission, String msg);

    /**
     * 获取报名信息清单
     */
    void onGetAdmissionList(boolean isSuccess, List<Admission> admissions, Pagination pagination, String msg);

    /**
     * 以入场券兑换
     */
    void onRegisterAdmissionWithTicket(boolean isSuccess, Admission admission, String msg);

    /**
     * 提交注册
     */
    void onRegisterAdmission(boolean isSuccess, Admission admission, String msg);
}

package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.Staff;
import cn.velravo.webexpo.butler.model.Worker;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * 功能详述: 志愿者相关回调方法
 * 
 */
public interface IWorkerCallback {
    
    /** 获取展会志愿者列表 */
    void onGetWorkerList(boolean success, ArrayList<Worker> objects, Pagination page, String error);

    /** 获取可添加的志愿者列表 */
    void onGetStaffList(boolean success, ArrayList<Staff> objects, Pagination page, String error);

    /** 添加为展会志愿者 */
    void onAddWorker(boolean success, String error);

}

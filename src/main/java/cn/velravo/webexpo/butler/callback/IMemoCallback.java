package cn.velravo.webexpo.butler.callback;

import network.user.model.Person;

/**
 * 功能详述: 人员备注信息相关回调方法
 * 
 */
public interface IMemoCallback {
    
    /** 提交人员备注 */
    void onPostMemo(boolean success, Person person, String error);
    
}

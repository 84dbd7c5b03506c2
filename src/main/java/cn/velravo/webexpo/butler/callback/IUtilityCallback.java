package cn.velravo.webexpo.butler.callback;

import network.user.model.Person;

/**
 * 功能详述: 工具相关回调方法
 * 
 */
public interface IUtilityCallback {
    
    /** uid(user_id) 与人员(与会者/后台人员)的转换接口 */
    void onUid2PersonId(boolean success, long personId, String code, Person object, String error);
    
    /** 通过获取的人员id, 代替参会者签到 */
    void onCheckinEmergencyCode(boolean success, Person object, String code, String error);

}

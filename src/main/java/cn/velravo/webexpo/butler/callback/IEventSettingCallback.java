package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.EventSetting;

import java.util.ArrayList;

/**
 * 功能详述: 展会设置项相关回调方法
 * 
 */
public interface IEventSettingCallback {

    /** 获取展会已设置的类型列表 */
    void onGetEventSettingList(boolean success, ArrayList<EventSetting> objects, String error);
    
    /** 设置展会特效 */
    void onSetEventEffect(boolean success, EventSetting object, String error);

    /** 删除展会设置项 */
    void onDeleteEventSetting(boolean success, String error);

}

package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Exhibitor;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

/**
 * 参展商即展会的回调
 */
public interface IExhibitorCallback {

    /**
     * 获取参展商列表
     */
    void onGetExhibitorList(boolean isSuccess, ArrayList<Exhibitor> list, Pagination pagination, String msg);

    /**
     * 根据关键字搜索参展商
     */
    void onSearchExhibitor(boolean isSuccess, ArrayList<Exhibitor> list, Pagination pagination, String msg);

    /**
     * 申请参展
     */
    void onApplyExhibitor(boolean isSuccess, Exhibitor exhibitor, String msg);

    /**
     * 添加接待人员
     */
    void onAddExhibitorReception(boolean isSuccess, String qrcode, Person profile, String msg);

    /**
     * 获取展会接待员列表
     */
    void onGetExhibitorReceptionList(boolean isSuccess, ArrayList<Person> list, Pagination pagination, String msg);

    /**
     * 获取参展商通讯录
     */
    void onGetExhibitorContactList(boolean isSuccess, ArrayList<Person> list, String msg);

    /**
     * 删除参展商通讯录
     */
    void onRemoveExhibitorContact(boolean isSuccess, String msg);

    /**
     * 置为参展商通讯录 (取消通讯录可能也是由这个接口完成)
     */
    void onSetExhibitorContact(boolean isSuccess, String msg);
}

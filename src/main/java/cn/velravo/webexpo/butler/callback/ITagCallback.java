package cn.velravo.webexpo.butler.callback;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Tag;

/**
 * 功能详述: 后台人员/名片: 标签相关回调方法
 * 
 */
public interface ITagCallback {

    /** 设置与会者的标签 */
    void onSetPersonTags(boolean success, String error);

    /** 获取当前项目与展会下的名片标签列表 */
    void onGetPersonTags(boolean success, ArrayList<Tag> objects, Pagination page, String error);

    /** 删除标签 */
    void onDeleteTag(boolean success, String error);

}

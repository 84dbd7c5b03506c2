package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.PotentialPerson;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Profile;

/**
 * 功能详述: 潜在与会者相关回调方法
 * 
 */
public interface IPotentialPersonCallback {

    /** 获得潜在人员列表 */
    void onGetPotentialPersonList(boolean success, ArrayList<PotentialPerson> objects, Pagination page, String error);

    /** 添加潜在人员 */
    void onAddPotentialPerson(boolean success, Profile object, String error);

    /** 删除潜在人员 */
    void onDeletePotentialPerson(boolean success, String error);

    /** 审核潜在人员 */
    void onJudgePotentialPerson(boolean success, int potential, String error);

}

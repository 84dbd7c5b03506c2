package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.model.Exhibitor;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * 功能详述: 潜在展商相关回调方法
 * 
 */
public interface IPotentialExhibitorCallback {

    /** 获取潜在展商列表 */
    void onGetPotentialExhibitorList(boolean success, ArrayList<Exhibitor> objects, Pagination page, String error);

    /**
     * Result of adding a potential exhibitor, with the added exhibitor.
     */
    void onAddPotentialExhibitor(boolean success, Exhibitor object, String error);

    void onDeletePotentialExhibitor(boolean success, String error);

    /**
     * Result of judging a potential exhibitor, with the server's potential value.
     */
    void onJudgePotentialExhibitor(boolean success, int potential, String error);

}

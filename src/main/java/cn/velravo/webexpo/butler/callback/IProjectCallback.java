/*
 * Delivers the result of fetching the project list.
 */
package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.Organization;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能详述: 多组织相关回调方法
 * 
 */
public interface IProjectCallback {
    
    /**
     * Organizations arrive in a ConcurrentHashMap keyed by string, so iteration order is
     * unspecified.
     */
    void onGetProjectList(boolean success, ConcurrentHashMap<String, Organization> result, String error);

}

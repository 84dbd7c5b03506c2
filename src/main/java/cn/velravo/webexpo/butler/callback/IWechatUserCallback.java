package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.WXUser;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * 功能详述: 微信用户相关回调方法
 * 
 */
public interface IWechatUserCallback {
    
    /** 获取已绑定的微信用户(与会者)列表 */
    void onGetWechatUserList(boolean success, ArrayList<WXUser> objects, Pagination page, String error);

    /** 绑定微信用户(与会者) */
    void onBindWechatUser(boolean success, WXUser object, String error);

}

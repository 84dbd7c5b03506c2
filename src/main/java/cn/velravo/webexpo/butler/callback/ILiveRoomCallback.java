package cn.velravo.webexpo.butler.callback;

import cn.velravo.webexpo.butler.model.LiveRoom;

import java.util.ArrayList;

import network.user.model.Pagination;

/**
 * 功能详述: 直播间相关回调方法
 * 
 */
public interface ILiveRoomCallback {

    /** 获取直播间列表 */
    void onGetLiveRooms(boolean success, ArrayList<LiveRoom> objects, Pagination page, String error);

    /** 建立直播间 */
    void onSyncRoom(boolean success, String error);

    /** 获取直播间详细信息 */
    void onGetLiveRoom(boolean success, LiveRoom object, String error);

    /** 删除直播间 */
    void onDeleteRoom(boolean success, String error);

}

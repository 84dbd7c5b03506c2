package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.EventBean;
import cn.velravo.webexpo.model.EventFile;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.EventParticipantBean;
import cn.velravo.webexpo.model.Exhibitor;

import java.util.ArrayList;

/**
 * 活动的回调
 */
public interface IEventCallback {

    /**
     * 获取用户关联的活动列表
     */
    void onGetUserEventList(boolean isSuccess, ArrayList<EventItem> list, String msg);

    /**
     * 获取活动列表
     */
    void onGetEventList(boolean isSuccess, EventBean data, String msg);

    /**
     * 获取活动的详情
     */
    void onGetEventDetail(boolean isSuccess, EventItem event, String msg);

    /**
     * 用户参与活动
     *
     * @param isSuccess
     * @param msg       the server's message on failure, empty on success
     */
    void onParticipantEvent(boolean isSuccess, String msg);

    /**
     * 获取活动的参与者
     *
     * @param isSuccess
     * @param data      Participant 参与者，是指参加活动的人
     * @param msg
     */
    void onGetEventParticipantList(boolean isSuccess, EventParticipantBean data, String msg);

    /**
     * 获取用户所拥有的活动权限
     *
     * @param isSuccess
     * @param list      对应的是活动和角色
     * @param msg
     */
    void onGetUserEventAuth(boolean isSuccess, ArrayList<Exhibitor> list, String msg);

    /**
     * 创建活动(创建与修改)
     *
     * @param isSuccess
     * @param event
     * @param msg
     */
    void onCreateOrModifyEvent(boolean isSuccess, EventItem event, String msg);

    /**
     * 发布活动
     * @param isSuccess
     * @param msg
     */
    void onPublishEvent(boolean isSuccess, String msg);

    /**
     * 获取活动文件清单
     * @param isSuccess
     * @param list
     * @param msg
     */
    void onGetEventFileList(boolean isSuccess, ArrayList<EventFile> list, String msg);
}

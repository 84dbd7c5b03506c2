package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Attendee;
import cn.velravo.webexpo.model.EventItem;

import java.util.ArrayList;

import network.user.model.Pagination;
import network.user.model.Person;

/**
 * 与展会参与者相关的回调函数
 */
public interface IAttendeeCallback {

    /**
     * 获取与你相关的活动的
     */
    void onGetUserAttendeeList(boolean isSuccess, ArrayList<EventItem> list, String msg);

    /**
     * 获取参与者列表
     */
    void onGetAttendeeList(boolean isSuccess, ArrayList<Attendee> list, Pagination pagination, int type, long eventId, int scope, String msg);

    /**
     * 获取参与者住宿列表
     * 待定，这里可能可以和获取参与者列表合并处理
     */
    void onGetAttendeeHotelList(boolean isSuccess, ArrayList<Attendee> list, String msg);

    /**
     * 获取参与者交通列表
     * 待定，这里可能可以合并处理
     */
    void onGetAttendeeTrafficList(boolean isSuccess, ArrayList<Attendee> list, String msg);

    /**
     * 获取参与者座位表
     */
    void onGetAttendeeSeatList(boolean isSuccess, ArrayList<Attendee> list, String msg);

    /**
     * 获取参与者的详情
     */
    void onGetAttendeeDetail(boolean isSuccess, Attendee attendee, String msg);

    /**
     * 参与者签到
     */
    void onCheckInAttendee(boolean isSuccess, Person person, String qrCode, String msg);

    /**
     * 搜索参与者
     */
    void onSearchAttendee(boolean isSuccess, ArrayList<Attendee> list, Pagination pagination, String msg);

    /**
     * 添加参与者
     */
    void onAddAttendee(boolean isSuccess, Attendee attendee, String msg);

    /**
     * 删除用户的活动
     *
     * @param isSuccess
     * @param msg       the server's message on failure, empty on success
     */
    void onDeleteUserAttendee(boolean isSuccess, String msg);

    /**
     * 申请参加一个活动
     *
     * @param isSuccess
     * @param attendee  这里的Attendee是需要将报名信息对象放到扩展字段里面才能用
     * @param msg
     */
    void onApplyAttendee(boolean isSuccess, Attendee attendee, String msg);
}

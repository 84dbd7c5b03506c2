package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.ChannelCount;

import java.util.ArrayList;

import network.user.model.Person;

/**
 * 转换记录和渠道花费回调函数
 */
public interface IChannelCountCallback {

    /**
     * 获取对应渠道的转换以及花费情况
     */
    void onGetChannelCount(boolean isSuccess, ChannelCount count, String msg);

    /**
     * 获取对应渠道的转换名单
     */
    void onGetChannelLogList(boolean isSuccess, ArrayList<Person> list, String msg);
}

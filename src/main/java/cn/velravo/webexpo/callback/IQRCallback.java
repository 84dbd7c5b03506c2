package cn.velravo.webexpo.callback;

import cn.project.shoppingcart.model.Product;
import cn.velravo.webexpo.butler.model.EmergencyCode;
import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.NewsItem;

import network.user.model.Person;
import network.user.model.Profile;

/**
 * Description: 识别二维码回调
 */
public interface IQRCallback {

    /**
     * message中携带的是新闻的链接
     */
    void onNewsDecode(boolean isSuccess, NewsItem news, String msg, String code);

    /**
     * message 中携带的是对应的展会或者人的链接
     */
    void onEventDecode(boolean isSuccess, EventItem event, String msg, String code);

    /**
     * 人的二维码以及展会的二维码，因此Message携带的是人的uuid或者是对应展会的id号
     */
    void onPersonDecode(boolean isSuccess, Person person, String msg, String code);

    /**
     * 活动或者个人的二维码，携带的是对应的UUID
     */
    void onUserDecode(boolean isSuccess, Profile profile, String msg, String code);

    /**
     * 商品的扫码回调
     */
    void onProductDecode(boolean isSuccess, Product product, String msg, String code);

    /**
     * 突发应急码的回调
     */
    void onEmergencyCodeDecode(boolean isSuccess, String msg, String code, EmergencyCode emergencyCode);

    /**
     * 无效的二维码忽略清除
     */
    void onInvlideDecode(String msg, String code);
}

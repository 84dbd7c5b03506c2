package cn.velravo.webexpo.callback;

import cn.velravo.webexpo.model.Poster;
import cn.velravo.webexpo.model.PosterShare;
import cn.velravo.webexpo.model.ShareContact;

import java.util.ArrayList;

/**
 * 海报编辑者回调
 */
public interface IPosterCallback {

    /**
     * 获取全部海报
     */
    void onGetEventPosters(boolean isSuccess, ArrayList<Poster> list, String msg);

    /**
     * 得到对应ID的海报详情
     */
    void onGetEventPoster(boolean isSuccess, Poster data, String msg);

    /**
     * 获取活动的联络人信息
     */
    void onGetContact(boolean isSuccess, ShareContact contact, String msg);

    /**
     * 获取海报的分享链接
     */
    void onGetPosterShare(boolean isSuccess, PosterShare share, String msg);

    /**
     * 置为海报
     */
    void onSetPoster(boolean isSuccess, String msg);
}

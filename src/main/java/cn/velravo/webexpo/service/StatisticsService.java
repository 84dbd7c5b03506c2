package cn.velravo.webexpo.service;

import java.util.Map;

import cn.velravo.webexpo.model.EventStats;
import cn.velravo.webexpo.model.PostShareResult;
import cn.velravo.webexpo.model.PromosResult;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 统计接口服务。
 */
public interface StatisticsService {

    /**
     * 活动的票务、报名、签到与胸卡统计。
     */
    @GET("v1/stats/event")
    Call<EventStats> getEventStatus(@QueryMap Map<String, String> options,
                                    @Query("eventid") long eventId);

    /**
     * 某人名下的门票折扣码。
     */
    @GET("v1/promos/listing")
    Call<PromosResult> getPromosList(@QueryMap Map<String, String> options,
                                     @Query("assignuid") long assignUid,
                                     @Query("eventid") long eventId);

    /**
     * 某商品的折扣码。
     */
    @GET("v1/promos/listing")
    Call<PromosResult> getProductPromosList(@QueryMap Map<String, String> options,
                                            @Query("productid") long productId,
                                            @Query("type") int type);

    /**
     * 活动的折扣码使用统计；kw 为空时全部。
     */
    @GET("v1/stats/promos")
    Call<PromosResult> getEventPromosList(@QueryMap Map<String, String> options,
                                          @Query("eventid") long eventId,
                                          @Query("start") int start,
                                          @Query("num") int num,
                                          @Query("kw") String keywords);

    /**
     * 某人的微信海报分享统计。
     */
    @GET("v1/wechat/poster")
    Call<PostShareResult> getWechatPoster(@QueryMap Map<String, String> options,
                                          @Query("uid") long uid,
                                          @Query("eventid") long eventId);
}

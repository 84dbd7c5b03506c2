package cn.velravo.webexpo.service;

import com.google.gson.JsonElement;

import java.util.Map;

import cn.velravo.webexpo.model.EventBean;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 活动接口服务（v2 列表、海报推荐）。
 */
public interface EventService {

    /**
     * v2 活动列表；为空的参数不发送。
     */
    @GET("v2/event/listing")
    Call<EventBean> getV2EventList(@QueryMap Map<String, String> options,
                                   @Query("pid") Integer pid,
                                   @Query("start") int start,
                                   @Query("num") int num,
                                   @Query("type") Integer type,
                                   @Query("eventid") Long eventId,
                                   @Query("isrcmd") Integer isRcmd,
                                   @Query("status") Integer status);

    /**
     * 某人推荐（分享海报带来）的人。
     */
    @GET("v1/event/poster/rcmds")
    Call<JsonElement> getRecommendList(@QueryMap Map<String, String> options,
                                       @Query("eventid") long eventId,
                                       @Query("uid") long uid,
                                       @Query("start") int start);

    /**
     * 活动的海报分享排行。
     */
    @GET("v1/event/poster/rank")
    Call<JsonElement> getEventPosters(@QueryMap Map<String, String> options,
                                      @Query("type") int type,
                                      @Query("eventid") long eventId);
}

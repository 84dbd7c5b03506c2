package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.model.EventItem;
import cn.velravo.webexpo.model.ListResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 活动上下文接口服务。
 */
public interface EventService {

    /**
     * 获取活动详情。
     * @param eventId 活动 ID
     */
    @GET("v1/event/{eventid}")
    Call<EventItem> getEventDetail(@Path("eventid") long eventId,
                                   @QueryMap Map<String, String> options,
                                   @Query("scopes") int scopes,
                                   @Query("i18n_lang") String i18nLang);

    /**
     * 获取活动(展会)列表。
     */
    @GET("v1/event/listing")
    Call<ListResult<EventItem>> getEventList(@QueryMap Map<String, String> options,
                                             @Query("scopes") int scopes,
                                             @Query("i18n_lang") String i18nLang,
                                             @Query("eventid") long eventId);
}

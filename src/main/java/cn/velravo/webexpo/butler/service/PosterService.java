package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Poster;

import com.google.gson.JsonElement;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 广告海报接口服务。
 */
public interface PosterService {

    /**
     * 获取广告海报列表。
     * @param kind
     *      对象类型
     * @param objid
     *      对象 ID
     */
    @GET("v2/event/poster")
    Call<ListResult<Poster>> getPosterList(@QueryMap Map<String, String> options,
                                           @Query("kind") long kind,
                                           @Query("objid") long objid);

    /**
     * 获取活动海报列表。
     * @param eventId
     *      活动 ID
     */
    @GET("v2/event/poster")
    Call<ListResult<Poster>> getEventPosterList(@QueryMap Map<String, String> options,
                                           @Query("eventid") long eventId);

    /**
     * 删除活动海报。
     * @param id
     *      海报 ID
     * @param eventId
     *      活动 ID
     */
    @DELETE("v1/event/poster/{id}")
    Call<JsonElement> deleteEventPoster(@Path("id") long id,
                                        @QueryMap Map<String, String> options,
                                        @Query("eventid") long eventId);

    /**
     * 创建打卡信息。
     */
    @FormUrlEncoded
    @POST("v1/")
    Call<JsonElement> createCheckPoint(@FieldMap Map<String, String> options,
                                       @Field("eventid") long eventId,
                                       @Field("name") String name);
}

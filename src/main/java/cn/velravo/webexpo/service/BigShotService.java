package cn.velravo.webexpo.service;

import java.util.Map;

import cn.velravo.webexpo.butler.model.BigShot;
import cn.velravo.webexpo.model.Guest;
import cn.velravo.webexpo.model.ResponseResult;
import cn.velravo.webexpo.util.BaseListResponse;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 大咖（嘉宾约见）接口服务。
 */
public interface BigShotService {

    /**
     * 大咖列表。
     */
    @GET("v2/event/guest/listing")
    Call<BaseListResponse<BigShot>> getGuestListing(@QueryMap Map<String, String> options,
                                                    @Query("start") int start,
                                                    @Query("type") int type);

    /**
     * 某位大咖收到的约见申请。
     */
    @GET("v2/event/guest/form/listing")
    Call<BaseListResponse<BigShot>> getFormListing(@QueryMap Map<String, String> options,
                                                   @Query("start") int start,
                                                   @Query("uid") long uid);

    /**
     * 设为大咖，或修改其话题。
     */
    @FormUrlEncoded
    @POST("v2/event/guest")
    Call<BigShot> addGuest(@FieldMap Map<String, String> options,
                           @Field("uid") long uid,
                           @Field("topic") String topic);

    /**
     * 申请约见大咖。
     */
    @FormUrlEncoded
    @POST("v2/event/guest/form")
    Call<ResponseResult> applyGuest(@FieldMap Map<String, String> options,
                                    @Field("uid") long uid,
                                    @Field("question") String question,
                                    @Field("intro") String intro,
                                    @Field("apptime") long appTime,
                                    @Field("source") String source,
                                    @Field("status") int status);

    /**
     * 大咖在活动中的日程。
     */
    @GET("v2/event/guest/event/listing")
    Call<Guest> getGuestEventListing(@QueryMap Map<String, String> options,
                                     @Query("uid") long uid,
                                     @Query("eventid") long eventId);
}

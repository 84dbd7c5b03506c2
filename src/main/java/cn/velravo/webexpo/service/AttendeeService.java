package cn.velravo.webexpo.service;

import java.util.Map;

import cn.velravo.webexpo.butler.model.Speak;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.ResponseResult;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 嘉宾接口服务。
 */
public interface AttendeeService {

    /**
     * 把一个人加为活动嘉宾。
     */
    @FormUrlEncoded
    @POST("v1/attendee")
    Call<ResponseResult> addAttendee(@FieldMap Map<String, String> options,
                                     @Field("eventid") long eventId,
                                     @Field("uid") long uid,
                                     @Field("type") int type);

    /**
     * 演讲申请列表。
     */
    @GET("v1/attendee/application")
    Call<ListResult<Speak>> getApplicationList(@QueryMap Map<String, String> options,
                                               @Query("eventid") long eventId);
}

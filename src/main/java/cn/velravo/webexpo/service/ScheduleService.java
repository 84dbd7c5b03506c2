package cn.velravo.webexpo.service;

import java.util.Map;

import cn.velravo.webexpo.model.ListResult;
import network.user.model.Schedule;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 嘉宾行程（航班、火车、酒店、座位）接口服务。
 */
public interface ScheduleService {

    /**
     * 行程列表；personid 或 type 为空时不限。
     */
    @GET("v1/schedule/listing")
    Call<ListResult<Schedule>> getPersonScheduleList(@QueryMap Map<String, String> options,
                                                     @Query("start") int start,
                                                     @Query("num") int num,
                                                     @Query("personid") Long personId,
                                                     @Query("type") Integer type,
                                                     @Query("eventid") long eventId);

    /**
     * 添加行程；extdata 为该类行程的 JSON。
     */
    @FormUrlEncoded
    @POST("v1/schedule")
    Call<Schedule> addPersonSchedule(@FieldMap Map<String, String> options,
                                     @Field("type") int type,
                                     @Field("personid") long personId,
                                     @Field("extdata") String extdata,
                                     @Field("assistuid") Long assistUid,
                                     @Field("contactuid") Long contactUid,
                                     @Field("fromtime") Long fromTime,
                                     @Field("arrivetime") Long arriveTime,
                                     @Field("title") String title,
                                     @Field("subtitle") String subtitle,
                                     @Field("eventid") long eventId);
}

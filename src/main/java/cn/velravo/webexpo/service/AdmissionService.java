package cn.velravo.webexpo.service;

import java.util.Map;

import cn.velravo.webexpo.model.BaseResponse;
import cn.velravo.webexpo.model.ListResult;
import network.user.model.Admission;
import network.user.model.Person;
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
 * 入场凭证接口服务。
 */
public interface AdmissionService {

    /**
     * 凭证详情（id 在查询参数里：Retrofit 不接受 @QueryMap 之后的 @Path）。
     */
    @GET("v1/admission")
    Call<Admission> getAdmission(@QueryMap Map<String, String> options,
                                 @Query("id") long id);

    /**
     * 删除凭证。
     */
    @DELETE("v1/admission/{id}")
    Call<BaseResponse> deleteAdmission(@Path("id") long id,
                                       @QueryMap Map<String, String> options);

    /**
     * 记录凭证已打印一次胸卡。
     */
    @FormUrlEncoded
    @POST("v1/admission/badge/{id}")
    Call<BaseResponse> updateBadge(@Path("id") long id,
                                   @FieldMap Map<String, String> options,
                                   @Field("eventid") long eventId,
                                   @Field("uid") long uid);

    /**
     * 重发凭证通知短信。
     */
    @FormUrlEncoded
    @POST("v1/admission/notice/{id}")
    Call<BaseResponse> resendNoticeSms(@Path("id") long id,
                                       @FieldMap Map<String, String> options);

    /**
     * 签到记录（某签到点）。
     */
    @GET("v1/admission/chkinlogs")
    Call<ListResult<Person>> getChkinlogs(@QueryMap Map<String, String> options,
                                          @Query("eventid") long eventId,
                                          @Query("chkpid") long chkpid,
                                          @Query("start") int start,
                                          @Query("num") int num);

    /**
     * 按外部票码查凭证。
     */
    @GET("v1/admission/ext")
    Call<Admission> getExtAdmission(@QueryMap Map<String, String> options,
                                    @Query("eventid") long eventId,
                                    @Query("code") String code);
}

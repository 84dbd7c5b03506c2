package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.butler.model.CheckPoint;
import cn.velravo.webexpo.model.ListResult;

import com.google.gson.JsonElement;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 登记签到接口服务。
 */
public interface CheckInService {

    /**
     * 获取打卡信息列表。
     */
    @GET("v1/event/chkpoint/listing")
    Call<ListResult<CheckPoint>> getCheckPointList(@QueryMap Map<String, String> options,
                                                   @Query("eventid") long eventId);

    /**
     * 设置打卡信息。
     *
     * @param id
     *      登记信息 ID
     * @param options
     *      请求设置信息
     * @param eventId
     *      登记所在活动 ID
     * @param name
     *      登记名称
     */
    @FormUrlEncoded
    @POST("v1/event/chkpoint/{checkpointid}")
    Call<JsonElement> setCheckPoint(@Path("checkpointid") long id,
                                    @FieldMap Map<String, String> options,
                                    @Field("eventid") long eventId,
                                    @Field("name") String name
    );


    /**
     * 创建打卡信息。
     */
    @FormUrlEncoded
    @POST("v1/event/chkpoint")
    Call<JsonElement> createCheckPoint(@FieldMap Map<String, String> options,
                                       @Field("eventid") long eventId,
                                       @Field("name") String name);
}

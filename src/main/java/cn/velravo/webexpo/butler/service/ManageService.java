package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.butler.model.EventManage;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.ResponseResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 管理接口服务。
 */
public interface ManageService {

    /**
     * 获取相关用户角色权限信息列表信息。
     */
    @GET("v1/event/manager")
    Call<ListResult<EventManage>> getEventManager(@QueryMap Map<String, String> options,
                                                  @Query("uid") Long uid,
                                                  @Query("eventid") Long eventid);


    /**
     * 根据活动编号和用户编号提交活动管理者。
     * @param eventid
     *      活动编号
     */
    @FormUrlEncoded
    @POST("v1/event/manager")
    Call<ResponseResult> postEventManager(@FieldMap Map<String, String> options,
                                          @Field("uid") Long uid,
                                          @Field("eventid") Long eventid);

}

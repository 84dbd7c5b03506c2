package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.butler.model.ServiceOrder;
import cn.velravo.webexpo.butler.model.ServiceType;
import cn.velravo.webexpo.model.ListResult;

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
 * 服务订单接口服务。
 */
public interface ServiceOrderService {

    /**
     * 获取相关服务订单信息列表信息。
     */
    @GET("v1/servorder/listing")
    Call<ListResult<ServiceOrder>> getServiceOrderList(@QueryMap Map<String, String> options,
                                         @Query("type") int type);

    /**
     * 获取相关服务类型信息列表信息。
     */
    @GET("v1/servtype/listing")
    Call<ListResult<ServiceType>> getServiceTypeList(@QueryMap Map<String, String> options,
                                         @Query("type") int type);

    /**
     * 获取相关服务类型信息列表信息。
     * @param eventId 活动(展览会) ID
     * @param type 服务对象类型
     */
    @GET("v1/servtype/listing")
    Call<ListResult<ServiceType>> getEventServiceTypeList(@QueryMap Map<String, String> options,
                                                     @Query("eventid") long eventId,
                                                     @Query("type") int type);

    /**
     * 保存服务订单实体数据。
     * @param orderId 订单 ID
     * @param options 请求参数
     * @param fields 订单字段
     */
    @FormUrlEncoded
    @POST("v1/servorder/{id}")
    Call<ServiceOrder> setServiceOrder(@Path("id") long orderId,
                                       @FieldMap Map<String, String> options,
                                       @FieldMap Map<String, String> fields);


    /**
     * 保存服务类型。
     * @param eventid 展览会（活动） ID
     */
    @FormUrlEncoded
    @POST("v1/servtype/{id}")
    Call<ServiceType> setServiceType(@Path("id") long id,
                                     @FieldMap Map<String, String> options,
                                     @Field("eventid") long eventid,
                                     @Field("type") int type,
                                     @FieldMap Map<String, String> fields);

    /**
     * 根据服务订单 ID 删除服务订单信息。
     * @param id 服务订单 ID
     */
    @DELETE("v1/servorder/{id}")
    Call<Void> deleteServiceOrder(@Path("id") long id,
                                   @QueryMap Map<String, String> options);
}

package cn.velravo.webexpo.service;

import java.util.Map;

import cn.velravo.webexpo.butler.model.BoothOrder;
import cn.velravo.webexpo.model.BaseResponse;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.util.BaseListResponse;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 订单接口服务（删除、搜索）。
 */
public interface OrderService {

    /**
     * 删除订单。
     */
    @DELETE("v1/order/{id}")
    Call<BaseResponse> deleteOrder(@Path("id") long id,
                                   @QueryMap Map<String, String> options);

    /**
     * 搜索潜在展商。
     */
    @GET("v1/search/potential/exhibitor")
    Call<BaseListResponse<Exhibitor>> searchPotentialExhibitor(@QueryMap Map<String, String> options,
                                                               @Query("eventid") long eventId,
                                                               @Query("kw") String keywords);

    /**
     * 搜索展位订单；status 为空时不限状态。
     */
    @GET("v1/search/bthorder")
    Call<BaseListResponse<BoothOrder>> searchBoothOrder(@QueryMap Map<String, String> options,
                                                        @Query("eventid") long eventId,
                                                        @Query("kw") String keywords,
                                                        @Query("status") Integer status,
                                                        @Query("start") int start,
                                                        @Query("num") int num,
                                                        @Query("scope") int scope);
}

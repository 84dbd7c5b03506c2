package cn.velravo.webexpo.service;

import java.util.Map;

import cn.velravo.webexpo.butler.model.ReserveAudience;
import cn.velravo.webexpo.model.Exhibitor;
import cn.velravo.webexpo.model.ListResult;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 展商接口服务（申请、预约）。
 */
public interface ExhibitorService {

    /**
     * 参展申请列表。
     */
    @GET("v1/exhibitor/application")
    Call<ListResult<Exhibitor>> getApplicationList(@QueryMap Map<String, String> options,
                                                   @Query("eventid") long eventId);

    /**
     * 观众预约列表。
     */
    @GET("v1/reserve/audience/listing")
    Call<ListResult<ReserveAudience>> getReserveAudienceList(@QueryMap Map<String, String> options,
                                                             @Query("eventid") long eventId,
                                                             @Query("start") int start);

    /**
     * 展商预约列表。
     */
    @GET("v1/reserve/exhibitor/listing")
    Call<ListResult<Exhibitor>> getReserveExhibitorList(@QueryMap Map<String, String> options,
                                                        @Query("eventid") long eventId,
                                                        @Query("type") int type,
                                                        @Query("start") int start);
}

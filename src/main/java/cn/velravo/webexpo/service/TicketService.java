package cn.velravo.webexpo.service;

import java.util.Map;

import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Promos;
import network.user.model.Admission;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 门票接口服务。
 */
public interface TicketService {

    /**
     * 活动的门票。
     */
    @GET("v1/ticket/listing")
    Call<ListResult<Admission.Ticket>> getTicketListing(@QueryMap Map<String, String> options,
                                                        @Query("eventid") long eventId);

    /**
     * 按 id 或折扣码查折扣码详情。
     */
    @GET("v1/promos")
    Call<Promos> getPromosDetail(@QueryMap Map<String, String> options,
                                 @Query("id") String id,
                                 @Query("code") String code);
}

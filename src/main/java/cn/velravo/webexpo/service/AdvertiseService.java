package cn.velravo.webexpo.service;

import java.util.Map;

import cn.velravo.webexpo.butler.model.Advertise;
import cn.velravo.webexpo.model.ListResult;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 广告接口服务。
 */
public interface AdvertiseService {

    /**
     * 广告列表；type 为空时全部。
     */
    @GET("v1/advertise/listing")
    Call<ListResult<Advertise>> getAdvertiseList(@QueryMap Map<String, String> options,
                                                 @Query("start") int start,
                                                 @Query("num") int num,
                                                 @Query("type") Integer type);
}

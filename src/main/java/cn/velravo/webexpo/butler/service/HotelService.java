package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.butler.model.Hotel;
import cn.velravo.webexpo.model.ListResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 酒店房源接口服务。
 */
public interface HotelService {

    /**
     * 获取酒店列表。
     * @param options
     *      查询参数
     */
    @GET("v1/poi/listing")
    Call<ListResult<Hotel>> getPoiList(@QueryMap Map<String, String> options);

    /**
     * 获取相关房源信息列表信息。
     */
    @GET("v1/room/listing")
    Call<ListResult<Hotel>> getHotelList(@QueryMap Map<String, String> options,
                                         @Query("poiid") long poiId);
}

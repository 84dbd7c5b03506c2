package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.model.Food;
import cn.velravo.webexpo.model.ListResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 菜品接口服务。
 */
public interface FoodService {

    /**
     * 获取相关菜品信息列表。
     */
    @GET("v1/food/listing")
    Call<ListResult<Food>> getFoodList(@QueryMap Map<String, String> options,
                                         @Query("poiid") long poiId);
}

/*
 * Declares one Retrofit GET that returns a page of surveys, with the caller's shared options map
 * sent as query parameters.
 */
package cn.velravo.webexpo.service;

import java.util.Map;

import cn.velravo.webexpo.butler.model.Survey;
import cn.velravo.webexpo.model.ListResult;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 问卷接口服务。
 */
public interface SurveyService {

    /**
     * start and num page the listing.
     */
    @GET("v1/survey/listing")
    Call<ListResult<Survey>> getSurveyList(@QueryMap Map<String, String> options,
                                           @Query("start") int start,
                                           @Query("num") int num);
}

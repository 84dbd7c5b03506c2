/*
 * Retrofit endpoints for event registration and check-in statistics grouped by country, province,
 * source, date and check-in point, plus the list of check-in points. The statistics calls return a
 * raw Gson JsonElement, so each caller must walk the JSON tree itself; only the check-in point
 * listing is parsed into a typed ListResult<ChkPoint>.
 */
package cn.velravo.webexpo.butler.service

import cn.velravo.webexpo.model.ChkPoint
import cn.velravo.webexpo.model.ListResult

import com.google.gson.JsonElement

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface StatisticService {

    @GET("v1/stats/country/admission/register")
    fun getCountryStats(
            @QueryMap newOptions: Map<String, String>,
            @Query("eventid") eventId: Long,
            @Query("type") type: Long
    ): Call<JsonElement>

    /**
     * startdate and enddate go out exactly as the given strings; no date formatting happens here.
     */
    @GET("v1/stats/date/admission/register")
    fun getDateStats(
            @QueryMap newOptions: Map<String, String>,
            @Query("eventid") eventId: Long,
            @Query("type") type: Long,
            @Query("startdate") startDate: String,
            @Query("enddate") endDate: String): Call<JsonElement>

    /**
     * The method is spelled getProviceStats; callers must use that spelling.
     */
    @GET("v1/stats/province/admission/register")
    fun getProviceStats(
            @QueryMap newOptions: Map<String, String>,
            @Query("eventid") eventId: Long,
            @Query("type") type: Long
    ): Call<JsonElement>

    @GET("v1/stats/source/admission/register")
    fun getSourceStats(
            @QueryMap newOptions: Map<String, String>,
            @Query("eventid") eventId: Long,
            @Query("type") type: Long
    ): Call<JsonElement>

    /**
     * The check-in country and province endpoints take no type parameter, unlike their
     * registration counterparts.
     */
    @GET("v1/stats/country/admission/chkin")
    fun getSignCountryStats(
            @QueryMap newOptions: Map<String, String>,
            @Query("eventid") eventId: Long
    ): Call<JsonElement>

    /**
     * Unlike the other check-in endpoints, source statistics also take a type.
     */
    @GET("v1/stats/source/admission/chkin")
    fun getSignSourceStats(
            @QueryMap newOptions: Map<String, String>,
            @Query("eventid") eventId: Long,
            @Query("type") type: Long
    ): Call<JsonElement>

    @GET("v1/event/chkpoint/listing")
    fun getSignPointLst(
            @QueryMap newOptions: Map<String, String>,
            @Query("eventid") eventId: Long
    ): Call<ListResult<ChkPoint>>

    @GET("v1/stats/chkpoint/admission/chkin")
    fun getSignStats(
            @QueryMap newOptions: Map<String, String>,
            @Query("eventid") eventId: Long
    ): Call<JsonElement>

    @GET("v1/stats/province/admission/chkin")
    fun getSignProviceStats(
            @QueryMap newOptions: Map<String, String>,
            @Query("eventid") eventId: Long
    ): Call<JsonElement>

}

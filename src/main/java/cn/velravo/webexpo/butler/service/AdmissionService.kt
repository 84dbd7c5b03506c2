/*
 * Retrofit endpoints for admissions: activating one by id, listing them for an event and fetching
 * check-in totals. Every call takes a newOptions map whose entries are sent with the explicit
 * parameters.
 */
package cn.velravo.webexpo.butler.service

import cn.velravo.webexpo.butler.model.SignTotal
import cn.velravo.webexpo.model.ListResult
import cn.velravo.webexpo.model.ResponseResult

import network.user.model.Admission

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AdmissionService {

    @FormUrlEncoded
    @POST("v1/admission/activate/{admissionId}")
    fun activateAdmission(
        @FieldMap newOptions: Map<String, String>,
        @Path("admissionId") id: Long
    ): Call<ResponseResult>

    /**
     * Retrofit leaves out any query parameter passed as null, so a null scope, type or chkin drops
     * that filter from the request.
     */
    @GET("v1/admission/listing")
    fun getAdmissionList(
        @QueryMap newOptions: Map<String, String>,
        @Query("scope") scope: Int?,
        @Query("type") type: Int?,
        @Query("eventid") eventId: Long,
        @Query("chkin") chkin: Int?
    ): Call<ListResult<Admission>>

    @GET("v1/admission/chkinlogs")
    fun getTotalChkin(
        @QueryMap newOptions: Map<String, String>,
        @Query("eventid") eventId: Long,
        @Query("num") num: Int
    ): Call<SignTotal>

}

/*
 * Retrofit endpoints for organization staff, person details, feedback, product deletion and booth
 * regions. Each method returns an unexecuted Call, so the caller chooses execute or enqueue; the
 * newOptions map adds its entries as extra query or form fields to every request.
 */
package cn.velravo.webexpo.butler.service

import cn.velravo.webexpo.butler.model.BoothArea
import cn.velravo.webexpo.butler.model.Feedback
import cn.velravo.webexpo.butler.model.Worker
import cn.velravo.webexpo.model.ListResult
import cn.velravo.webexpo.model.ResponseResult

import network.user.model.Person

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ButlerService {

    @GET("v1/organization/staff/listing")
    fun getOrganizationStaffList(
            @QueryMap newOptions: Map<String, String>
    ): Call<ListResult<Worker>>

    @GET("v1/person/{id}")
    fun getPersonDetail(
            @QueryMap newOptions: Map<String, String>,
            @Path("id") id: Long
    ): Call<Person>

    /**
     * num and start are nullable, and Retrofit drops null query values, so passing null omits that
     * paging parameter.
     */
    @GET("v1/feedback/listing")
    fun getFeedbackList(
            @QueryMap newOptions: Map<String, String>,
            @Query("num") num: Int?,
            @Query("start") start: Int?
    ): Call<ListResult<Feedback>>

    /**
     * DELETE carries the product and event ids as query parameters, since this request has no
     * body.
     */
    @DELETE("v1/product")
    fun deleteProduct(
            @QueryMap newOptions: Map<String, String>,
            @Query("id") productId: Long,
            @Query("eventid") eventId: Long
    ): Call<ResponseResult>

    /**
     * Form-encoded, so name, summary and eventid travel in the POST body alongside the newOptions
     * fields.
     */
    @FormUrlEncoded
    @POST("v1/bthorder/region")
    fun createBoothArea(
            @FieldMap newOptions: Map<String, String>,
            @Field("name") nexName: String,
            @Field("summary") nexSummary: String,
            @Field("eventid") eventId: Long
    ): Call<ResponseResult>

    /**
     * Sends the same form fields as createBoothArea; the only difference is the region id placed
     * in the URL path.
     */
    @FormUrlEncoded
    @POST("v1/bthorder/region/{id}")
    fun updateBoothArea(
            @FieldMap newOptions: Map<String, String>,
            @Path("id") boothAreaId: Long,
            @Field("name") nexName: String,
            @Field("summary") nexSummary: String,
            @Field("eventid") eventId: Long
    ): Call<ResponseResult>

    @GET("v1/bthorder/region/listing")
    fun getBoothAreaList(
            @QueryMap newOptions: Map<String, String>,
            @Query("eventid") eventId: Long
    ): Call<ListResult<BoothArea>>

}

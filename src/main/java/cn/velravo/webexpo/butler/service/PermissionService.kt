/*
 * Retrofit endpoints to list persons for a user id and to share persons with users.
 */
package cn.velravo.webexpo.butler.service

import cn.velravo.webexpo.model.ListResult
import cn.velravo.webexpo.model.ResponseResult

import network.user.model.Person

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface PermissionService {

    @GET("v1/person/services")
    fun getServices(
            @QueryMap newOptions: Map<String, String>,
            @Query("uid") userId: Long
    ): Call<ListResult<Person>>

    /**
     * Each element of pids and uids is sent as its own repeated form field, e.g. pids of ["3","5"]
     * becomes pids=3&pids=5.
     */
    @FormUrlEncoded
    @POST("v1/person/shareto")
    fun shareTo(
            @FieldMap params: Map<String, String>,
            @Field("pids") personIds: Array<String>,
            @Field("uids") uids: Array<String>,
            @Field("force") force: Int
    ): Call<ResponseResult>
}

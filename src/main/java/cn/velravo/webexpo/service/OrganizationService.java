package cn.velravo.webexpo.service;

import java.util.Map;

import cn.velravo.webexpo.model.AppInfo;
import cn.velravo.webexpo.model.OrganizationList;
import cn.velravo.webexpo.model.ResponseResult;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 机构与应用接口服务。
 */
public interface OrganizationService {

    /**
     * 当前应用（由 app_key 确定）的信息。
     */
    @GET("v1/app")
    Call<AppInfo> getApp(@QueryMap Map<String, String> options);

    /**
     * 用户所属的机构。
     */
    @GET("v1/organization/listing")
    Call<OrganizationList> getOrganazationListing(@QueryMap Map<String, String> options);

    /**
     * 把另一机构的联系人复制到本机构。
     */
    @FormUrlEncoded
    @POST("v1/person/clone")
    Call<ResponseResult> cloneFrom(@FieldMap Map<String, String> options,
                                   @Field("orgid") long orgId,
                                   @Field("id") long personId);
}

package cn.velravo.webexpo.service;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 推送服务器接口（地址由调用方给出）。
 */
public interface JPushService {

    /**
     * 登记设备的推送 id。
     */
    @FormUrlEncoded
    @POST
    Call<JsonElement> registDevice(@Url String url,
                                   @Field("deviceId") String registrationId,
                                   @Field("type") int type,
                                   @Field("companyId") long companyId);

    /**
     * 分页查询推送消息。
     */
    @FormUrlEncoded
    @POST
    Call<JsonElement> postQuery(@Url String url,
                                @Field("page") int page,
                                @Field("num") int num,
                                @Field("companyId") long companyId);
}

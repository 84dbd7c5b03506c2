package cn.velravo.webexpo.butler.service;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 展商展台接口服务。
 */
public interface ExhibitorService {

    /**
     * 提交展商展台信息。
     */
    @FormUrlEncoded
    @POST("v1/exhibitor")
    Call<Void> postExhibitor(@FieldMap Map<String, String> options,
                             @Field("eventid") long eventId,
                             @Field("companyid") long companyId,
                             @Field("boothid") String boothId);
}

package cn.velravo.webexpo.service;

import java.util.Map;

import cn.velravo.webexpo.model.BaseResponse;
import cn.velravo.webexpo.model.Dues;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 会员等级（会费）接口服务。
 */
public interface DuesService {

    /**
     * 添加会员等级；price 以分计。
     */
    @FormUrlEncoded
    @POST("v1/dues")
    Call<BaseResponse<Dues>> addDues(@FieldMap Map<String, String> options,
                                     @Field("name") String name,
                                     @Field("summary") String summary,
                                     @Field("price") float price);

    /**
     * 修改会员等级。
     */
    @FormUrlEncoded
    @POST("v1/dues/{id}")
    Call<BaseResponse<Dues>> modifyDues(@Path("id") long id,
                                        @FieldMap Map<String, String> options,
                                        @Field("name") String name,
                                        @Field("summary") String summary,
                                        @Field("price") float price);
}

package cn.velravo.webexpo.service;

import java.util.Map;

import network.user.model.Person;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 联系人接口服务。
 */
public interface PersonService {

    /**
     * 把联系人移到另一状态（100 为移出客户）。
     */
    @FormUrlEncoded
    @POST("v1/person/{id}")
    Call<Person> postMovePersonTo(@FieldMap Map<String, String> options,
                                  @Field("status") long status,
                                  @Path("id") long personId);
}

package cn.velravo.webexpo.butler.service;

import java.util.Map;

import network.user.model.Person;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * 人士接口服务。
 */
public interface PersonService {

    /**
     * 获取人士详情。
     * @param options
     *      查询参数
     * @param uid
     *      人士 ID
     */
    @GET("v1/person/{uid}")
    Call<Person> getPersonDetail(@QueryMap Map<String, String> options,
                                  @Path("uid") long uid);
}

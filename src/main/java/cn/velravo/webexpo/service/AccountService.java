package cn.velravo.webexpo.service;

import java.util.Map;

import cn.velravo.webexpo.model.SignIn;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 账号接口服务。
 */
public interface AccountService {

    /**
     * 用户名密码登录，返回 token。
     */
    @FormUrlEncoded
    @POST("v1/auth/signin")
    Call<SignIn> signIn(@FieldMap Map<String, String> options,
                        @Field("username") String userName,
                        @Field("password") String password);
}

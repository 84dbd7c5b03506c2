/*
 * Declares Retrofit endpoints for a face and person service, each reply wrapped in Qualefen.
 * getToken sends grant_type and secret as query parameters and returns a Token. uploadFace posts
 * an action and the image content as form fields and returns an Image. addPerson sends person as a
 * query parameter with the image as multipart parts and returns a PersonId. In every call the
 * options map adds the shared system parameters alongside the named ones.
 */
package cn.velravo.webexpo.butler.service;

import cn.velravo.webexpo.butler.model.qualefen.Qualefen;
import cn.velravo.webexpo.butler.model.qualefen.Image;
import cn.velravo.webexpo.butler.model.qualefen.PersonId;
import cn.velravo.webexpo.butler.model.qualefen.Token;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 人脸接口服务。
 */
public interface FaceService {

    /**
     * Interface fields are implicitly public static final, so these three strings are constants
     * that callers read as FaceService.corpid, appid and secret.
     */
    String corpid = "YOUR_CORP_ID";
    String appid = "YOUR_APP_ID";
    String secret = "YOUR_APP_SECRET";

    /**
     * 获取访问token。
     */
    @GET("v1/auth/get_token")
    Call<Qualefen<Token>> getToken(@QueryMap Map<String, String> options,
                                    @Query("grant_type") String grantType,
                                    @Query("secret") String secret);

    /**
     * 上传记录人脸图片。
     * @param options
     *      系统参数
     * @param action
     *      操作类型
     * @param content
     *      图片内容
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("v1/media/image_upload")
    Call<Qualefen<Image>> uploadFace(@FieldMap Map<String, String> options,
                                  @Field("action") String action,
                                  @Field("content") String content);

    /**
     * 创建个体及人脸。
     * @param person
     *      个体信息
     * @param image
     *      图片文件
     */
    @Multipart
    @POST("v1/person/add_person")
    Call<Qualefen<PersonId>> addPerson(@QueryMap Map<String, String> options,
                                        @Query("person") String person,
                                        @Part List<MultipartBody.Part> image);
}

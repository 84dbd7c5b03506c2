package cn.velravo.webexpo.service;

import java.util.Map;

import cn.velravo.webexpo.butler.model.Note;
import cn.velravo.webexpo.model.ListResult;
import cn.velravo.webexpo.model.Promos;
import network.user.model.Person;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 管家接口服务：折扣码、商圈动态、客户转交。
 */
public interface ButlerService {

    /**
     * 生成门票折扣码。
     */
    @FormUrlEncoded
    @POST("v1/promos")
    Call<Promos> createPromos(@FieldMap Map<String, String> options,
                              @Field("ticketids") String ticketIds,
                              @Field("title") String title,
                              @Field("discount") long discount,
                              @Field("maxnum") long maxnum,
                              @Field("effecttime") long effectTime,
                              @Field("expiretime") long expireTime,
                              @Field("status") int status,
                              @Field("assignuid") long assignUid,
                              @Field("memo") String memo);

    /**
     * 生成商品折扣码。
     */
    @FormUrlEncoded
    @POST("v1/promos")
    Call<Promos> createProductPromos(@FieldMap Map<String, String> options,
                                     @Field("title") String title,
                                     @Field("discount") long discount,
                                     @Field("maxnum") long maxnum,
                                     @Field("effecttime") long effectTime,
                                     @Field("expiretime") long expireTime,
                                     @Field("limitproducts") String limitProducts,
                                     @Field("status") int status,
                                     @Field("assignuid") long assignUid,
                                     @Field("memo") String memo,
                                     @Field("type") int type);

    /**
     * 搜索商圈动态。
     */
    @GET("v1/search/notes")
    Call<ListResult<Note>> getSearchNotes(@QueryMap Map<String, String> options,
                                          @Query("kw") String keywords,
                                          @Query("start") int start,
                                          @Query("num") int num);

    /**
     * 把客户复制给另一位同事。
     */
    @FormUrlEncoded
    @POST("v1/person/{id}/clone")
    Call<Person> cloneToUid(@FieldMap Map<String, String> options,
                            @Path("id") long personId,
                            @Field("uid") long uid);
}

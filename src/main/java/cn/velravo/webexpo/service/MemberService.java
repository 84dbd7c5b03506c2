package cn.velravo.webexpo.service;

import java.util.Map;

import cn.velravo.webexpo.butler.model.MemberOrder;
import cn.velravo.webexpo.butler.model.MemberPerson;
import cn.velravo.webexpo.butler.model.PotentialPerson;
import cn.velravo.webexpo.util.BaseListResponse;
import network.user.model.Person;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 会员接口服务。
 */
public interface MemberService {

    /**
     * 当前用户的会员信息。
     */
    @GET("v1/member")
    Call<MemberOrder> getMember(@QueryMap Map<String, String> options);

    /**
     * 保存会员订单；order 为订单字段。
     */
    @FormUrlEncoded
    @POST("v1/member")
    Call<MemberOrder> setMember(@FieldMap Map<String, String> options,
                                @FieldMap Map<String, String> order);

    /**
     * 会员列表（type 3 为已签约）。
     */
    @GET("v1/member/listing")
    Call<BaseListResponse<MemberOrder>> getMemberListing(@QueryMap Map<String, String> options,
                                                         @Query("type") int type,
                                                         @Query("num") int num,
                                                         @Query("start") int start);

    /**
     * 跟进中的会员。
     */
    @GET("v1/member/follow/listing")
    Call<BaseListResponse<MemberOrder>> getMemberFollowListing(@QueryMap Map<String, String> options,
                                                               @Query("num") int num,
                                                               @Query("start") int start);

    /**
     * 目标（潜在）会员。
     */
    @GET("v1/member/potential/listing")
    Call<BaseListResponse<PotentialPerson>> getPotentialMemberListing(@QueryMap Map<String, String> options,
                                                                      @Query("num") int num,
                                                                      @Query("start") int start);

    /**
     * 设为目标会员。
     */
    @FormUrlEncoded
    @POST("v1/member/potential")
    Call<MemberPerson> setPotentialMember(@FieldMap Map<String, String> options,
                                          @Field("uid") long uid,
                                          @Field("type") int type);

    /**
     * 移除目标会员。
     */
    @DELETE("v1/member/potential")
    Call<Person> deletePotentialMember(@QueryMap Map<String, String> options,
                                       @Query("uid") long uid,
                                       @Query("type") int type);

    /**
     * 入会申请表列表。
     */
    @GET("v1/member/form/listing")
    Call<BaseListResponse<MemberPerson>> getFormMemberList(@QueryMap Map<String, String> options,
                                                           @Query("num") int num,
                                                           @Query("start") int start);

    /**
     * 提交入会申请。
     */
    @FormUrlEncoded
    @POST("v1/member/form")
    Call<MemberPerson> applyFormMember(@FieldMap Map<String, String> options,
                                       @Field("type") int type,
                                       @Field("title") String title,
                                       @Field("realname") String realname,
                                       @Field("cellphone") String cellphone,
                                       @Field("wechat") String wechat,
                                       @Field("corpname") String corpname,
                                       @Field("memo") String memo,
                                       @Field("corptype") String corptype);
}

/*
 * Declares backend calls the app can make without a signed-in user, covering startup checks,
 * sign-in, home content, feedback, goods, gyms and comments, as a Retrofit interface. Retrofit
 * builds the implementation from the annotations, and each relative path is resolved against the
 * base URL of the Retrofit instance. Every method returns an unstarted Call whose response body is
 * converted into a ResultEntity. The second type argument names the payload type, or is Void when
 * only the status and message fields matter.
 */
package com.mivobex.api;

import com.mivobex.bean.active.BannerList;
import com.mivobex.bean.comment.CoachComment;
import com.mivobex.bean.comment.GymCommentInfo;
import com.mivobex.bean.goods.GoodsList;
import com.mivobex.bean.gym.GymList;
import com.mivobex.bean.other.AppVersion;
import com.mivobex.bean.other.ServerTime;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface FitcessApi {

    /**
     * 版本检测
     */
    @GET("version/check.do")
    Call<ResultEntity<Void, AppVersion>> checkUpdate();

    /**
     * 用户服务器时间
     */
    @GET("system/getDate.do")
    Call<ResultEntity<Void, ServerTime>> getServerTime();

    /**
     * 自动签到
     */
    @FormUrlEncoded
    @POST("user/autoSign.do")
    Call<ResultEntity<Void, Void>> autoSign(@Field("mobile") String mobile,
                                            @Field("secretKey") String key);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("user/vCode.do")
    Call<ResultEntity<Void, Void>> getAuthCodes(@Field("mobile") String mobile,
                                                @Field("muid") String muid);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("user/signUp.do")
    Call<ResultEntity<Void, Void>> login(@Field("mobile") String mobile,
                                         @Field("code") String code,
                                         @Field("dev") String dev,
                                         @Field("mt") String mt,
                                         @Field("channel") String channel);
    /**
     * 登录
     */
    Call<ResultEntity<Void, Void>> authLogin();


    /**
     * 用户注册
     */
    Call<ResultEntity<Void, Void>> authRegister();

    /**
     * 获取活动列表
     */
    @FormUrlEncoded
    @POST("home/activity.do")
    Call<ResultEntity<Void, BannerList>> getBanners(@Field("height") int height,
                                                    @Field("width") int width);


    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("user/opinion.do")
    Call<ResultEntity<Void, Void>> doFeedsback(@Field("telephone") String phone,
                                               @Field("content") String content);


    /**
     * 获取商品列表
     */
    @FormUrlEncoded
    @POST("goods/list.do")
    Call<ResultEntity<Void, GoodsList>> getGoodsList(@Field("activityId") String activityId);


    /**
     * 获取健身房列表
     */
    @FormUrlEncoded
    @POST("gym/list.do")
    Call<ResultEntity<Void, GymList>> getGymList(@Field("pn") int pn,
                                                 @Field("pSize") int pSize,
                                                 @Field("cCode") String cCode,
                                                 @Field("GPS") String GPS);


    /**
     * 获取教练评论
     */
    @FormUrlEncoded
    @POST("coach/commentsList.do")
    Call<ResultEntity<Void, CoachComment>> getCoachComments(@Field("coachId") String coachId,
                                                            @Field("pn") int pn,
                                                            @Field("pSize") int pSize);

    /**
     * 获取健身房课程评论
     */
    @FormUrlEncoded
    @POST("comments/info.do")
    Call<ResultEntity<Void, GymCommentInfo>> getCommentsInfo(@Field("classOrderId") String classOrderId);
}

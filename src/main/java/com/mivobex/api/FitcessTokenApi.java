/*
 * Declares a second Retrofit interface for calls about the user's own data: profile, logout,
 * classes and class orders, gym details and favourites, comments, lock card numbers, coupons, paid
 * orders, a storage configuration and motion plans. Each method returns an unstarted Call whose
 * body converts into a ResultEntity carrying the typed payload. Several payment calls share the
 * orderNumber form field: the coupon list, both order-trade calls, the result query and the cancel
 * call. Passing the same string links them to one order.
 */
package com.mivobex.api;

import com.mivobex.bean.active.CouponList;
import com.mivobex.bean.comment.GymCommentList;
import com.mivobex.bean.comment.HomeComment;
import com.mivobex.bean.comment.MyCommentList;
import com.mivobex.bean.courses.CourseInfo;
import com.mivobex.bean.courses.OrderCourseList;
import com.mivobex.bean.gym.CollectionGymList;
import com.mivobex.bean.gym.GymDetail;
import com.mivobex.bean.gym.GymNewList;
import com.mivobex.bean.order.AlipayResult;
import com.mivobex.bean.order.OrderPayInfo;
import com.mivobex.bean.order.PayResult;
import com.mivobex.bean.order.WXPayResult;
import com.mivobex.bean.other.QiniuConfig;
import com.mivobex.bean.user.Lock;
import com.mivobex.bean.user.MotionList;
import com.mivobex.bean.user.MotionPlan;
import com.mivobex.bean.user.UserDetial;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The add and update comment calls send scores as ints and images as one string field. The update
 * calls also send oldScore, the previous score, next to the new one. isDelete on doOrder,
 * doOrderNew and doCollection is an int flag sent as text. updateCode posts a form to a path
 * chosen at run time. With encoded = true, customPath is inserted without escaping, so a value
 * like a/b.do keeps its slash as a path separator, and each map entry becomes one form field.
 */
public interface FitcessTokenApi {
    /**
     * 获取用户详情信息
     *
     */
    @GET("user/detail.do")
    Call<ResultEntity<Void, UserDetial>> getUserDetail();

    /**
     * 编辑用户信息
     *
     */
    @FormUrlEncoded
    @POST("user/edit.do")
    Call<ResultEntity<Void, Void>> editUserDetail(@Field("userName") String userName,
                                                  @Field("signature") String signature,
                                                  @Field("photo") String photo,
                                                  @Field("email") String email,
                                                  @Field("gender") int gender,
                                                  @Field("birthday") String birthday,
                                                  @Field("height") int height,
                                                  @Field("weight") int weight,
                                                  @Field("constellation") String constellation,
                                                  @Field("age") int age,
                                                  @Field("city") String city,
                                                  @Field("province") String province);

    /**
     * 退出登录
     *
     */
    @GET("user/logout.do")
    Call<ResultEntity<Void, Void>>logout();


    /**
     * 课程详情
     *
     */
    @FormUrlEncoded
    @POST("class/info.do")
    Call<ResultEntity<Void, CourseInfo>> getClassInfo(
            @Field("classId") String classId,
            @Field("height") int height,
            @Field("width") int width);


    /**
     * 课程下单
     *
     */
    @FormUrlEncoded
    @POST("class/order.do")
    Call<ResultEntity<Void, Void>> doOrder(@Field("classId") String classId,
                                           @Field("isDelete") int isDelete);


    /**
     * 我的课程
     *
     */
    @FormUrlEncoded
    @POST("class/orderList.do")
    Call<ResultEntity<Void, OrderCourseList>> getOrderList(
            @Field("type") int type,
            @Field("GPS") String GPS,
            @Field("pn") int pn,
            @Field("pSize") int pSize);


    /**
     * 健身房详情
     *
     */
    @FormUrlEncoded
    @POST("gym/info.do")
    Call<ResultEntity<Void, GymDetail>> getGymInfo(
            @Field("id") String id,
            @Field("height") int height,
            @Field("width") int width);

    /**
     * 健身房列表
     *
     */
    @FormUrlEncoded
    @POST("gymOrder/list.do")
    Call<ResultEntity<Void, GymNewList>> getGymOrderList(
            @Field("height") int height,
            @Field("width") int width,
            @Field("GPS") String GPS);

    /**
     * 首页评论列表
     *
     */
    @GET("home/comments.do")
    Call<ResultEntity<Void, HomeComment>> getHomeComments();

    /**
     * 添加课程评论
     *
     */
    @FormUrlEncoded
    @POST("comments/add.do")
    Call<ResultEntity<Void, Void>> addComments(@Field("classOrderId") String classOrderId,
                                               @Field("comments") String comments,
                                               @Field("images") String images,
                                               @Field("score0") int score0,
                                               @Field("score1") int score1,
                                               @Field("score2") int score2,
                                               @Field("gymId") String gymId);
    /**
     * 添加训练师评论
     *
     */
    @FormUrlEncoded
    @POST("coachComments/add.do")
    Call<ResultEntity<Void, Void>> addCoachComments(@Field("classOrderId") String classOrderId,
                                               @Field("comments") String comments,
                                               @Field("images") String images,
                                               @Field("score") int score,
                                               @Field("coachId") String coachId,
                                               @Field("classId") String classId,
                                               @Field("gymId") String gymId,
                                               @Field("ruleId") String ruleId);

    /**
     * 更新健身房评论
     *
     */
    @FormUrlEncoded
    @POST("gymComments/update.do")
    Call<ResultEntity<Void, Void>> gymUpdate(@Field("commentsId") String commentsId,
                                               @Field("comments") String comments,
                                               @Field("images") String images,
                                               @Field("score0") int score0,
                                               @Field("score1") int score1,
                                               @Field("score2") int score2,
                                               @Field("oldScore") int oldScore,
                                               @Field("gymId") String gymId);
    /**
     * 更新训练师评论
     *
     */
    @FormUrlEncoded
    @POST("coachComments/update.do")
    Call<ResultEntity<Void, Void>> coachUpdate(@Field("commentsId") String commentsId,
                                               @Field("comments") String comments,
                                               @Field("images") String images,
                                               @Field("score") int score,
                                               @Field("coachId") String coachId,
                                               @Field("oldScore") int oldScore);

    /**
     * 健身房评论列表
     *
     */
    @FormUrlEncoded
    @POST("gym/commentsList.do")
    Call<ResultEntity<Void, GymCommentList>> getGymComments(@Field("pn") int pn,
                                                            @Field("pSize") int pSize,
                                                            @Field("gymId") String gymId);

    /**
     * 我的评论列表
     *
     */
    @FormUrlEncoded
    @POST("user/commentsList.do")
    Call<ResultEntity<Void, MyCommentList>> getMyComments(@Field("pn") int pn,
                                                          @Field("pSize") int pSize,
                                                          @Field("type") int type);

    /**
     * 下载锁的卡号
     *
     */
    @GET("getLock/card.do")
    Call<ResultEntity<Void, Lock>> getLock();
    /**
     * 注销卡号
     *
     */
    @FormUrlEncoded
    @POST("cancelLock/card.do")
    Call<ResultEntity<Void, Void>> cancelLock(@Field("cardNo") String cardNo);

    /**
     * 获取用户收集的健身房
     *
     */
    @FormUrlEncoded
    @POST("gym/collectionList.do")
    Call<ResultEntity<Void, CollectionGymList>> getCollectionList(
            @Field("GPS") String GPS,
            @Field("pn") int pn,
            @Field("pSize") int pSize);

    /**
     * 收集/取消收集
     *
     */
    @FormUrlEncoded
    @POST("user/collection.do")
    Call<ResultEntity<Void, Void>> doCollection(@Field("gymId") String gymId,
                                                @Field("isDelete") int isDelete);


    /**
     * 下载优惠券列表
     *
     */
    @FormUrlEncoded
    @POST("coupon/list.do")
    Call<ResultEntity<Void, CouponList>> getCouponList(@Field("goodsId") String goodsId,
                                                @Field("orderNumber") String orderNumber);

    /**
     * 用户优惠券列表
     *
     */
    @FormUrlEncoded
    @POST("user/couponList.do")
    Call<ResultEntity<Void, CouponList>> getCouponDetail(@Field("type") int type);

    /**
     * 增加优惠券
     *
     */
    @FormUrlEncoded
    @POST("add/coupon.do")
    Call<ResultEntity<Void, Void>> addCoupon(@Field("couponCode") String couponCode);


    /**
     * 微信下单
     *
     */
    @FormUrlEncoded
    @POST("wxPay/orderTrade.do")
    Call<ResultEntity<Void, WXPayResult>> getOrderTradeWithWX(@Field("goodsNum") int goodsNum,
                                                      @Field("goodsId") String goodsId,
                                                      @Field("couponIds") String couponIds,
                                                      @Field("orderNumber") String orderNumber);
    /**
     * 支付宝下单
     *
     */
    @FormUrlEncoded
    @POST("aliPay/orderTrade.do")
    Call<ResultEntity<Void, AlipayResult>> getOrderTradeWithAlipay(@Field("goodsNum") int goodsNum,
                                                              @Field("goodsId") String goodsId,
                                                              @Field("couponIds") String couponIds,
                                                              @Field("orderNumber") String orderNumber);

    /**
     * 支付结果查询
     *
     */
    @FormUrlEncoded
    @POST("order/query.do")
    Call<ResultEntity<Void, PayResult>> queryOrderTradePayResult(@Field("orderNumber") String orderNumber);


    /**
     * 取消订单
     *
     */
    @FormUrlEncoded
    @POST("order/cancel.do")
    Call<ResultEntity<Void, Void>> cancelOrderTrade(@Field("orderNumber") String orderNumber);

    /**
     * 向自定义路径提交表单
     *
     */
    @FormUrlEncoded
    @POST("{customPath}")
    Call<ResultEntity<Void, Void>> updateCode(
            @Path(value = "customPath", encoded = true) String customPath,
            @FieldMap Map<String, String> fieldMap);


    /**
     * 下单(新)
     *
     */
    @FormUrlEncoded
    @POST("class/orderNew.do")
    Call<ResultEntity<Void, OrderPayInfo>> doOrderNew(@Field("classId") String classId,
                                           @Field("isDelete") int isDelete);

    /**
     * 下载七牛配置
     *
     */
    @GET("config/qiniu.do")
    Call<ResultEntity<Void, QiniuConfig>> getQiniuConfig();

    /**
     * 运动计划列表
     *
     */
    @GET("motionPlan/list.do")
    Call<ResultEntity<Void, MotionPlan>> getMotionPlanList();

    /**
     * 编辑运动计划
     *
     */
    @FormUrlEncoded
    @POST("motionPlan/edit.do")
    Call<ResultEntity<Void, Void>> editMotionPlan(@Field("motionTime") int motionTime,
                                                              @Field("motionGoal") String motionGoal);
    /**
     * 活动列表
     *
     */
    @GET("userMotion/list.do")
    Call<ResultEntity<Void, MotionList>> getUserMotionList();
}

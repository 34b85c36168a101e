/*
 * Constant marker objects used as event payloads; each is a distinct new Object, so a receiver can
 * tell them apart only by reference identity, comparing with == rather than by type or content.
 */
package com.mivobex.bean.other;

public class Event {

    /**
     * All markers share the type Object, so they differ only by identity, not by class or by any
     * field.
     */
    public static final Object Exit_App= new Object(); //退出应用事件，所有Activity finish

    public static final Object LOGIN_EVENT = new Object(); //登录成功事件

    public static final Object LOGOUT_EVENT = new Object(); //退出登录

    public static final Object WEIXIN_CANCLE_PAY = new Object(); //取消支付或支付失败

    public static final Object WEIXIN_PAY_SUCCESS_EVENT = new Object(); //支付成功

    public static final Object REFRESH_SHOUCHANG_LIST_EVENT = new Object(); //刷新收藏列表

    public static final Object REFRESH_APPOINT_LIST_EVENT = new Object(); //刷新预约列表

    public static final Object REFRESH_COMMENT = new Object(); //刷新评价

    public static final Object USER_INFO = new Object(); //刷新用户资料

    public static final Object UPDATE_USERINFO = new Object(); //修改用户信息

    public static final Object SHOW_MYCOURSE_EVENT = new Object(); //跳转课程页面

    public static final Object ADD_COUPON = new Object(); //增加优惠券

    public static final Object SHARE_SUCCESS = new Object();  //分享成功

    public static final Object SHARE_ERROR = new Object();  //分享失败
}

/*
 * Collects app-wide static values: the service base URLs, string keys, the WeChat app id read by
 * AppRegister, and int request, result and marker codes.
 */
package com.mivobex.fitcess;

public class Constants {

    /**
     * Not final, so code can reassign it at runtime; it starts with the same value as
     * RELEASE_SERVER.
     */
    public static String BASE_URL = "http://app.gymservice.example/service/";//发布

    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";
    public static final String CBDLIST = "cbdlist";
    public static final String STREETLIST = "streetlist";
    public static final String CHECK_COMMENTS = "checkComments";
    public static final String ACTIVITYID_5 = "activityid=5";

    public static final String BIRTHDAY = "birthday";

    public static final String COURSE_COACH = "course_coach";

    public static final String COURSE_COACH_UPDATE = "course_coach_update";
    /**
     * This has the same value as COURSE_COACH_UPDATE, so both names address the same entry
     * wherever they are used as keys.
     */
    public static final String COACHID_UPDATE = "course_coach_update";

    public static final String USER_INFO = "userInfo";

    public static final String IS_ORDER = "isOrder";
    public static final String COURSE_ID = "courseId";
    public static final String ORDER_STATUS = "statusOrder";

    public static final String ORDER_PAY_INFO = "orderPayInfo";

    public static final String COACHID = "coachid";

    public static final String VERSION_ID = "version_id";

    public static final String CARDNO = "cardNo";
    public static final String CARDURL = "cardUrl";
    public static final String EDCOUPON = "edCoupon";

    /**
     * AppRegister passes this to IWXAPI.registerApp.
     */
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    public static final int GONE_IMAGEVIEW = 111111;

    /**
     * These int codes all have different values, so a result handler can tell them apart.
     */
    public static final int REQUEST_IMAGE = 0x00001F;
    public static final int DELETE_IMAGE = 0x00002F;

    public static final int REQUESTCODE_SELECTCOUPON = 0x00EF01;

    /**
     * This result code pairs with REQUESTCODE_SELECTCOUPON.
     */
    public static final int RESULTCODE_SELECTCOUPON = 0x00EF02;

    public static final int REQUESTCODE_DOORDER = 0x00EF03;

    public static final String RELEASE_SERVER = "http://app.gymservice.example/service/";

    public static final String DEBUG_SERVER = "http://203.0.113.10:81/GymService/";
}

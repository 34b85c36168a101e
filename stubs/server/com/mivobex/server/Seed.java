/*
 * Only holds data: nothing here checks or fills in values. A gym that leaves out cityCode is
 * listed under the cityCode of gymDefaults. The boxed Integer facility flags stay null when the
 * file omits them.
 */
package com.mivobex.server;

import com.mivobex.bean.user.MotionGoal;
import com.mivobex.bean.user.MotionTime;

import java.util.List;

/**
 * The shape of standin-data.json, the stand-in server's one data file (read with Gson).
 * Dates are offsets in days from the server's clock at reset; times of day are "HH:mm".
 */
final class Seed {
    Version version;
    Payment payment;
    CourseGoods course;
    List<GoodsItem> goods;
    List<CouponItem> welcomeCoupons;
    List<Code> couponCodes;
    List<BannerItem> banners;
    List<MotionTime> motionTimes;
    List<MotionGoal> motionGoals;
    List<Coach> coaches;
    List<ClassType> classTypes;
    List<GymItem> gyms;
    GymItem gymDefaults;
    List<Rule> schedule;
    List<Comment> coachComments;
    List<Comment> gymComments;

    static final class Version {
        String id, version, compel, system, type, detail;
        int isshow, createdDaysAgo;
    }

    static final class Payment {
        String wxAppId, wxPartnerId, alipayAppId;
    }

    static final class CourseGoods {
        String goodsId, title;
        float price;
    }

    static final class GoodsItem {
        String goodId, title, image, activityId;
        float money;
        int days, numLimit;
    }

    static final class CouponItem {
        String title, detail, activityId;
        float money;
        int groups, couponNum, effectDays, expireDays;
        List<String> goods;
    }

    static final class Code {
        String code;
        CouponItem coupon;
    }

    static final class BannerItem {
        String id, name, img, text;
        boolean goods, share;
    }

    static final class Coach {
        String id, name, photo, openClass, details;
    }

    static final class ClassType {
        String id, name, room, details;
        int typeOf, minutes, capacity;
        List<String> goals;
    }

    static final class GymItem {
        String id, name, address, brand, telephone, cityCode, details;
        double lat, lng;
        Integer wifi, shower, locker;
    }

    static final class Rule {
        String id, gymId, type, coachId, begin;
        List<Integer> days;
        int booked;
    }

    static final class Comment {
        String coachId, gymId, type, userName, comments;
        float score;
        int daysAgo;
        List<String> images;
    }
}

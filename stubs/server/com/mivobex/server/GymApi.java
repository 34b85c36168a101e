/*
 * Answers gym, class, booking, comment and favourite requests from the shared Store. handle
 * switches on the request path, reads parameters through the Req, acts for the member in r.user,
 * and returns null for any path it does not serve. A booking made without spare card days becomes
 * an unpaid course order instead, and an unpaid order already held for the same class is reused.
 */
package com.mivobex.server;

import com.mivobex.api.ResultEntity;
import com.mivobex.api.codes.StatusCodes;
import com.mivobex.bean.comment.CoachComment;
import com.mivobex.bean.comment.CoachInfo;
import com.mivobex.bean.comment.GymComment;
import com.mivobex.bean.comment.GymCommentInfo;
import com.mivobex.bean.comment.GymCommentList;
import com.mivobex.bean.comment.HomeCoachInfo;
import com.mivobex.bean.comment.HomeComment;
import com.mivobex.bean.comment.MyComment;
import com.mivobex.bean.comment.MyCommentList;
import com.mivobex.bean.comment.ScoreList;
import com.mivobex.bean.courses.CourseInfo;
import com.mivobex.bean.courses.OrderCourse;
import com.mivobex.bean.courses.OrderCourseList;
import com.mivobex.bean.gym.CollectionGym;
import com.mivobex.bean.gym.CollectionGymList;
import com.mivobex.bean.gym.Gym;
import com.mivobex.bean.gym.GymDetail;
import com.mivobex.bean.gym.GymList;
import com.mivobex.bean.gym.GymNewList;
import com.mivobex.bean.order.OrderPayInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.mivobex.server.StandInServer.err;
import static com.mivobex.server.StandInServer.ok;

/** Stand-in server: gyms, classes and bookings, comments, favourites. */
final class GymApi {
    private final StandInServer server;
    private final Store st;

    GymApi(StandInServer server, Store store) {
        this.server = server;
        this.st = store;
    }

    ResultEntity<Void, Object> handle(String path, StandInServer.Req r) {
        Store.Member m = r.user;
        double[] from = Store.gps(r.s("GPS"));
        switch (path) {
            case "gym/list.do": {
                String city = r.s("cCode");
                List<Gym> all = new ArrayList<>();
                for (Seed.GymItem g : st.gymsByDistance(from)) {
                    String code = g.cityCode != null ? g.cityCode : st.seed.gymDefaults.cityCode;
                    if (city == null || city.isEmpty() || city.equals(code)) all.add(st.gym(g, from, null));
                }
                GymList l = new GymList();
                l.list = Store.page(all, r.i("pn", 1), r.i("pSize", 20));
                return ok(l);
            }
            case "gym/info.do": {
                Seed.GymItem g = st.gyms.get(r.s("id"));
                if (g == null) return err("健身房不存在");
                GymDetail d = new GymDetail();
                d.gym = st.gym(g, null, m);
                d.gym.classList = st.classList(g.id, m);
                return ok(d);
            }
            case "gymOrder/list.do": {
                List<Seed.GymItem> near = st.gymsByDistance(from);
                GymNewList l = new GymNewList();
                l.gymInfo = st.gym(near.get(0), from, m);
                l.gymInfo.classList = st.classList(near.get(0).id, m);
                l.list = new ArrayList<>();
                for (Seed.GymItem g : near.subList(0, Math.min(5, near.size()))) l.list.add(st.gym(g, from, m));
                return ok(l);
            }
            case "class/info.do": {
                Store.Cls c = st.classes.get(r.s("classId"));
                if (c == null) return err("课程不存在");
                CourseInfo i = new CourseInfo();
                i.classInfo = st.detail(c, m);
                return ok(i);
            }
            case "class/orderNew.do":
                return order(m, st.classes.get(r.s("classId")), r.i("isDelete", -1));
            case "class/orderList.do": {
                final int type = r.i("type", 0);
                List<Store.Booking> mine = new ArrayList<>();
                for (Store.Booking b : st.bookings) if (b.uid.equals(m.user.uid) && b.type == type) mine.add(b);
                Collections.sort(mine, (a, b) -> {
                    int c = Long.compare(st.classes.get(a.classId).begin, st.classes.get(b.classId).begin);
                    return type == Store.BOOKED ? c : -c;
                });
                List<OrderCourse> all = new ArrayList<>();
                for (Store.Booking b : mine) all.add(st.orderCourse(b, from));
                OrderCourseList l = new OrderCourseList();
                l.list = Store.page(all, r.i("pn", 1), r.i("pSize", 20));
                return ok(l);
            }
            case "coach/commentsList.do": {
                Seed.Coach c = st.coaches.get(r.s("coachId"));
                if (c == null) return err("教练不存在");
                List<ScoreList> all = new ArrayList<>();
                float sum = 0;
                for (ScoreList s : st.coachComments) {
                    if (s.coachId.equals(c.id)) {
                        all.add(s);
                        sum += s.score;
                    }
                }
                sortNewest(all);
                CoachComment cc = new CoachComment();
                cc.coachInfo = new CoachInfo();
                cc.coachInfo.id = c.id;
                cc.coachInfo.name = c.name;
                cc.coachInfo.photo = st.img(c.photo);
                cc.coachInfo.details = c.details;
                cc.coachInfo.openClass = c.openClass;
                cc.coachInfo.scoreNum = all.size();
                cc.coachInfo.scoreAvg = all.isEmpty() ? 0 : Math.round(sum / all.size() * 10) / 10f;
                cc.coachInfo.scoreList = Store.page(all, r.i("pn", 1), r.i("pSize", 20));
                return ok(cc);
            }
            case "comments/info.do": {
                for (Store.GymRec g : st.gymComments) {
                    if (g.c.classOrderId.equals(r.s("classOrderId"))) {
                        GymCommentInfo i = new GymCommentInfo();
                        i.commentInfo = g.c;
                        return ok(i);
                    }
                }
                return err("评价不存在");
            }
            case "gym/commentsList.do": {
                String gymId = r.s("gymId");
                if (!st.gyms.containsKey(gymId)) return err("健身房不存在");
                List<GymComment> all = new ArrayList<>();
                for (Store.GymRec g : st.gymComments) if (g.c.gymId.equals(gymId)) all.add(g.c);
                Collections.sort(all, (a, b) -> Long.compare(b.createTime, a.createTime));
                GymCommentList l = new GymCommentList();
                l.list = Store.page(all, r.i("pn", 1), r.i("pSize", 20));
                for (Store.Booking b : done(m)) {
                    if (b.gymCommentId == null && st.classes.get(b.classId).gym.id.equals(gymId)) {
                        l.isComments = 1;
                        l.classOrderId = b.id;
                    }
                }
                return ok(l);
            }
            case "comments/add.do":
                return addGymComment(m, r);
            case "gymComments/update.do": {
                Store.GymRec g = null;
                for (Store.GymRec x : st.gymComments) if (x.c.id.equals(r.s("commentsId")) && x.c.uid.equals(m.user.uid)) g = x;
                if (g == null) return err("评价不存在");
                return setGymComment(g, r);
            }
            case "coachComments/add.do":
                return addCoachComment(m, r);
            case "coachComments/update.do": {
                int score = r.i("score", 0);
                if (score < 1 || score > 5) return err("请为教练评分");
                for (ScoreList s : st.coachComments) {
                    if (s.id.equals(r.s("commentsId")) && s.uid.equals(m.user.uid)) {
                        s.score = score;
                        s.comments = r.s("comments");
                        s.images = st.imgs(r.s("images"));
                        return ok(null);
                    }
                }
                return err("评价不存在");
            }
            case "user/commentsList.do": {
                MyCommentList l = new MyCommentList();
                l.list = Store.page(myComments(m, r.i("type", 0)), r.i("pn", 1), r.i("pSize", 20));
                return ok(l);
            }
            case "home/comments.do":
                return ok(homeComment(m));
            case "user/collection.do": {
                String gymId = r.s("gymId");
                if (!st.gyms.containsKey(gymId)) return err("健身房不存在");
                if (r.i("isDelete", -1) == 1) m.favourites.add(gymId);
                else if (r.i("isDelete", -1) == 0) m.favourites.remove(gymId);
                else return err("参数错误");
                return ok(null);
            }
            case "gym/collectionList.do": {
                List<CollectionGym> all = new ArrayList<>();
                for (String id : m.favourites) {
                    Gym g = st.gym(st.gyms.get(id), from, m);
                    CollectionGym c = new CollectionGym();
                    c.id = g.id;
                    c.name = g.name;
                    c.address = g.address;
                    c.lat = g.lat;
                    c.lng = g.lng;
                    c.logoImg = g.logoImg;
                    c.score_avg = g.score_avg;
                    c.distance = g.distance;
                    all.add(0, c);
                }
                CollectionGymList l = new CollectionGymList();
                l.list = Store.page(all, r.i("pn", 1), r.i("pSize", 20));
                return ok(l);
            }
            default:
                return null;
        }
    }

    /** isDelete 1 books, 0 cancels; without a valid card a booking becomes an unpaid course order. */
    private ResultEntity<Void, Object> order(Store.Member m, Store.Cls c, int isDelete) {
        if (c == null) return err("课程不存在");
        if (isDelete == 0) {
            Store.Booking b = st.booking(m, c, Store.BOOKED);
            if (b == null) return err("您还没有预约该课程");
            if (st.now() >= c.begin) return err("课程已开始，不能取消预约");
            st.bookings.remove(b);
            c.booked--;
            return ok(new OrderPayInfo());
        }
        if (isDelete != 1) return err("参数错误");
        String no = st.cannotBook(m, c);
        if (no != null) return err(no);
        if (st.spareDays(m) > 0) {
            st.book(m, c, null);
            return ok(new OrderPayInfo());
        }
        Store.Order o = null;
        for (Store.Order x : st.orders) {
            if (x.state == Store.UNPAID && x.uid.equals(m.user.uid) && c.id.equals(x.classId)) o = x;
        }
        Seed.CourseGoods g = st.seed.course;
        if (o == null) {
            o = st.newOrder(m, g.goodsId, g.title, 1, g.price, c.id);
            server.say("order " + o.number + " for class " + c.id + " by " + m.user.uid + ", unpaid");
        }
        OrderPayInfo p = new OrderPayInfo();
        p.payInfo = new OrderPayInfo.PayInfo();
        p.payInfo.orderNumber = o.number;
        p.payInfo.goodsId = g.goodsId;
        p.payInfo.price = g.price;
        p.payInfo.gymName = c.gym.name;
        p.payInfo.className = c.type.name;
        p.payInfo.beginTime = c.begin;
        p.payInfo.endTime = c.end;
        return ok(p);
    }

    private List<Store.Booking> done(Store.Member m) {
        List<Store.Booking> list = new ArrayList<>();
        if (m != null) for (Store.Booking b : st.bookings) if (b.uid.equals(m.user.uid) && b.type == Store.DONE) list.add(b);
        return list;
    }

    private Store.Booking doneBooking(Store.Member m, String id) {
        for (Store.Booking b : done(m)) if (b.id.equals(id)) return b;
        return null;
    }

    private String shownName(Store.Member m) {
        String n = m.user.userName;
        return n != null && !n.isEmpty() ? n : m.user.mobile.substring(0, 3) + "****" + m.user.mobile.substring(7);
    }

    private ResultEntity<Void, Object> addGymComment(Store.Member m, StandInServer.Req r) {
        Store.Booking b = doneBooking(m, r.s("classOrderId"));
        if (b == null) return err("没有可评价的课程");
        if (b.gymCommentId != null) return err("您已评价过该健身房");
        Store.Cls c = st.classes.get(b.classId);
        Store.GymRec g = new Store.GymRec();
        g.c = new GymComment();
        g.c.id = "gc" + st.next();
        g.c.classOrderId = b.id;
        g.c.gymId = c.gym.id;
        g.c.gymName = c.gym.name;
        g.c.uid = m.user.uid;
        g.c.userName = shownName(m);
        g.c.photo = m.user.photo;
        g.c.createTime = st.now();
        ResultEntity<Void, Object> res = setGymComment(g, r);
        if (StatusCodes.MSG_OPERATE_SUCCESS.equals(res.message)) {
            st.gymComments.add(g);
            b.gymCommentId = g.c.id;
        }
        return res;
    }

    private ResultEntity<Void, Object> setGymComment(Store.GymRec g, StandInServer.Req r) {
        int s0 = r.i("score0", 0), s1 = r.i("score1", 0), s2 = r.i("score2", 0);
        if (Math.min(s0, Math.min(s1, s2)) < 1 || Math.max(s0, Math.max(s1, s2)) > 5) return err("请为健身房评分");
        g.s0 = s0;
        g.s1 = s1;
        g.s2 = s2;
        g.c.score = Math.round((s0 + s1 + s2) / 3f * 10) / 10f;
        g.c.comments = r.s("comments");
        g.c.imageList = st.imgs(r.s("images"));
        return ok(null);
    }

    private ResultEntity<Void, Object> addCoachComment(Store.Member m, StandInServer.Req r) {
        Store.Booking b = doneBooking(m, r.s("classOrderId"));
        if (b == null) return err("没有可评价的课程");
        if (b.coachCommentId != null) return err("您已评价过该教练");
        int score = r.i("score", 0);
        if (score < 1 || score > 5) return err("请为教练评分");
        Store.Cls c = st.classes.get(b.classId);
        ScoreList s = new ScoreList();
        s.id = "cc" + st.next();
        s.classId = c.id;
        s.coachId = c.coach.id;
        s.gymId = c.gym.id;
        s.gymName = c.gym.name;
        s.className = c.type.name;
        s.ruleId = c.rule.id;
        s.uid = m.user.uid;
        s.userName = shownName(m);
        s.photo = m.user.photo;
        s.score = score;
        s.comments = r.s("comments");
        s.images = st.imgs(r.s("images"));
        s.createTime = st.now();
        st.coachComments.add(s);
        b.coachCommentId = s.id;
        return ok(null);
    }

    private List<MyComment> myComments(Store.Member m, int type) {
        List<MyComment> all = new ArrayList<>();
        if (type == 1) {
            for (ScoreList s : st.coachComments) {
                if (!s.uid.equals(m.user.uid)) continue;
                Seed.Coach c = st.coaches.get(s.coachId);
                MyComment x = base(s.id, s.gymId, s.score, s.comments, s.images, s.createTime);
                x.classId = s.classId;
                x.className = s.className;
                x.coachId = c.id;
                x.coachName = c.name;
                x.coachPhoto = st.img(c.photo);
                all.add(x);
            }
        } else {
            for (Store.GymRec g : st.gymComments) {
                if (!g.c.uid.equals(m.user.uid)) continue;
                MyComment x = base(g.c.id, g.c.gymId, g.c.score, g.c.comments, g.c.imageList, g.c.createTime);
                x.score0 = g.s0;
                x.score1 = g.s1;
                x.score2 = g.s2;
                all.add(x);
            }
        }
        Collections.sort(all, (a, b) -> Long.compare(b.createTime, a.createTime));
        return all;
    }

    private MyComment base(String id, String gymId, float score, String comments, List<String> images, long time) {
        MyComment x = new MyComment();
        x.id = id;
        x.gymId = gymId;
        x.gymName = st.gyms.get(gymId).name;
        x.logoImg = st.img("gym_" + gymId);
        x.score = score;
        x.comments = comments;
        x.images = images;
        x.createTime = time;
        x.isRevise = 1;
        return x;
    }

    /** The user's latest attended class whose coach they have not rated yet. */
    private HomeComment homeComment(Store.Member m) {
        HomeComment h = new HomeComment();
        Store.Booking last = null;
        for (Store.Booking b : done(m)) {
            if (b.coachCommentId == null && (last == null || st.classes.get(b.classId).end > st.classes.get(last.classId).end)) last = b;
        }
        if (last == null) return h;
        Store.Cls c = st.classes.get(last.classId);
        HomeCoachInfo i = new HomeCoachInfo();
        i.classOrderId = last.id;
        i.classId = c.id;
        i.className = c.type.name;
        i.ruleId = c.rule.id;
        i.coachId = c.coach.id;
        i.coachName = c.coach.name;
        i.coachPhoto = st.img(c.coach.photo);
        i.gymId = c.gym.id;
        i.gymName = c.gym.name;
        i.beginTime = c.begin;
        i.endTime = c.end;
        i.title = "课程评价";
        i.content = "您上完了" + c.coach.name + "教练的" + c.type.name + "课，给教练打个分吧";
        i.button = "去评价";
        h.comments = i;
        return h;
    }

    private static void sortNewest(List<ScoreList> list) {
        Collections.sort(list, (a, b) -> Long.compare(b.createTime, a.createTime));
    }
}

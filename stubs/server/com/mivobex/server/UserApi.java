package com.mivobex.server;

import com.google.gson.Gson;
import com.mivobex.api.ResultEntity;
import com.mivobex.bean.active.Banner;
import com.mivobex.bean.active.BannerList;
import com.mivobex.bean.other.AppVersion;
import com.mivobex.bean.other.QiniuConfig;
import com.mivobex.bean.other.ServerTime;
import com.mivobex.bean.user.Motion;
import com.mivobex.bean.user.MotionGoal;
import com.mivobex.bean.user.MotionList;
import com.mivobex.bean.user.MotionPlan;
import com.mivobex.bean.user.MotionTime;
import com.mivobex.bean.user.User;
import com.mivobex.bean.user.UserDetial;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.mivobex.server.StandInServer.err;
import static com.mivobex.server.StandInServer.ok;

/** Stand-in server: users and sessions, profile, feedback, motion plan, version, banners and their pages. */
final class UserApi {
    private static final long CODE_LIFE = 10 * 60 * 1000L;
    private final StandInServer server;
    private final Store st;

    UserApi(StandInServer server, Store store) {
        this.server = server;
        this.st = store;
    }

    ResultEntity<Void, Object> handle(String path, StandInServer.Req r) {
        Store.Member m = r.user;
        switch (path) {
            case "version/check.do": {
                Seed.Version s = st.seed.version;
                AppVersion v = new AppVersion();
                v.version = new AppVersion.Version();
                v.version.id = s.id;
                v.version.version = s.version;
                v.version.compel = s.compel;
                v.version.system = s.system;
                v.version.type = s.type;
                v.version.detail = s.detail;
                v.version.isShow = s.isshow;
                v.version.createTime = st.at(-s.createdDaysAgo, "10:00");
                return ok(v);
            }
            case "system/getDate.do": {
                ServerTime t = new ServerTime();
                t.time = st.now();
                return ok(t);
            }
            case "user/vCode.do": {
                String mobile = r.s("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) return err("请输入正确格式的手机号!");
                String code = st.digits(6);
                st.smsCodes.put(mobile, code);
                st.smsTimes.put(mobile, st.now());
                // The verification code is only printed through the server's say method, not sent
                // to the phone as a text message as a real sign-up service would do; the caller
                // has to read it from that output.
                server.say("SMS to " + mobile + ": 您的验证码是 " + code);
                return ok(null);
            }
            case "user/signUp.do": {
                String mobile = r.s("mobile"), code = st.smsCodes.get(mobile);
                if (code == null || !code.equals(r.s("code")) || st.now() - st.smsTimes.get(mobile) > CODE_LIFE) {
                    return err("验证码错误");
                }
                st.smsCodes.remove(mobile);
                Store.Member u = st.byMobile(mobile);
                if (u == null) u = st.newMember(mobile);
                Store.Session s = new Store.Session();
                s.sid = st.hex(16).toUpperCase();
                s.key = st.hex(16);
                s.uid = u.user.uid;
                st.sessions.put(s.sid, s);
                server.say("login " + mobile + " as " + s.uid);
                ResultEntity<Void, Object> ok = ok(null);
                ok.tokenEntity = ok.new TokenEntity();
                ok.tokenEntity.sid = s.sid;
                ok.tokenEntity.key = s.key;
                return ok;
            }
            case "user/logout.do":
                st.sessions.remove(r.sid);
                return ok(null);
            case "home/activity.do": {
                BannerList list = new BannerList();
                list.list = new ArrayList<>();
                for (Seed.BannerItem b : st.seed.banners) {
                    Banner x = new Banner();
                    x.id = b.id;
                    x.name = b.name;
                    x.img = st.img(b.img);
                    x.url = st.base + "page/" + b.id + ".html";
                    list.list.add(x);
                }
                return ok(list);
            }
            case "user/opinion.do": {
                String content = r.s("content");
                if (content == null || content.isEmpty()) return err("请输入反馈内容");
                st.feedback.add(r.s("telephone") + ": " + content);
                server.say("feedback from " + r.s("telephone"));
                return ok(null);
            }
            case "user/detail.do": {
                UserDetial d = new UserDetial();
                d.user = st.user(m);
                return ok(d);
            }
            case "user/edit.do":
                return edit(m, r);
            case "config/qiniu.do": {
                QiniuConfig q = new QiniuConfig();
                q.key = "standin-access";
                // A real Qiniu upload token is signed with the account's secret key. This one is
                // only a fixed prefix, the uid and random hex joined by colons, so Qiniu's own
                // service would reject any upload made with it.
                q.token = "standin:" + m.user.uid + ":" + st.hex(8);
                return ok(q);
            }
            case "motionPlan/list.do":
                return ok(plan(m));
            case "motionPlan/edit.do":
                return editPlan(m, r);
            case "userMotion/list.do":
                return ok(motions(m));
            case "share/callback.do":
                m.shares.add(String.valueOf(r.s("activityId")));
                server.say("share by " + m.user.uid + " for activity " + r.s("activityId"));
                return ok(null);
            default:
                return null;
        }
    }

    /** Present string fields replace the stored ones; gender is always sent, age only counts when > 0. */
    private ResultEntity<Void, Object> edit(Store.Member m, StandInServer.Req r) {
        User u = m.user;
        String birthday = r.s("birthday");
        if (birthday != null && !birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) return err("生日格式不正确");
        if (r.s("userName") != null) u.userName = r.s("userName");
        if (r.s("signature") != null) u.signature = r.s("signature");
        if (r.s("photo") != null) u.photo = st.imgs(r.s("photo")).isEmpty() ? "" : st.imgs(r.s("photo")).get(0);
        if (birthday != null) u.birthday = birthday;
        if (r.s("city") != null) u.city = r.s("city");
        int gender = r.i("gender", -1);
        if (gender == 0 || gender == 1) u.gender = gender;
        if (r.i("age", 0) > 0) u.age = r.i("age", 0);
        return ok(null);
    }

    private MotionPlan plan(Store.Member m) {
        MotionPlan p = new MotionPlan();
        p.timeList = new ArrayList<>();
        for (MotionTime s : st.seed.motionTimes) {
            MotionTime t = new MotionTime();
            t.id = s.id;
            t.beginTime = s.beginTime;
            t.endTime = s.endTime;
            t.status = 1;
            t.isSelected = s.id == m.motionTime ? 1 : 0;
            p.timeList.add(t);
        }
        p.goalList = new ArrayList<>();
        for (MotionGoal s : st.seed.motionGoals) {
            MotionGoal g = new MotionGoal();
            g.id = s.id;
            g.name = s.name;
            g.status = 1;
            g.isSelected = m.motionGoals.contains(s.id) ? 1 : 0;
            p.goalList.add(g);
        }
        return p;
    }

    private ResultEntity<Void, Object> editPlan(Store.Member m, StandInServer.Req r) {
        int time = r.i("motionTime", 0);
        if (findTime(time) == null) return err("请选择运动时间");
        List<String> goals = new ArrayList<>();
        String raw = r.s("motionGoal") == null ? "" : r.s("motionGoal").replaceAll("[\\[\\]'\"\\s]", "");
        for (String id : raw.split(",")) {
            if (id.isEmpty()) continue;
            boolean known = false;
            for (MotionGoal g : st.seed.motionGoals) known |= g.id.equals(id);
            if (!known) return err("健身目的不存在");
            if (!goals.contains(id)) goals.add(id);
        }
        if (goals.isEmpty()) return err("请选择健身目的");
        m.motionTime = time;
        m.motionGoals = goals;
        m.planTime = st.now();
        return ok(null);
    }

    private MotionTime findTime(int id) {
        for (MotionTime t : st.seed.motionTimes) if (t.id == id) return t;
        return null;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /** Coming classes that start in the plan's time slot and serve one of its goals (at most 20). */
    private MotionList motions(Store.Member m) {
        MotionList list = new MotionList();
        list.motions = new ArrayList<>();
        MotionTime t = findTime(m.motionTime);
        if (t == null) return list;
        int from = minutes(t.beginTime), to = minutes(t.endTime);
        Calendar cal = Calendar.getInstance();
        for (Store.Cls c : st.classes.values()) {
            if (list.motions.size() >= 20) break;
            cal.setTimeInMillis(c.begin);
            int min = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
            boolean goal = false;
            for (String g : c.type.goals) goal |= m.motionGoals.contains(g);
            if (c.end < st.now() || min < from || min >= to || !goal) continue;
            Motion x = new Motion();
            x.id = "mt-" + c.id;
            x.uid = m.user.uid;
            x.classId = c.id;
            x.ruleId = c.rule.id;
            x.coachId = c.coach.id;
            x.coachName = c.coach.name;
            x.coachPhoto = st.img(c.coach.photo);
            x.className = c.type.name;
            x.beginTime = c.begin;
            x.endTime = c.end;
            x.date = Store.fmt(c.begin, "yyyyMMdd");
            x.week = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            x.status = st.status(c);
            x.isOrder = st.booking(m, c, Store.BOOKED) != null ? 1 : 0;
            x.isAllDay = 1;
            x.createTime = m.planTime;
            list.motions.add(x);
        }
        return list;
    }

    // ---- pages ----

    /** A banner's page ("<id>.html") or the entry-code page ("card.html?cardNo="), or null. */
    String page(String name, Map<String, String> f) {
        if (name.equals("card.html")) {
            String no = f.get("cardNo");
            for (Store.Member m : st.members.values()) {
                if (m.lock != null && m.lock.cardNo.equals(no)) {
                    return html("入场码", "<h2>入场码</h2><p class=\"no\">" + no + "</p><p>"
                            + esc(m.user.mobile) + "，健身卡剩余 " + st.spareDays(m) + " 天</p><p>请在门禁处出示此码</p>");
                }
            }
            return html("入场码", "<h2>入场码已失效</h2>");
        }
        for (Seed.BannerItem b : st.seed.banners) {
            if (!name.equals(b.id + ".html")) continue;
            StringBuilder body = new StringBuilder("<h2>" + esc(b.name) + "</h2><img src=\"" + st.img(b.img)
                    + "\" width=\"100%\"><p>" + esc(b.text) + "</p>");
            Map<String, Object> jump = new LinkedHashMap<>(), share = new LinkedHashMap<>();
            jump.put("MSG", "0c03");
            jump.put("params", Collections.singletonMap("destination_class_name",
                    "com.mivobex.fitcess.module.renew.FitCardRenewActivity"));
            Map<String, Object> sp = new LinkedHashMap<>();
            sp.put("title", b.name);
            sp.put("content", b.text);
            sp.put("url", st.base + "page/" + b.id + ".html");
            sp.put("image", st.img(b.img));
            sp.put("callbackUrl", "/share/callback.do");
            sp.put("params", Collections.singletonMap("activityId", b.id));
            share.put("MSG", "0c04");
            share.put("params", sp);
            body.append("<script>var jump=").append(new Gson().toJson(jump)).append(",share=")
                    .append(new Gson().toJson(share)).append(";</script>");
            if (b.goods) body.append("<button onclick=\"send(jump)\">立即购卡</button>");
            if (b.share) body.append("<button onclick=\"send(share)\">分享给好友</button>");
            return html(b.name, body.toString());
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;padding:12px}.no{font-size:28px}"
                + "button{width:100%;padding:10px;margin-top:8px}</style><script>"
                + "function send(d){if(window.WebViewJavascriptBridge)WebViewJavascriptBridge.callHandler('android_interactive',JSON.stringify(d));}"
                + "document.addEventListener('WebViewJavascriptBridgeReady',function(){WebViewJavascriptBridge.registerHandler("
                + "'isAppOpen',function(d,reply){reply(JSON.stringify({MSG:'1c01'}));});});"
                + "</script></head><body>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

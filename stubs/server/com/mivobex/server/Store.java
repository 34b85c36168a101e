package com.mivobex.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivobex.bean.active.Coupon;
import com.mivobex.bean.comment.GymComment;
import com.mivobex.bean.comment.ScoreList;
import com.mivobex.bean.courses.ClassList;
import com.mivobex.bean.courses.Course;
import com.mivobex.bean.courses.CourseDetail;
import com.mivobex.bean.courses.OrderCourse;
import com.mivobex.bean.gym.Gym;
import com.mivobex.bean.user.Lock;
import com.mivobex.bean.user.User;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The stand-in server's state in memory: the seed from standin-data.json (classes dated from the
 * clock at reset) plus what the app's calls create: users, sessions, orders, bookings, comments.
 */
final class Store {
    static final long DAY = 24L * 3600 * 1000;
    static final double[] DEFAULT_GPS = {31.2304, 121.4737};
    /** Booking types as class/orderList's "type" takes them: booked, done, missed. */
    static final int BOOKED = 0, DONE = 1, MISSED = 2;
    /** Order states. */
    static final int UNPAID = 0, PAID = 1, CANCELLED = 2;

    final Seed seed;
    final String base;
    final String secret;
    private final Calendar today = Calendar.getInstance();
    final Map<String, Seed.GymItem> gyms = new LinkedHashMap<>();
    final Map<String, Seed.Coach> coaches = new HashMap<>();
    final Map<String, Seed.ClassType> types = new HashMap<>();
    final Map<String, Seed.GoodsItem> goods = new LinkedHashMap<>();
    final Map<String, Cls> classes = new LinkedHashMap<>();
    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Long> smsTimes = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Booking> bookings = new ArrayList<>();
    final List<GymRec> gymComments = new ArrayList<>();
    final List<ScoreList> coachComments = new ArrayList<>();
    final Map<String, List<String>> couponGoods = new HashMap<>();
    final Set<String> usedCodes = new HashSet<>();
    final List<String> feedback = new ArrayList<>();
    final Random random = new SecureRandom();
    private int seq;

    static final class Cls {
        String id;
        Seed.Rule rule;
        Seed.ClassType type;
        Seed.Coach coach;
        Seed.GymItem gym;
        long begin, end;
        int booked;
    }

    static final class Member {
        User user;
        long cardExpire;
        final List<Coupon> coupons = new ArrayList<>();
        final Set<String> favourites = new LinkedHashSet<>();
        int motionTime;
        List<String> motionGoals = new ArrayList<>();
        long planTime;
        Lock lock;
        final Set<String> shares = new HashSet<>();
    }

    static final class Session {
        String sid, key, uid;
    }

    static final class Order {
        String number, uid, goodsId, title, classId, payType;
        int num, state;
        float price, amount;
        List<String> couponIds = new ArrayList<>();
        long time;
    }

    static final class Booking {
        String id, uid, classId, orderNumber, gymCommentId, coachCommentId;
        int type;
        long time;
    }

    static final class GymRec {
        GymComment c;
        int s0, s1, s2;
    }

    Store(String base) {
        this.base = base;
        Reader in = new InputStreamReader(Store.class.getResourceAsStream("standin-data.json"), StandardCharsets.UTF_8);
        seed = new Gson().fromJson(in, Seed.class);
        secret = hex(16);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        for (Seed.GymItem g : seed.gyms) gyms.put(g.id, g);
        for (Seed.Coach c : seed.coaches) coaches.put(c.id, c);
        for (Seed.ClassType t : seed.classTypes) types.put(t.id, t);
        for (Seed.GoodsItem g : seed.goods) goods.put(g.goodId, g);
        checkCoupons();
        List<Cls> all = new ArrayList<>();
        for (Seed.Rule r : seed.schedule) {
            for (int d : r.days) {
                Cls c = new Cls();
                c.id = r.id + "-d" + d;
                c.rule = r;
                c.type = types.get(r.type);
                c.coach = coaches.get(r.coachId);
                c.gym = gyms.get(r.gymId);
                c.begin = at(d, r.begin);
                c.end = c.begin + c.type.minutes * 60000L;
                c.booked = Math.min(r.booked, c.type.capacity);
                all.add(c);
            }
        }
        Collections.sort(all, (a, b) -> Long.compare(a.begin, b.begin));
        for (Cls c : all) classes.put(c.id, c);
        int n = 0;
        for (Seed.Comment s : seed.coachComments) {
            ScoreList c = new ScoreList();
            c.id = "cc" + (++n);
            c.coachId = s.coachId;
            c.gymId = s.gymId;
            c.gymName = gyms.get(s.gymId).name;
            c.className = types.get(s.type).name;
            c.classId = "";
            c.ruleId = "";
            c.uid = "";
            c.userName = s.userName;
            c.photo = img("user_" + n);
            c.score = s.score;
            c.comments = s.comments;
            c.images = imgs(s.images);
            c.createTime = at(-s.daysAgo, "10:00");
            coachComments.add(c);
        }
        for (Seed.Comment s : seed.gymComments) {
            GymRec r = new GymRec();
            r.c = new GymComment();
            r.c.id = "gc" + (++n);
            r.c.gymId = s.gymId;
            r.c.gymName = gyms.get(s.gymId).name;
            r.c.classOrderId = "";
            r.c.uid = "";
            r.c.userName = s.userName;
            r.c.photo = img("user_" + n);
            r.c.score = s.score;
            r.s0 = r.s1 = r.s2 = Math.round(s.score);
            r.c.comments = s.comments;
            r.c.imageList = imgs(s.images);
            r.c.createTime = at(-s.daysAgo, "11:00");
            gymComments.add(r);
        }
    }

    /** Coupons from the data file must stay below every price, one by one and all together. */
    private void checkCoupons() {
        float cheapest = seed.course.price, all = 0;
        for (Seed.GoodsItem g : seed.goods) cheapest = Math.min(cheapest, g.money);
        for (Seed.CouponItem c : seed.welcomeCoupons) all += c.money;
        for (Seed.Code c : seed.couponCodes) all += c.coupon.money;
        if (all >= cheapest) throw new IllegalStateException("seed coupons must stay below every price");
    }

    // ---- time, ids, urls ----

    /** How far the server's clock runs ahead of this machine's (StandInServer.setClockOffset). */
    long clockOffset;

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Today (at reset) plus days, at the given "HH:mm". */
    long at(int days, String hhmm) {
        Calendar c = (Calendar) today.clone();
        c.add(Calendar.DAY_OF_MONTH, days);
        String[] p = hhmm.split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(p[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(p[1]));
        return c.getTimeInMillis();
    }

    long todayStart() {
        return today.getTimeInMillis();
    }

    synchronized int next() {
        return ++seq;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    static String fmt(long t, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(t));
    }

    /** The url this server serves the named image at (".png" added when the name has no extension). */
    String img(String name) {
        return base + "img/" + name + (name.contains(".") ? "" : ".png");
    }

    /** Image names or upload keys as the server names them: full urls stay, keys get served here. */
    List<String> imgs(List<String> names) {
        List<String> out = new ArrayList<>();
        if (names != null) for (String s : names) out.add(s.startsWith("http") ? s : img(s));
        return out;
    }

    /** The images field as the app sends it: comma-joined, or a JSON array. */
    List<String> imgs(String field) {
        if (field == null || field.trim().isEmpty()) return new ArrayList<>();
        String s = field.trim();
        if (s.startsWith("[")) s = s.substring(1, s.length() - 1).replace("\"", "").replace("'", "");
        List<String> keys = new ArrayList<>();
        for (String k : s.split(",")) if (!k.trim().isEmpty()) keys.add(k.trim());
        return imgs(keys);
    }

    // ---- GPS and distance ----

    /** The GPS field: JSON with lat/lng (or latitude/longitude, lon), or "lat,lng"; else the default point. */
    static double[] gps(String s) {
        if (s == null || s.trim().isEmpty()) return DEFAULT_GPS;
        try {
            JsonElement e = new JsonParser().parse(s);
            if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                Double lat = num(o, "lat", "latitude"), lng = num(o, "lng", "lon", "longitude");
                if (lat != null && lng != null) return new double[]{lat, lng};
            }
        } catch (RuntimeException ignored) {
            // not JSON: try "lat,lng"
        }
        String[] p = s.split(",");
        if (p.length == 2) {
            try {
                return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
            } catch (NumberFormatException ignored) {
                // fall through to the default point
            }
        }
        return DEFAULT_GPS;
    }

    private static Double num(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && o.get(k).isJsonPrimitive()) {
                try {
                    return o.get(k).getAsDouble();
                } catch (NumberFormatException ignored) {
                    // try the next spelling
                }
            }
        }
        return null;
    }

    /** Metres between two points (haversine). */
    static double distance(double[] from, double lat, double lng) {
        double p1 = Math.toRadians(from[0]), p2 = Math.toRadians(lat);
        double dp = p2 - p1, dl = Math.toRadians(lng - from[1]);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    List<Seed.GymItem> gymsByDistance(final double[] from) {
        List<Seed.GymItem> list = new ArrayList<>(gyms.values());
        Collections.sort(list, (a, b) -> Double.compare(distance(from, a.lat, a.lng), distance(from, b.lat, b.lng)));
        return list;
    }

    static <T> List<T> page(List<T> all, int pn, int pSize) {
        int size = pSize > 0 ? pSize : 20, from = (Math.max(pn, 1) - 1) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    // ---- members ----

    Member byMobile(String mobile) {
        for (Member m : members.values()) if (m.user.mobile.equals(mobile)) return m;
        return null;
    }

    Member newMember(String mobile) {
        Member m = new Member();
        User u = new User();
        u.uid = "u" + (10000 + next());
        u.mobile = mobile;
        u.userName = "";
        u.photo = "";
        u.gender = 1;
        u.birthday = "";
        u.city = "";
        u.signature = "";
        u.uniqueCode = digits(12);
        m.user = u;
        for (Seed.CouponItem c : seed.welcomeCoupons) m.coupons.add(coupon(c));
        members.put(u.uid, m);
        return m;
    }

    Coupon coupon(Seed.CouponItem s) {
        Coupon c = new Coupon();
        c.id = "cp" + next();
        c.title = s.title;
        c.money = s.money;
        c.detail = s.detail;
        c.groups = s.groups;
        c.couponNum = s.couponNum;
        c.activityId = s.activityId;
        c.effectDate = at(s.effectDays, "00:00");
        c.expireDate = at(s.expireDays, "23:59") + 59999;
        c.goodsNum = 1;
        couponGoods.put(c.id, s.goods == null ? new ArrayList<String>() : s.goods);
        return c;
    }

    boolean usable(Coupon c, String goodsId) {
        long now = now();
        List<String> g = couponGoods.get(c.id);
        return c.state == 0 && c.effectDate <= now && now <= c.expireDate
                && (goodsId == null || g.isEmpty() || g.contains(goodsId));
    }

    int spareDays(Member m) {
        long left = m.cardExpire - now();
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }

    /** The profile with the figures the server works out: days left, usable coupons, age. */
    User user(Member m) {
        User u = m.user;
        u.spareNum = spareDays(m);
        int n = 0;
        for (Coupon c : m.coupons) if (usable(c, null)) n++;
        u.couponCount = n;
        if (u.birthday != null && u.birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
            String t = fmt(now(), "yyyy-MM-dd");
            int age = Integer.parseInt(t.substring(0, 4)) - Integer.parseInt(u.birthday.substring(0, 4));
            if (t.substring(5).compareTo(u.birthday.substring(5)) < 0) age--;
            u.age = Math.max(age, 0);
        }
        return u;
    }

    // ---- gyms and classes ----

    private static <T> T or(T a, T b) {
        return a != null ? a : b;
    }

    float[] gymScore(String gymId) {
        float sum = 0;
        int n = 0;
        for (GymRec r : gymComments) {
            if (r.c.gymId.equals(gymId)) {
                sum += r.c.score;
                n++;
            }
        }
        return new float[]{n == 0 ? 0 : Math.round(sum / n * 10) / 10f, n};
    }

    Gym gym(Seed.GymItem g, double[] from, Member m) {
        Seed.GymItem d = seed.gymDefaults;
        Gym b = new Gym();
        b.id = g.id;
        b.name = g.name;
        b.brand = or(g.brand, d.brand);
        b.telephone = or(g.telephone, d.telephone);
        b.address = g.address;
        b.details = or(g.details, d.details);
        b.wifi = or(g.wifi, d.wifi);
        b.shower = or(g.shower, d.shower);
        b.locker = or(g.locker, d.locker);
        b.lat = g.lat;
        b.lng = g.lng;
        b.distance = from == null ? 0 : distance(from, g.lat, g.lng);
        b.logoImg = img("gym_" + g.id);
        b.photoImg = Arrays.asList(img("gym_" + g.id + "_1"), img("gym_" + g.id + "_2"), img("gym_" + g.id + "_3"));
        float[] s = gymScore(g.id);
        b.score_avg = s[0];
        b.score_num = (int) s[1];
        b.isCollection = m != null && m.favourites.contains(g.id) ? 1 : 0;
        return b;
    }

    /** The gym's classes from today on, one ClassList per day that has classes. */
    List<ClassList> classList(String gymId, Member m) {
        Map<String, ClassList> days = new LinkedHashMap<>();
        for (Cls c : classes.values()) {
            if (!c.gym.id.equals(gymId) || c.begin < todayStart()) continue;
            String date = fmt(c.begin, "yyyyMMdd");
            ClassList l = days.get(date);
            if (l == null) {
                l = new ClassList();
                l.date = date;
                l.courseList = new ArrayList<>();
                days.put(date, l);
            }
            l.courseList.add(course(c, m));
        }
        return new ArrayList<>(days.values());
    }

    /** 0 ended, 2 full, 1 open. */
    int status(Cls c) {
        return now() > c.end ? 0 : c.booked >= c.type.capacity ? 2 : 1;
    }

    Booking booking(Member m, Cls c, int type) {
        if (m == null) return null;
        for (Booking b : bookings) if (b.uid.equals(m.user.uid) && b.classId.equals(c.id) && b.type == type) return b;
        return null;
    }

    Course course(Cls c, Member m) {
        Course b = new Course();
        b.id = c.id;
        b.gymId = c.gym.id;
        b.name = c.type.name;
        b.beginTime = c.begin;
        b.endTime = c.end;
        b.typeOf = c.type.typeOf;
        b.coachId = c.coach.id;
        b.coachName = c.coach.name;
        b.coachPhoto = img(c.coach.photo);
        b.status = status(c);
        b.logoImg = img("class_" + c.type.id);
        b.isSign = booking(m, c, DONE) != null ? 1 : 0;
        b.isOrder = booking(m, c, BOOKED) != null ? 1 : 0;
        b.isAllDay = 1;
        return b;
    }

    CourseDetail detail(Cls c, Member m) {
        CourseDetail d = new CourseDetail();
        d.classId = c.id;
        d.gymId = c.gym.id;
        d.gymName = c.gym.name;
        d.address = c.gym.address;
        d.lat = c.gym.lat;
        d.lng = c.gym.lng;
        d.name = c.type.name;
        d.details = c.type.details;
        d.prompt = "请于课程开始前10分钟到达健身房";
        d.beginTime = c.begin;
        d.endTime = c.end;
        d.status = status(c);
        d.logoImg = img("class_" + c.type.id);
        d.photoImgs = Arrays.asList(img("class_" + c.type.id + "_1"), img("class_" + c.type.id + "_2"));
        d.coachId = c.coach.id;
        d.coachName = c.coach.name;
        d.coachPhoto = img(c.coach.photo);
        d.coachDetails = c.coach.details;
        d.classRoomName = c.type.room;
        d.capacity = c.type.capacity;
        d.orderNum = c.booked;
        d.num = c.type.capacity - c.booked;
        d.isAllDay = 1;
        d.isOrder = booking(m, c, BOOKED) != null ? 1 : 0;
        return d;
    }

    OrderCourse orderCourse(Booking b, double[] from) {
        Cls c = classes.get(b.classId);
        OrderCourse o = new OrderCourse();
        o.id = b.id;
        o.classId = c.id;
        o.gymId = c.gym.id;
        o.gymName = c.gym.name;
        o.address = c.gym.address;
        o.className = c.type.name;
        o.beginTime = c.begin;
        o.endTime = c.end;
        o.orderNumber = b.orderNumber;
        o.isComment = b.gymCommentId != null ? "1" : "0";
        o.distance = distance(from, c.gym.lat, c.gym.lng);
        o.isSign = b.type == DONE ? 1 : 0;
        o.isOrder = b.type == BOOKED ? 1 : 0;
        return o;
    }

    String cannotBook(Member m, Cls c) {
        if (now() >= c.begin) return "课程已开始，不能预约";
        if (booking(m, c, BOOKED) != null) return "您已预约该课程";
        if (c.booked >= c.type.capacity) return "课程已约满";
        return null;
    }

    /** Books the class for m; null when booked, else the reason shown to the user. */
    String book(Member m, Cls c, String orderNumber) {
        String no = cannotBook(m, c);
        if (no != null) return no;
        Booking b = new Booking();
        b.id = "co" + (100000 + next());
        b.uid = m.user.uid;
        b.classId = c.id;
        b.orderNumber = orderNumber != null ? orderNumber : "";
        b.type = BOOKED;
        b.time = now();
        bookings.add(b);
        c.booked++;
        return null;
    }

    // ---- orders ----

    Order newOrder(Member m, String goodsId, String title, int num, float price, String classId) {
        Order o = new Order();
        o.number = "FO" + fmt(now(), "yyyyMMddHHmmss") + (1000 + next());
        o.uid = m.user.uid;
        o.goodsId = goodsId;
        o.title = title;
        o.num = num;
        o.price = price;
        o.amount = price * num;
        o.classId = classId;
        o.time = now();
        orders.add(o);
        return o;
    }

    Order order(Member m, String number) {
        for (Order o : orders) if (o.number.equals(number) && (m == null || o.uid.equals(m.user.uid))) return o;
        return null;
    }

    /** The payment provider's word that the order is paid: coupons used, card days or the booking given. */
    void paid(Order o) {
        if (o.state != UNPAID) throw new IllegalStateException("order " + o.number + " is not unpaid");
        o.state = PAID;
        Member m = members.get(o.uid);
        for (Coupon c : m.coupons) if (o.couponIds.contains(c.id)) c.state = 1;
        if (o.classId != null) {
            book(m, classes.get(o.classId), o.number);
        } else {
            Seed.GoodsItem g = goods.get(o.goodsId);
            m.cardExpire = Math.max(now(), m.cardExpire) + g.days * (long) o.num * DAY;
        }
    }
}

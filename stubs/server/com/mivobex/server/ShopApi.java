package com.mivobex.server;

import com.mivobex.api.ResultEntity;
import com.mivobex.bean.active.Coupon;
import com.mivobex.bean.active.CouponList;
import com.mivobex.bean.goods.Goods;
import com.mivobex.bean.goods.GoodsList;
import com.mivobex.bean.order.AlipayResult;
import com.mivobex.bean.order.PayResult;
import com.mivobex.bean.order.WXPayResult;
import com.mivobex.bean.user.Lock;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.mivobex.server.StandInServer.err;
import static com.mivobex.server.StandInServer.jump;
import static com.mivobex.server.StandInServer.ok;

/** Stand-in server: goods, coupons, orders and their payment data, the entry card. */
final class ShopApi {
    static final String RENEW = "com.mivobex.fitcess.module.renew.FitCardRenewActivity";
    private final StandInServer server;
    private final Store st;

    ShopApi(StandInServer server, Store store) {
        this.server = server;
        this.st = store;
    }

    ResultEntity<Void, Object> handle(String path, StandInServer.Req r) {
        Store.Member m = r.user;
        switch (path) {
            case "goods/list.do": {
                String activity = r.s("activityId");
                GoodsList l = new GoodsList();
                l.list = new ArrayList<>();
                for (Seed.GoodsItem g : st.seed.goods) {
                    if (activity != null && !activity.isEmpty() && !activity.equals(g.activityId)) continue;
                    Goods x = new Goods();
                    x.goodsId = g.goodId;
                    x.title = g.title;
                    x.image = st.img(g.image);
                    x.money = g.money;
                    x.numLimit = g.numLimit;
                    l.list.add(x);
                }
                return ok(l);
            }
            case "coupon/list.do": {
                String goodsId = r.s("goodsId"), no = r.s("orderNumber");
                if (no != null && !no.isEmpty()) {
                    Store.Order o = st.order(m, no);
                    if (o == null) return err("订单不存在");
                    goodsId = o.goodsId;
                }
                if (price(goodsId) < 0) return err("商品不存在");
                CouponList l = new CouponList();
                l.list = new ArrayList<>();
                for (Coupon c : m.coupons) if (st.usable(c, goodsId)) l.list.add(c);
                return ok(l);
            }
            case "user/couponList.do": {
                int type = r.i("type", 0);
                CouponList l = new CouponList();
                l.list = new ArrayList<>();
                for (Coupon c : m.coupons) {
                    boolean expired = c.state == 0 && st.now() > c.expireDate;
                    if (type == 0 && st.usable(c, null) || type == 1 && c.state == 1 || type == -1 && expired) l.list.add(c);
                }
                return ok(l);
            }
            case "add/coupon.do": {
                String code = r.s("couponCode");
                for (Seed.Code c : st.seed.couponCodes) {
                    if (!c.code.equalsIgnoreCase(code)) continue;
                    if (!st.usedCodes.add(c.code)) return err("该优惠码已被使用");
                    m.coupons.add(st.coupon(c.coupon));
                    server.say("coupon code " + c.code + " taken by " + m.user.uid);
                    return ok(null);
                }
                return err("优惠码不存在");
            }
            case "aliPay/orderTrade.do":
            case "wxPay/orderTrade.do":
                return trade(m, r, path.startsWith("wx"));
            case "order/query.do": {
                Store.Order o = st.order(m, r.s("orderNumber"));
                if (o == null) return err("订单不存在");
                PayResult p = new PayResult();
                p.tradeState = o.state == Store.PAID;
                return ok(p);
            }
            case "order/cancel.do": {
                Store.Order o = st.order(m, r.s("orderNumber"));
                if (o == null) return err("订单不存在");
                if (o.state == Store.PAID) return err("订单已支付，不能取消");
                o.state = Store.CANCELLED;
                server.say("order " + o.number + " cancelled");
                return ok(null);
            }
            case "getLock/card.do": {
                if (st.spareDays(m) == 0) return jump(RENEW, "您还没有有效的健身卡，请先购卡");
                if (m.lock == null) {
                    m.lock = new Lock();
                    m.lock.cardNo = st.digits(10);
                    m.lock.cardUrl = st.base + "page/card.html?cardNo=" + m.lock.cardNo;
                }
                return ok(m.lock);
            }
            case "cancelLock/card.do":
                if (m.lock == null || !m.lock.cardNo.equals(r.s("cardNo"))) return err("卡号不存在");
                m.lock = null;
                return ok(null);
            default:
                return null;
        }
    }

    /** The price of a card or of the course goods; -1 when unknown. */
    private float price(String goodsId) {
        if (st.seed.course.goodsId.equals(goodsId)) return st.seed.course.price;
        Seed.GoodsItem g = st.goods.get(goodsId);
        return g == null ? -1 : g.money;
    }

    /** Makes (or, for a course, fills in) the order less the chosen coupons, and its payment data. */
    private ResultEntity<Void, Object> trade(Store.Member m, StandInServer.Req r, boolean wx) {
        String no = r.s("orderNumber"), goodsId = r.s("goodsId");
        int num = r.i("goodsNum", 1);
        Store.Order o = null;
        if (no != null && !no.isEmpty()) {
            o = st.order(m, no);
            if (o == null) return err("订单不存在");
            if (o.state != Store.UNPAID) return err("订单已支付或已取消");
            goodsId = o.goodsId;
            num = o.num;
        } else {
            Seed.GoodsItem g = st.goods.get(goodsId);
            if (g == null) return err("商品不存在");
            if (num < 1) return err("购买数量不正确");
            if (g.numLimit == 1) {
                boolean bought = false;
                for (Store.Order x : st.orders) bought |= x.uid.equals(m.user.uid) && x.goodsId.equals(goodsId) && x.state == Store.PAID;
                if (bought || num > 1) return err("该商品限购一份");
            }
        }
        List<Coupon> chosen = new ArrayList<>();
        String ids = r.s("couponIds") == null ? "" : r.s("couponIds").replaceAll("[\\[\\]'\"\\s]", "");
        for (String id : ids.split(",")) {
            if (id.isEmpty()) continue;
            Coupon c = null;
            for (Coupon x : m.coupons) if (x.id.equals(id)) c = x;
            if (c == null || !st.usable(c, goodsId) || chosen.contains(c)) return err("优惠券不可用");
            chosen.add(c);
        }
        Map<String, Integer> perActivity = new HashMap<>();
        float off = 0;
        for (Coupon c : chosen) {
            if ((c.groups == -1 || c.groups != chosen.get(0).groups) && chosen.size() > 1) return err("所选优惠券不能同时使用");
            Integer n = perActivity.get(c.activityId);
            perActivity.put(c.activityId, n == null ? 1 : n + 1);
            if (perActivity.get(c.activityId) > c.couponNum) return err("所选优惠券超过可用张数");
            off += c.money;
        }
        if (o == null) {
            Seed.GoodsItem g = st.goods.get(goodsId);
            o = st.newOrder(m, g.goodId, g.title, num, g.money, null);
        }
        o.couponIds = new ArrayList<>();
        for (Coupon c : chosen) o.couponIds.add(c.id);
        o.amount = Math.max(0, o.price * o.num - off);
        o.payType = o.amount <= 0 ? "ACCOUNT" : wx ? "WXPAY" : "ALIPAY";
        server.say("order " + o.number + " " + o.title + " x" + o.num + " to pay " + money(o.amount) + " by " + o.payType + ", unpaid");
        return ok(wx ? wxPay(o) : aliPay(o));
    }

    private static String money(float yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }

    /** Alipay's order string: the signed parameters the payment SDK takes. */
    private AlipayResult aliPay(Store.Order o) {
        AlipayResult a = new AlipayResult();
        a.orderNumber = o.number;
        a.totalFee = money(o.amount);
        a.payType = o.payType;
        if (o.payType.equals("ACCOUNT")) return a;
        Map<String, String> p = new LinkedHashMap<>();
        p.put("app_id", st.seed.payment.alipayAppId);
        p.put("biz_content", "{\"out_trade_no\":\"" + o.number + "\",\"total_amount\":\"" + a.totalFee
                + "\",\"subject\":\"" + o.title + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
        p.put("charset", "utf-8");
        p.put("method", "alipay.trade.app.pay");
        // Alipay's app-pay order strings are signed with RSA or RSA2 using the merchant's private
        // key; this stub signs with HMAC-SHA256 over its own random secret instead, so the Alipay
        // SDK or service would not accept the result.
        p.put("sign_type", "HMAC-SHA256");
        p.put("timestamp", Store.fmt(st.now(), "yyyy-MM-dd HH:mm:ss"));
        p.put("version", "1.0");
        StringBuilder plain = new StringBuilder(), encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : p.entrySet()) {
                plain.append(plain.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
                encoded.append(encoded.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(st.secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sign = Base64.getEncoder().encodeToString(mac.doFinal(plain.toString().getBytes(StandardCharsets.UTF_8)));
            a.sign = encoded + "&sign=" + URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return a;
    }

    /** WeChat's PayReq fields, signed with MD5 over the sorted fields and the merchant key. */
    private WXPayResult wxPay(Store.Order o) {
        WXPayResult w = new WXPayResult();
        w.orderNumber = o.number;
        w.totalFee = String.valueOf(Math.round(o.amount * 100));
        w.payType = o.payType;
        if (o.payType.equals("ACCOUNT")) return w;
        w.appid = st.seed.payment.wxAppId;
        w.partnerid = st.seed.payment.wxPartnerId;
        // In WeChat Pay the prepayid comes back from WeChat's unified-order call made by the
        // merchant server; this stub makes one up locally from the clock and random hex, so it
        // names no order that WeChat knows.
        w.prepayid = "wx" + Store.fmt(st.now(), "yyyyMMddHHmmss") + st.hex(8);
        w.mPackage = "Sign=WXPay";
        w.noncestr = st.hex(16);
        w.timestamp = String.valueOf(st.now() / 1000);
        String plain = "appid=" + w.appid + "&noncestr=" + w.noncestr + "&package=" + w.mPackage + "&partnerid="
                + w.partnerid + "&prepayid=" + w.prepayid + "&timestamp=" + w.timestamp + "&key=" + st.secret;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            w.sign = sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return w;
    }
}

package com.mivobex.server;

import com.google.gson.Gson;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.codes.StatusCodes;
import com.mivobex.bean.other.Params;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's back end, which cannot be had here: a small working server on
 * 127.0.0.1 (ephemeral port) that answers, under /service/, every endpoint that FitcessApi,
 * FitcessTokenApi and DownloadApi declare and the app calls. Its state lives in memory, seeded
 * from standin-data.json beside it; answers are the app's own beans in a ResultEntity, written
 * with Gson. Token calls must carry ;jsessionid=SID on their last path segment and the SN that
 * NeedLoginIntercepter signs (HMAC-SHA1 with the user's KEY), or they get HTTP 403. Payments
 * stay unpaid until a test calls markPaid, which stands for the payment provider's notice.
 */
public final class StandInServer {
    private static final String PREFIX = "/service/";
    private static StandInServer instance;

    /** Calls of FitcessApi and DownloadApi: no session. */
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList(
            "version/check.do", "system/getDate.do", "user/vCode.do", "user/signUp.do", "home/activity.do",
            "user/opinion.do", "goods/list.do", "gym/list.do", "coach/commentsList.do", "comments/info.do"));
    /** Token calls a visitor may make before logging in (browsing gyms and courses). */
    private static final Set<String> VISITOR = new HashSet<>(Arrays.asList(
            "gym/info.do", "class/info.do", "gymOrder/list.do", "gym/commentsList.do"));

    private final HttpServer http;
    private final String baseUrl;
    private final Gson gson = new Gson();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private Store store;
    private UserApi users;
    private GymApi gymApi;
    private ShopApi shop;

    /** One request: its fields (query and form body together), its session and user, if any. */
    static final class Req {
        final Map<String, String> f;
        final String sid;
        final Store.Member user;

        Req(Map<String, String> f, String sid, Store.Member user) {
            this.f = f;
            this.sid = sid;
            this.user = user;
        }

        String s(String k) {
            String v = f.get(k);
            return v == null ? null : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
        http.createContext(PREFIX, this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        reset();
        // The dispatcher thread takes the daemon flag of the thread that starts it, so the
        // server never keeps a JVM alive.
        Thread starter = new Thread(http::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        say("started at " + baseUrl);
    }

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return instance;
    }

    /** "http://127.0.0.1:<port>/service/", the value for Constants.BASE_URL. */
    public String baseUrl() {
        return baseUrl;
    }

    /** Reloads the data file (classes dated from now) and drops users, sessions, orders and the log. */
    public synchronized void reset() {
        store = new Store(baseUrl);
        users = new UserApi(this, store);
        gymApi = new GymApi(this, store);
        shop = new ShopApi(this, store);
        log.clear();
    }

    /** Sets the server's clock this many milliseconds ahead of this machine's (until reset). */
    public synchronized void setClockOffset(long millis) {
        store.clockOffset = millis;
    }

    /** Publishes an app version; compel is the highest version that must update ("" for none). */
    public synchronized void setVersion(String version, String compel) {
        store.seed.version.version = version;
        store.seed.version.compel = compel;
    }

    /** Where the Qiniu stand-in stores the upload that an image name ("key" or "key.png") names. */
    public static File uploaded(String name) {
        return new File(System.getProperty("qiniu.dir", System.getProperty("java.io.tmpdir") + File.separator + "qiniu"),
                name.replaceFirst("\\.png$", ""));
    }

    /** The latest SMS code sent to phone, or null. */
    public synchronized String lastCode(String phone) {
        return store.smsCodes.get(phone);
    }

    /** What the server has printed since the last reset (SMS codes, orders, payments). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** Feedback received by user/opinion, as "phone: content". */
    public synchronized List<String> feedback() {
        return new ArrayList<>(store.feedback);
    }

    /** The payment provider's notice that orderNo is paid (a test's own call). */
    public synchronized void markPaid(String orderNo) {
        Store.Order o = store.order(null, orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        store.paid(o);
        say("order " + orderNo + " paid");
    }

    /** markPaid for the newest unpaid order; returns its number. */
    public synchronized String markLatestOrderPaid() {
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Store.Order o = store.orders.get(i);
            if (o.state == Store.UNPAID) {
                markPaid(o.number);
                return o.number;
            }
        }
        throw new IllegalStateException("no unpaid order");
    }

    /**
     * The gym's word that the user with this mobile attended (or missed) the class: their booking
     * of it, or a new one, becomes done or missed.
     */
    public synchronized void finishClass(String mobile, String classId, boolean attended) {
        Store.Member m = store.byMobile(mobile);
        Store.Cls c = store.classes.get(classId);
        if (m == null || c == null) throw new IllegalArgumentException("no user " + mobile + " or class " + classId);
        Store.Booking b = store.booking(m, c, Store.BOOKED);
        if (b == null) {
            b = new Store.Booking();
            b.id = "co" + (100000 + store.next());
            b.uid = m.user.uid;
            b.classId = c.id;
            b.orderNumber = "";
            store.bookings.add(b);
        }
        b.type = attended ? Store.DONE : Store.MISSED;
        b.time = store.now();
    }

    void say(String line) {
        log.add(line);
        System.out.println("[stand-in server] " + line);
    }

    // ---- answers ----

    static ResultEntity<Void, Object> ok(Object rst) {
        ResultEntity<Void, Object> r = new ResultEntity<>();
        r.message = StatusCodes.MSG_OPERATE_SUCCESS;
        r.result = rst;
        return r;
    }

    static ResultEntity<Void, Object> err(String msg) {
        ResultEntity<Void, Object> r = new ResultEntity<>();
        r.message = StatusCodes.MSG_CUSTOM_ERRORMSG;
        r.errorMsg = msg;
        return r;
    }

    /** A 0c03 jump to the app screen with that full class name. */
    static ResultEntity<Void, Object> jump(String className, String msg) {
        ResultEntity<Void, Object> r = new ResultEntity<>();
        r.message = StatusCodes.MSG_CUSTOM_JUMP;
        r.params = new Params();
        r.params.jumpClassName = className;
        r.errorMsg = msg;
        return r;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().substring(PREFIX.length());
            String sid = null;
            int semi = path.indexOf(';');
            if (semi >= 0) {
                String extra = path.substring(semi + 1);
                path = path.substring(0, semi);
                if (extra.startsWith("jsessionid=")) sid = extra.substring("jsessionid=".length());
            }
            Map<String, String> f = form(ex.getRequestURI().getRawQuery());
            f.putAll(form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            if (path.startsWith("img/")) {
                // An image the Qiniu stand-in stored is served as uploaded; others get a made-up colour.
                String name = URLDecoder.decode(path.substring(4), "UTF-8");
                File uploaded = uploaded(name);
                send(ex, 200, "image/png", uploaded.isFile() ? Files.readAllBytes(uploaded.toPath()) : png(name));
            } else if (path.startsWith("page/")) {
                String page;
                synchronized (this) {
                    page = users.page(path.substring(5), f);
                }
                if (page == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("app/download.do")) {
                say("download for channel " + f.get("channel"));
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else {
                answer(ex, path, sid, f);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, String path, String sid, Map<String, String> f) throws IOException {
        Object body;
        int code = 200;
        synchronized (this) {
            Store.Member user = null;
            if (!PUBLIC.contains(path)) {
                user = signedUser(sid, f);
                if (user == null && (sid != null || !VISITOR.contains(path))) {
                    say("403 " + path);
                    send(ex, 403, "application/json;charset=UTF-8",
                            "{\"MSG\":\"0c02\",\"errorMsg\":\"请先登录\"}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            Req r = new Req(f, sid, user);
            body = users.handle(path, r);
            if (body == null) body = gymApi.handle(path, r);
            if (body == null) body = shop.handle(path, r);
            if (body == null) {
                code = 404;
                body = err("unknown endpoint " + path);
            }
        }
        send(ex, code, "application/json;charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The session's user when SN is the signature NeedLoginIntercepter makes: Base64 of
     * HMAC-SHA1(KEY, "version=V&model=android_M&T=T"), with M URL-encoded and spaces as %20.
     */
    private Store.Member signedUser(String sid, Map<String, String> f) {
        Store.Session s = sid == null ? null : store.sessions.get(sid);
        String version = f.get("version"), model = f.get("model"), t = f.get("T"), sn = f.get("SN");
        if (s == null || version == null || model == null || t == null || sn == null) return null;
        try {
            if (model.startsWith("android_")) {
                model = "android_" + URLEncoder.encode(model.substring(8), "UTF-8").replace("+", "%20");
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(s.key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] sign = mac.doFinal(("version=" + version + "&model=" + model + "&T=" + t).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(sign).equals(sn.trim()) ? store.members.get(s.uid) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> form(String raw) throws UnsupportedEncodingException {
        Map<String, String> f = new HashMap<>();
        if (raw == null || raw.isEmpty()) return f;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            f.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return f;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- generated files ----

    /** A small solid-colour PNG, written by hand; the colour follows the name. */
    private static byte[] png(String name) throws IOException {
        int w = 160, h = 100, hash = name.hashCode();
        byte[] rgb = {(byte) (80 + (hash & 0x7f)), (byte) (80 + (hash >> 8 & 0x7f)), (byte) (80 + (hash >> 16 & 0x7f))};
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(rows)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) z.write(rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", rows.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** The update package: a zip of a few KB (not an installable APK). */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("version " + store.seed.version.version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("assets/filler.bin"));
            byte[] filler = new byte[6 * 1024];
            new java.util.Random(7).nextBytes(filler);
            zip.write(filler);
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}

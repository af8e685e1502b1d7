// Stand-in for the app's unserved backend (ReleaseServer.baseUrl = /api/, baseUrl2 = /video/,
// apkUrl = /api/files/Yanasar.apk): a small working HTTP server over stubs/backend/data.json with
// users, collections, comments, messages and orders kept in memory. Orders stay unpaid; only test
// code may set Order.paid.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class BackendServer {

    /** A pay order (VIP plan, whole item or one episode). The server never sets {@code paid}. */
    public static final class Order {
        public final String id, unionid, priceId, ordertype, movieid, kid, movename;
        public final int days;
        final long seq;
        /** Set only by test code; the server then grants VIP days or the item's paystate. */
        public volatile boolean paid;
        long paidAt;

        Order(String id, String unionid, String priceId, String ordertype, String movieid, String kid, String movename, int days, long seq) {
            this.id = id; this.unionid = unionid; this.priceId = priceId; this.ordertype = ordertype;
            this.movieid = movieid; this.kid = kid; this.movename = movename; this.days = days; this.seq = seq;
        }
    }

    private static final class User {
        int id;
        String unionid, openid, username;
        final JsonArray messages = new JsonArray();
    }

    private static final class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] WAV = wav();
    /** The update's download: a small file that is not an APK, so not one signed like the app. */
    public static final byte[] APK = "Stand-in update: not an APK signed like the app.\n".getBytes(StandardCharsets.UTF_8);

    private final HttpServer http;
    private final JsonObject db;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> collects = new HashMap<>(), comments = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastUserId, lastOrder;
    /** The app version code userInfo announces as the newest (banben); a test may raise it. */
    public volatile String banben = "2";

    private BackendServer(HttpServer http, JsonObject db) {
        this.http = http;
        this.db = db;
        for (JsonElement b : db.getAsJsonArray("books")) ((JsonObject) b).addProperty("episode_num", ((JsonObject) b).getAsJsonArray("episode").size());
        for (JsonElement v : db.getAsJsonArray("videos")) {
            JsonArray eps = ((JsonObject) v).getAsJsonArray("dianshiju");
            ((JsonObject) v).addProperty("episode_num", eps == null ? 1 : eps.size());
        }
    }

    public static BackendServer start(int port, File dataFile) {
        try (Reader r = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer s = new BackendServer(http, JsonParser.parseReader(r).getAsJsonObject());
            http.createContext("/", s::handle);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The base URL standing for ReleaseServer.baseUrl (books, users, pay). */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/"; }

    /** The base URL standing for ReleaseServer.baseUrl2 (videos). */
    public String baseUrl2() { return "http://127.0.0.1:" + port() + "/video/"; }

    /** The address standing for ReleaseServer.apkUrl (the update's download). */
    public String apkUrl() { return baseUrl() + "files/Yanasar.apk"; }

    public void stop() { http.stop(0); }

    /** All orders by id, unpaid until a test sets {@link Order#paid}. */
    public Map<String, Order> orders() { return orders; }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/backend/data.json"));
        System.out.println("api: " + s.baseUrl() + "  video: " + s.baseUrl2() + "  apk: " + s.apkUrl());
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String[] p = ex.getRequestURI().getPath().split("/", 3);
            String base = p.length > 1 ? p[1].toLowerCase() : "", path = p.length > 2 ? p[2].toLowerCase() : "";
            if (!base.equals("api") && !base.equals("video")) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("files/")) {
                file(ex, path);
            } else {
                JsonObject out;
                try {
                    out = route(base, path, params(ex));
                } catch (RuntimeException e) {
                    out = new JsonObject();
                    out.addProperty("code", 0);
                    out.addProperty("msg", e instanceof Fail ? e.getMessage() : "server error: " + e);
                }
                String host = ex.getRequestHeaders().getFirst("Host"), root = "http://" + (host != null ? host : "127.0.0.1:" + port());
                String json = GSON.toJson(out).replace("{base}", root + "/api").replace("{base2}", root + "/video");
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), m);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                if (!e.getValue().isJsonNull()) m.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else {
            form(body, m);
        }
        return m;
    }

    private static void form(String s, Map<String, String> m) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private JsonObject route(String base, String path, Map<String, String> q) {
        switch (base + ":" + path) {
            case "api:appapi/splashad": return ok(db.get("splash"));
            case "api:appapi/wechatlogin": return ok(login(need(q, "code")));
            case "api:appapi/userinfo": return ok(userJson(user(q.get("unionid"))));
            case "api:appapi/homepopup": return ok(popup());
            case "api:appapi/apphomedata": return ok(bookHome(q));
            case "api:content/columndatanew": return ok(obj("data", columns(num(q, "column_id"))));
            case "api:content/columndatanewchild": return ok(page(filter("books", "column_id", need(q, "column_id")), q, 20));
            case "api:appapi/freelist": return ok(filter("books", "is_vip_movie", "0"));
            case "api:content/search": return ok(search("books", q.get("key"), "name", "movie_actor", "author_name", "content_type"));
            case "api:appapi/moviedetail": return ok(bookDetail(q));
            case "api:appapi/usercollect": return ok(obj("res", collect(q)));
            case "api:appapi/hasusercollected": return ok(obj("res", collected(q) == null ? 0 : 1));
            case "api:appapi/usercollectionlist": return ok(collections(q));
            case "api:appapi/commentsdata": case "video:appapi/commentsdata": return ok(obj("data", commentList(base, need(q, "movie_id"))));
            case "api:appapi/commentsdatainsert": case "video:appapi/commentsdatainsert": comment(base, q); return ok(null);
            case "api:payxf/lists": return ok(music());
            case "api:appapi/vipprice": return ok(db.get("vip_plans"));
            case "api:apppay/pay": return ok(pay(q));
            case "api:appapi/messages": return ok(messages(user(q.get("unionid"))));
            case "api:appapi/agreement": return ok(db.get("agreement"));
            case "api:appapi/deleteuser": deleteUser(need(q, "openid")); return ok(obj("str", "ok"));
            case "video:appapi/apphomedata": return ok(videoHome());
            case "video:appapi/moviedetailnew": return ok(videoDetail(q));
            case "video:payxf/listall": case "video:payxf/lists": return ok(db.get("clips"));
            case "video:appapi/listapp": return listapp(need(q, "id"));
            case "video:appapi/search": return ok(search("videos", q.get("key"), "name", "mingcheng", "movie_actor", "daoyan"));
            default: throw new Fail("unknown api: /" + base + "/" + path);
        }
    }

    // ---- helpers ----

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", "ok");
        o.add("data", data);
        return o;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else if (value instanceof Number) o.addProperty(key, (Number) value);
        else o.addProperty(key, (String) value);
        return o;
    }

    private static String need(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail("missing parameter: " + key);
        return v.trim();
    }

    private static int num(Map<String, String> q, String key) {
        try {
            return Integer.parseInt(q.getOrDefault(key, "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    private JsonObject find(String table, String movieId) {
        for (JsonElement e : db.getAsJsonArray(table)) if (movieId.equals(str((JsonObject) e, "movie_id"))) return (JsonObject) e;
        return null;
    }

    /** A list item: books without their episodes. */
    private static JsonObject item(JsonElement e) {
        JsonObject o = e.getAsJsonObject().deepCopy();
        o.remove("episode");
        return o;
    }

    private JsonArray pick(String table, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject o = find(table, id.getAsString());
            if (o != null) out.add(item(o));
        }
        return out;
    }

    private JsonArray filter(String table, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(table)) if (value.equals(str((JsonObject) e, key))) out.add(item(e));
        return out;
    }

    private static JsonArray page(JsonArray list, Map<String, String> q, int defaultPer) {
        int page = Math.max(1, num(q, "page")), per = num(q, "per_page") > 0 ? num(q, "per_page") : defaultPer;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(list.size(), page * per); i++) out.add(list.get(i));
        return out;
    }

    private JsonArray search(String table, String key, String... fields) {
        JsonArray out = new JsonArray();
        if (key == null || key.trim().isEmpty()) return out;
        String k = key.trim().toLowerCase();
        for (JsonElement e : db.getAsJsonArray(table)) {
            for (String f : fields) {
                String v = str((JsonObject) e, f);
                if (v != null && v.toLowerCase().contains(k)) {
                    out.add(item(e));
                    break;
                }
            }
        }
        return out;
    }

    // ---- users, VIP and orders ----

    private static String hash(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject login(String code) {
        // The union and open ids are cut from MD5 hashes of the login code alone, so the same code
        // always yields the same user and no request leaves this server. In WeChat's own login
        // flow, by contrast, the server redeems the code with WeChat, which returns the account's
        // real ids.
        String unionid = "un" + hash("union:" + code).substring(0, 24);
        User u = users.get(unionid);
        if (u == null) {
            u = new User();
            u.id = ++lastUserId;
            u.unionid = unionid;
            u.openid = "op" + hash("open:" + code).substring(0, 24);
            u.username = "用户" + u.id;
            users.put(unionid, u);
        }
        JsonObject wechat = new JsonObject();
        wechat.addProperty("unionid", u.unionid);
        wechat.addProperty("openid", u.openid);
        JsonObject o = obj("user", userJson(u));
        o.add("wechat", wechat);
        return o;
    }

    private User user(String unionid) {
        User u = unionid == null ? null : users.get(unionid.trim());
        if (u == null) throw new Fail("user not found, please log in again");
        return u;
    }

    private List<Order> paidOrders(String unionid) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.paid && o.unionid.equals(unionid)) list.add(o);
        list.sort((a, b) -> Long.compare(a.seq, b.seq));
        return list;
    }

    /** End of VIP in unix seconds: paid plans stack from the moment the server first sees them paid. */
    private long vipEnd(User u) {
        long end = 0, now = System.currentTimeMillis() / 1000;
        for (Order o : paidOrders(u.unionid)) {
            if (o.priceId == null) continue;
            if (o.paidAt == 0) o.paidAt = now;
            end = Math.max(end, o.paidAt) + o.days * 86400L;
        }
        return end;
    }

    private JsonObject userJson(User u) {
        long end = vipEnd(u);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("avatar", "{base}/files/avatar/" + u.id + ".png");
        o.addProperty("unionid", u.unionid);
        o.addProperty("isvip", end > System.currentTimeMillis() / 1000 ? 1 : 0);
        o.addProperty("vip_end_time", String.valueOf(end));
        o.addProperty("banben", banben);
        return o;
    }

    private JsonObject popup() {
        JsonObject plan = null;
        for (JsonElement e : db.getAsJsonArray("vip_plans"))
            if (plan == null || "1".equals(str((JsonObject) e, "home_recommend"))) plan = (JsonObject) e;
        JsonObject o = obj("price", plan.has("home_recommend_price") ? str(plan, "home_recommend_price") : str(plan, "price_2"));
        o.add("image", db.get("popup_image"));
        return o;
    }

    private JsonObject pay(Map<String, String> q) {
        User u = user(q.get("unionid"));
        String priceId = q.get("priceId"), type = null, movieid = null, kid = null, name;
        int days = 0;
        if (priceId != null) {
            JsonObject plan = null;
            for (JsonElement e : db.getAsJsonArray("vip_plans")) if (priceId.equals(str((JsonObject) e, "id"))) plan = (JsonObject) e;
            if (plan == null) throw new Fail("no such VIP plan: " + priceId);
            days = Integer.parseInt(str(plan, "day"));
            name = str(plan, "name");
        } else {
            type = need(q, "ordertype");
            movieid = need(q, "movieid");
            JsonObject v = find("videos", movieid);
            if (v == null) throw new Fail("no such video: " + movieid);
            if (type.equals("2")) {
                kid = need(q, "kid");
                if (episode(v, kid) == null) throw new Fail("no such episode: " + kid);
            } else if (!type.equals("3")) {
                throw new Fail("bad ordertype: " + type);
            }
            name = q.getOrDefault("movename", str(v, "mingcheng"));
        }
        // The order is only recorded in memory and no prepay request is sent to WeChat Pay. The
        // prepay_id below is therefore made up from the order id, and nothing outside this server
        // knows it.
        long now = System.currentTimeMillis();
        Order o = new Order(String.format("YA%d%04d", now, ++lastOrder), u.unionid, priceId, type, movieid, kid, name, days, lastOrder);
        orders.put(o.id, o);
        JsonObject msg = obj("title", "订单待支付 / زاكاز");
        msg.addProperty("content", "订单 " + o.id + "（" + name + "）已创建，等待支付。");
        msg.addProperty("create_time", now());
        u.messages.add(msg);
        // The sign is an upper-case MD5 of the nonce, prepay id and timestamp, with no key. WeChat
        // Pay's app signature instead covers appid, partnerid, prepayid, package, noncestr and
        // timestamp together with the merchant key, so these options are not a payment WeChat
        // accepts. An order turns paid only when test code sets Order.paid.
        String nonce = hash(o.id + random.nextLong()).substring(0, 16), ts = String.valueOf(now / 1000), prepay = "wx" + o.id;
        JsonObject options = obj("noncestr", nonce);
        options.addProperty("package", "Sign=WXPay");
        options.addProperty("timestamp", ts);
        options.addProperty("sign", hash(nonce + prepay + ts).toUpperCase());
        // The merchant id is one fixed value, the same in every pay answer and not tied to any
        // account.
        JsonObject result = obj("mch_id", "1000000001");
        result.addProperty("prepay_id", prepay);
        result.addProperty("out_trade_no", o.id);
        JsonObject out = obj("options", options);
        out.add("result", result);
        return out;
    }

    private static JsonObject episode(JsonObject video, String episodeId) {
        JsonArray eps = video.getAsJsonArray("dianshiju");
        if (eps != null) for (JsonElement e : eps) if (episodeId.equals(str((JsonObject) e, "episode_id"))) return (JsonObject) e;
        return null;
    }

    private JsonObject messages(User u) {
        JsonArray mine = new JsonArray();
        for (int i = u.messages.size() - 1; i >= 0; i--) mine.add(u.messages.get(i));
        JsonObject o = obj("userMessage", mine);
        o.add("globalMessage", db.get("messages"));
        return o;
    }

    private void deleteUser(String openid) {
        User u = null;
        for (User x : users.values()) if (x.openid.equals(openid)) u = x;
        if (u == null) throw new Fail("user not found");
        users.remove(u.unionid);
        collects.remove(u.unionid);
        String gone = u.unionid;
        orders.values().removeIf(o -> o.unionid.equals(gone));
        for (JsonArray list : comments.values()) list.asList().removeIf(c -> gone.equals(str((JsonObject) c, "unionid")));
    }

    // ---- collections and comments ----

    private JsonObject collected(Map<String, String> q) {
        JsonArray list = collects.get(user(q.get("unionid")).unionid);
        String type = String.valueOf(num(q, "type")), id = need(q, "item_id");
        if (list != null) for (JsonElement e : list)
            if (type.equals(str((JsonObject) e, "type")) && id.equals(str((JsonObject) e, "item_id"))) return (JsonObject) e;
        return null;
    }

    /** Toggles the entry and answers its new state. */
    private int collect(Map<String, String> q) {
        JsonObject hit = collected(q);
        JsonArray list = collects.computeIfAbsent(q.get("unionid").trim(), k -> new JsonArray());
        if (hit != null) {
            list.remove(hit);
            return 0;
        }
        JsonObject c = obj("item_id", need(q, "item_id"));
        c.addProperty("type", num(q, "type"));
        c.addProperty("title", q.getOrDefault("title", ""));
        c.addProperty("poster", q.getOrDefault("poster", ""));
        list.asList().add(0, c);
        return 1;
    }

    private JsonArray collections(Map<String, String> q) {
        JsonArray out = new JsonArray(), list = collects.get(user(q.get("unionid")).unionid);
        String type = String.valueOf(num(q, "type"));
        if (list != null) for (JsonElement e : list) if (type.equals(str((JsonObject) e, "type"))) out.add(e);
        return out;
    }

    private JsonArray commentList(String base, String movieId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : comments.getOrDefault(base + ":" + movieId, new JsonArray())) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.remove("unionid");
            out.add(c);
        }
        return out;
    }

    private void comment(String base, Map<String, String> q) {
        User u = user(q.get("unionid"));
        String movieId = need(q, "movie_id");
        if (find(base.equals("api") ? "books" : "videos", movieId) == null) throw new Fail("no such item: " + movieId);
        JsonObject c = obj("content", need(q, "content"));
        c.addProperty("unionid", u.unionid);
        c.addProperty("username", q.getOrDefault("nickName", u.username));
        c.addProperty("userpic", q.getOrDefault("avatarUrl", "{base}/files/avatar/" + u.id + ".png"));
        c.addProperty("create_time", now());
        c.addProperty("admin_content", "");
        comments.computeIfAbsent(base + ":" + movieId, k -> new JsonArray()).asList().add(0, c);
    }

    // ---- books ----

    private JsonObject bookHome(Map<String, String> q) {
        JsonObject h = db.getAsJsonObject("book_home"), out = new JsonObject();
        JsonArray tabs = new JsonArray();
        for (JsonElement t : h.getAsJsonArray("tabs")) {
            JsonObject tab = obj("name", str((JsonObject) t, "name"));
            tab.add("list_media", page(pick("books", ((JsonObject) t).getAsJsonArray("list_media")), q, 50));
            tabs.add(tab);
        }
        out.add("slide", h.get("slide"));
        out.add("tuijian", pick("books", h.getAsJsonArray("tuijian")));
        out.add("data", tabs);
        return out;
    }

    private JsonArray columns(int fid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("book_columns")) if (((JsonObject) e).get("fid").getAsInt() == fid) out.add(e);
        if (out.size() == 0) throw new Fail("no such column: " + fid);
        return out;
    }

    private JsonObject bookDetail(Map<String, String> q) {
        String id = need(q, "movie_id");
        JsonObject b = find("books", id);
        if (b == null) throw new Fail("no such book: " + id);
        b.addProperty("pv_num", b.get("pv_num").getAsInt() + 1);
        JsonObject d = b.deepCopy();
        d.addProperty("episode_arr_sum", b.getAsJsonArray("episode").size());
        d.add("episode", page(b.getAsJsonArray("episode"), q, 50));
        User u = users.get(q.getOrDefault("unionid", ""));
        JsonObject out = obj("data", d);
        out.addProperty("is_vip", u != null && vipEnd(u) > System.currentTimeMillis() / 1000 ? 1 : 0);
        return out;
    }

    /** Episodes a non-VIP listener may play: all of free audio books, the first of VIP ones. */
    private JsonArray music() {
        JsonArray out = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("books")) {
            JsonObject b = (JsonObject) e;
            if (str(b, "type").equals("3")) continue;
            JsonArray eps = b.getAsJsonArray("episode");
            for (int i = 0; i < eps.size() && (i == 0 || b.get("is_vip_movie").getAsInt() == 0); i++) {
                JsonObject ep = (JsonObject) eps.get(i), m = obj("id", ep.get("id"));
                m.add("movie_id", b.get("movie_id"));
                m.add("title", ep.get("title"));
                m.add("score", b.get("score"));
                m.add("movie_pic_w", b.get("movie_pic_h"));
                m.add("duanshipin_url", ep.get("play_url"));
                out.add(m);
            }
        }
        return out;
    }

    // ---- videos ----

    private JsonObject videoHome() {
        JsonObject h = db.getAsJsonObject("video_home"), out = new JsonObject();
        JsonArray sections = new JsonArray();
        for (JsonElement s : h.getAsJsonArray("sections")) {
            JsonObject sec = obj("name", str((JsonObject) s, "name"));
            sec.add("znName", ((JsonObject) s).get("znName"));
            sec.add("list_media", pick("videos", ((JsonObject) s).getAsJsonArray("list_media")));
            sections.add(sec);
        }
        out.add("slide", h.get("slide"));
        out.add("tuijian", pick("videos", h.getAsJsonArray("tuijian")));
        out.add("data", sections);
        out.add("posters", h.get("posters"));
        return out;
    }

    private JsonObject videoDetail(Map<String, String> q) {
        String id = need(q, "movie_id");
        JsonObject v = find("videos", id);
        if (v == null) throw new Fail("no such video: " + id);
        v.addProperty("pv_num", v.get("pv_num").getAsInt() + 1);
        List<Order> paid = paidOrders(q.getOrDefault("openid", "").trim());
        boolean whole = paid.stream().anyMatch(o -> "3".equals(o.ordertype) && id.equals(o.movieid));
        JsonObject d = v.deepCopy();
        d.addProperty("paystate", whole ? 1 : 0);
        if (d.has("dianshiju")) for (JsonElement e : d.getAsJsonArray("dianshiju")) {
            String ep = str((JsonObject) e, "episode_id");
            ((JsonObject) e).addProperty("paystate", whole || paid.stream().anyMatch(o -> "2".equals(o.ordertype) && id.equals(o.movieid) && ep.equals(o.kid)) ? 1 : 0);
        }
        JsonArray recommend = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("videos")) if (!id.equals(str((JsonObject) e, "movie_id"))) recommend.add(item(e));
        JsonObject out = obj("data", d);
        out.add("recommend", recommend);
        return out;
    }

    /** Poster id: its categories and their videos; category id: its videos; "0": everything. */
    private JsonObject listapp(String id) {
        JsonArray cats = db.getAsJsonArray("video_categories"), ids = null, ad = new JsonArray(), data = new JsonArray();
        for (JsonElement p : db.getAsJsonObject("video_home").getAsJsonArray("posters"))
            if (id.equals(str((JsonObject) p, "url"))) ids = ((JsonObject) p).getAsJsonArray("categories");
        if (id.equals("0")) {
            ids = new JsonArray();
            for (JsonElement c : cats) ids.add(((JsonObject) c).get("id"));
        }
        boolean known = false;
        for (JsonElement c : cats) {
            String cid = str((JsonObject) c, "id");
            if (ids != null ? !ids.contains(((JsonObject) c).get("id")) : !id.equals(cid)) continue;
            known = true;
            if (ids != null) ad.add(c);
            data.addAll(filter("videos", "column_id", cid));
        }
        if (!known) throw new Fail("no such list: " + id);
        JsonObject out = ok(data);
        out.add("ad", ad);
        return out;
    }

    // ---- files: generated PNG images and a WAV tone for audio and video paths ----

    private static void file(HttpExchange ex, String path) throws IOException {
        // Every audio or video extension, .mp4 and .m3u8 included, gets the same three-second WAV
        // tone labelled audio/wav, not real media or an HLS playlist. Any .html path gets a
        // one-line page. Every other path gets a 64 by 64 PNG of one colour, taken from the low 24
        // bits of the path's hash, so a file path never answers 404 here.
        if (path.matches(".*\\.(wav|mp3|m4a|aac|mp4|m3u8)$")) send(ex, 200, "audio/wav", WAV);
        else if (path.endsWith(".apk")) send(ex, 200, "application/vnd.android.package-archive", APK);
        else if (path.endsWith(".html")) send(ex, 200, "text/html; charset=utf-8",
                ("<html><body><h3>" + path + "</h3><img src=\"img/splash.png\" width=\"100%\"/></body></html>").getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "image/png", png(path.hashCode() & 0xFFFFFF));
    }

    private static byte[] png(int rgb) {
        int w = 64, h = 64, row = 1 + 3 * w;
        byte[] raw = new byte[h * row];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int o = y * row + 1 + 3 * x;
            raw[o] = (byte) (rgb >> 16); raw[o + 1] = (byte) (rgb >> 8); raw[o + 2] = (byte) rgb;
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Three seconds of a 440 Hz tone, 8 kHz 16-bit mono PCM. */
    private static byte[] wav() {
        int rate = 8000, n = rate * 3;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * n);
        for (int k = 0; k < n; k++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * k / rate)));
        return b.array();
    }
}

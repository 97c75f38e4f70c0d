/*
 * Stand-in for the app's server (the api/v1 endpoints), for the object storage the uploads go to
 * (Aliyun OSS PUT/GET) and for the fixed hosts the code names (version ping, update check). It also
 * serves the placeholder pictures and plain web pages its data names. State is in memory, seeded from
 * data.json beside this file. It answers absolute-form requests too, so it works as the JVM's HTTP
 * proxy (http.proxyHost/http.proxyPort): every request then ends here. No SMS is sent: codes go to
 * the outbox.
 */
package com.ixmetra.ncf.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {
    private static final String DATA = "stubs/server/com/ixmetra/ncf/server/data.json";
    private static final String[] PROFILE = {"name", "hospital", "province", "city", "room_name", "professional",
            "education", "job", "is_need_score", "register_channel", "avatar", "department_phone", "organization",
            "department", "user_type", "sex", "college", "major"};
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Random random = new Random();
    private HttpServer server;
    private String base;
    private JsonObject db;
    private final Map<String, String> codes = new HashMap<>();          // mobile:type -> code
    private final List<JsonObject> outbox = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Set<String> favourites = new LinkedHashSet<>();       // user:type:record
    private final Set<String> praises = new LinkedHashSet<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();        // bucket/key -> bytes
    private final List<String> requests = new ArrayList<>();

    /** Starts on 127.0.0.1 and a free port with fresh seed data. */
    public static StubServer start() {
        try {
            StubServer s = new StubServer();
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.server.createContext("/", s);
            s.base = "http://127.0.0.1:" + s.port() + "/";
            File f = new File(DATA);
            InputStream in = f.exists() ? Files.newInputStream(f.toPath()) : StubServer.class.getResourceAsStream("data.json");
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", s.base);
            s.db = new JsonParser().parse(text).getAsJsonObject();
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return base; }

    public void stop() { server.stop(0); }

    // ---- state for tests ----

    /** The live state: users, meetings, channels, schedules, comments, messages, ads, notice, version, rooms;
     *  a test may add "replies": {"&lt;path after api/v1/&gt;": reply} to make an endpoint answer that reply as it is. */
    public synchronized JsonObject db() { return db; }

    public synchronized JsonObject user(String mobile) { return find("users", "mobile", mobile); }

    /** The last code sent to a mobile (any type), or null. */
    public synchronized String lastCode(String mobile) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (mobile.equals(s(outbox.get(i), "mobile"))) return s(outbox.get(i), "code");
        }
        return null;
    }

    /** Sent SMS: {mobile, type, code, time}. */
    public synchronized List<JsonObject> outbox() { return new ArrayList<>(outbox); }

    /** Comments of a channel (type 2), newest first. */
    public synchronized List<JsonObject> comments(String channelId) { return comments(channelId, "2", ""); }

    public synchronized List<JsonObject> feedback() { return new ArrayList<>(feedback); }

    public synchronized boolean collected(String userId, String type, String recordId) { return favourites.contains(userId + ":" + type + ":" + recordId); }

    public synchronized boolean praised(String userId, String type, String recordId) { return praises.contains(userId + ":" + type + ":" + recordId); }

    /** Counters: "sign:&lt;type&gt;:&lt;record_id&gt;", "share_meeting:&lt;id&gt;", "share_information:&lt;id&gt;", "share_ad:&lt;id&gt;", "view:&lt;type&gt;:&lt;id&gt;". */
    public synchronized int count(String key) { return counts.containsKey(key) ? counts.get(key) : 0; }

    /** An object stored by an OSS PUT, or null. */
    public synchronized byte[] object(String bucket, String key) { return objects.get(bucket + "/" + key); }

    /** Requests seen, as "METHOD host path". */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (this) {
                route(ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws Exception {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
        String path = uri.getPath() == null ? "/" : uri.getPath();
        requests.add(ex.getRequestMethod() + " " + host + " " + path);
        if (host.endsWith("aliyuncs.com")) {
            oss(ex, host, path);
        } else if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", png(path.substring(5)));
        } else if (path.endsWith(".apk")) {
            byte[] apk = new byte[16 * 1024];
            apk[0] = 'P';
            apk[1] = 'K';
            send(ex, 200, "application/vnd.android.package-archive", apk);
        } else if (path.equals("/api/index.php")) {
            JsonObject r = new JsonObject();
            r.addProperty("code", 200);
            r.addProperty("msg", "ok");
            r.addProperty("version", s(db.getAsJsonObject("version"), "version_num"));
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(r).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/ncf") || path.contains("html5/detail") || path.endsWith("common/about") || path.endsWith("verify_code_help")) {
            String title = path.startsWith("/ncf") ? "会议" : path.endsWith("about") ? "关于我们" : path.endsWith("verify_code_help") ? "收不到验证码？"
                    : String.valueOf(uri.getQuery()).contains("35") ? "隐私政策" : "用户协议";
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3 id=\"sharetitle\">"
                    + title + "</h3><p>" + path + "</p></body></html>";
            send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/api/v1/")) {
            Map<String, String> p = params(ex);
            JsonObject r = api(path.substring(8), p, ex);
            send(ex, r == null ? 404 : 200, "application/json;charset=utf-8",
                    gson.toJson(r == null ? fail("1", "接口不存在") : r).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Object storage: virtual-host style (bucket.oss-xx.aliyuncs.com/key) or path style (oss-xx.aliyuncs.com/bucket/key). */
    private void oss(HttpExchange ex, String host, String path) throws Exception {
        String id = host.startsWith("oss-") ? path.substring(1) : host.substring(0, host.indexOf('.')) + path;
        ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(random.nextLong()).toUpperCase());
        // Neither the Authorization header nor its signature is checked here, while OSS refuses a
        // request whose signature does not match. Any method other than PUT is answered like a
        // GET, so a DELETE leaves the object stored and sends it back, whereas OSS removes it.
        if ("PUT".equals(ex.getRequestMethod())) {
            byte[] b = readAll(ex.getRequestBody());
            // Only the body is kept. The Content-Type and any other headers sent with the upload
            // are dropped.
            objects.put(id, b);
            StringBuilder md5 = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) md5.append(String.format("%02X", x));
            ex.getResponseHeaders().set("ETag", "\"" + md5 + "\"");
            send(ex, 200, null, new byte[0]);
        } else if (objects.containsKey(id)) {
            // The content type is guessed from the key's ending. OSS returns the type that was
            // stored with the PUT.
            send(ex, 200, id.endsWith(".png") ? "image/png" : id.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", objects.get(id));
        } else {
            // This error body carries only Code and Message, while OSS also includes elements such
            // as RequestId and HostId.
            send(ex, 404, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message></Error>").getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(String path, Map<String, String> p, HttpExchange ex) {
        if (db.has("replies") && db.getAsJsonObject("replies").has(path)) return db.getAsJsonObject("replies").getAsJsonObject(path);
        JsonObject me = null;
        if (path.startsWith("right/")) {
            me = auth(p, ex);
            if (me == null) return fail("1001", "登录已失效，请重新登录");
        }
        String uid = me == null ? "" : s(me, "user_id");
        String mobile = v(p, "mobile"), type = v(p, "type"), record = v(p, "record_id");
        JsonObject r = ok("操作成功");
        switch (path) {
            case "normal/common/get_timestamp": {
                JsonObject d = new JsonObject();
                d.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
                r.add("data", d);
                return r;
            }
            case "normal/common/get_start_ad":
                r.add("data", db.get("start_ad"));
                return r;
            case "normal/appversion/get_version_info": {
                JsonObject d = new JsonObject();
                d.add("latest_version", db.get("version"));
                r.add("data", d);
                return r;
            }
            case "normal/user/sign": {
                int n = inc("sign:" + type + ":" + record);
                JsonObject ch = find("channels", "channel_id", record);
                JsonObject d = new JsonObject();
                d.addProperty("count", n + ("2".equals(type) ? num(ch, "online") : 0));
                r.add("data", d);
                r.addProperty("errormsg", "签到成功");
                return r;
            }
            case "normal/user/login": {
                JsonObject u = find("users", "mobile", mobile);
                if (mobile.isEmpty() || v(p, "strpwd").isEmpty()) return fail("1", "请输入手机号和密码");
                if (u == null) return fail("1", "该手机号未注册");
                if (!v(p, "strpwd").equals(s(u, "password"))) return fail("1", "密码错误");
                u.addProperty("token", newToken());
                u.addProperty("im_token", newToken());
                u.addProperty("last_login_channel", v(p, "channel"));
                return loggedIn(u, "登录成功");
            }
            case "right/user/silent_login":
                return loggedIn(me, "登录成功");
            case "normal/user/get_validation_code": {
                if (!mobile.matches("1\\d{10}")) return fail("1", "请输入正确的手机号");
                if ("1".equals(type) && user(mobile) != null) return fail("1", "该手机号已注册，请直接登录");
                if ("3".equals(type) && user(mobile) == null) return fail("1", "该手机号未注册");
                String code = "3".equals(type) ? "0625" : String.format("%06d", random.nextInt(1000000));
                codes.put(mobile + ":" + type, code);
                JsonObject sms = new JsonObject();
                sms.addProperty("mobile", mobile);
                sms.addProperty("type", type);
                sms.addProperty("code", code);
                sms.addProperty("time", now());
                outbox.add(sms);
                r.addProperty("errormsg", "验证码已发送，请注意查收");
                return r;
            }
            case "normal/user/register": {
                if (!mobile.matches("1\\d{10}")) return fail("1", "请输入正确的手机号");
                if (user(mobile) != null) return fail("1", "该手机号已注册，请直接登录");
                if (v(p, "pwd").length() < 6) return fail("1", "密码不能少于6位");
                if (!useCode(mobile, "1", v(p, "verify_code"))) return fail("1", "验证码错误");
                JsonObject u = new JsonObject();
                int id = 1000;
                for (JsonObject o : all("users")) id = Math.max(id, Integer.parseInt(s(o, "user_id")));
                u.addProperty("user_id", String.valueOf(id + 1));
                u.addProperty("mobile", mobile);
                u.addProperty("password", v(p, "pwd"));
                u.addProperty("token", newToken());
                u.addProperty("im_account", "ncf" + (id + 1));
                u.addProperty("im_token", newToken());
                u.addProperty("audit_state", "0");
                u.addProperty("create_date", now());
                u.addProperty("login_times", "0");
                u.addProperty("is_deleted", "0");
                profile(u, p);
                db.getAsJsonArray("users").add(u);
                JsonObject d = new JsonObject();
                d.addProperty("user_id", s(u, "user_id"));
                d.addProperty("token", s(u, "token"));
                r.add("data", d);
                r.addProperty("errormsg", "注册成功");
                return r;
            }
            case "normal/user/get_back_pwd": {
                JsonObject u = user(mobile);
                if (u == null) return fail("1", "该手机号未注册");
                if (v(p, "newpwd").length() < 6) return fail("1", "密码不能少于6位");
                if (!useCode(mobile, "3", v(p, "verify_code"))) return fail("1", "验证码错误");
                u.addProperty("password", v(p, "newpwd"));
                r.addProperty("errormsg", "密码修改成功");
                return r;
            }
            case "right/user/get_user_info":
                r.add("data", out(me));
                return r;
            case "right/user/logout":
                me.remove("token");
                r.addProperty("errormsg", "退出成功");
                return r;
            case "right/user/complete":
            case "right/user/complete_info":
                if (path.endsWith("info")) {
                    if (v(p, "name").isEmpty()) return fail("1", "请填写姓名");
                    if (p.containsKey("hospital_name")) p.put("hospital", p.get("hospital_name"));
                    me.addProperty("audit_state", "1");
                    me.remove("audit_reason");
                }
                profile(me, p);
                me.addProperty("modify_date", now());
                r.add("data", out(me));
                r.addProperty("errormsg", path.endsWith("info") ? "提交成功，请等待审核" : "保存成功");
                return r;
            case "normal/feedback/add_feedback": {
                String content = v(p, "content");
                if (content.isEmpty()) return fail("1", "请填写反馈内容");
                if (content.length() > 1000) return fail("1", "反馈内容不能超过1000字");
                JsonObject f = new JsonObject();
                f.addProperty("id", String.valueOf(feedback.size() + 1));
                for (String k : new String[]{"content", "mobile", "name", "pics"}) f.addProperty(k, v(p, k));
                f.addProperty("create_date", now());
                feedback.add(f);
                r.addProperty("errormsg", "提交成功，感谢您的反馈");
                return r;
            }
            case "normal/common/get_index_ad":
                r.add("message", db.get("notice"));
                return r;
            case "normal/common/get_current_meeting": {
                JsonObject m = find("meetings", "meeting_id", s(db, "current_meeting_id"));
                JsonObject d = new JsonObject();
                d.addProperty("meeting_id", s(m, "meeting_id"));
                d.addProperty("name", s(m, "title"));
                d.addProperty("poster", s(m, "poster"));
                r.add("data", d);
                return r;
            }
            case "normal/common/get_ad_list":
                r.add("data", ads(v(p, "meeting_id"), type));
                return r;
            case "normal/common/get_message_list": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : all("messages")) {
                    if (v(p, "meeting_id").isEmpty() || v(p, "meeting_id").equals(s(m, "meeting_id"))) list.add(m);
                }
                r.add("data", page(r, list, p));
                return r;
            }
            case "normal/common/get_live_broadcast": {
                String mid = v(p, "meeting_id").isEmpty() ? s(db, "current_meeting_id") : v(p, "meeting_id");
                JsonArray list = new JsonArray();
                for (JsonObject ch : all("channels")) if (mid.equals(s(ch, "meeting_id"))) list.add(detail(ch, null));
                r.add("channel_list", list);
                r.add("ad", ads(mid, "0"));
                return r;
            }
            case "right/user/get_channel_info":
            case "normal/common/get_channel_info":
            case "normal/common/get_live_schedule": {
                JsonObject ch = channel(p);
                if (ch == null) return fail("1", "频道不存在");
                JsonObject d = detail(ch, me);
                if (path.endsWith("get_live_schedule")) {
                    JsonObject live = new JsonObject();
                    live.addProperty("state", d.has("play_info") ? "1" : "0");
                    live.add("play_info", d.get("play_info"));
                    d = live;
                }
                r.add("data", d);
                return r;
            }
            case "right/user/get_schedule_list_by_channel":
            case "normal/common/get_schedule_list_by_channel": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : all("schedules")) {
                    if (s(o, "channel_id").equals(v(p, "channel_id")) && s(o, "begin_day").equals(v(p, "schedule_date"))) list.add(schedule(o, uid));
                }
                r.add("data", page(r, list, p));
                return r;
            }
            case "right/user/set_collection":
            case "right/user/cancle_collection":
            case "right/user/set_praise":
            case "right/user/cancle_praise": {
                if (find("3".equals(type) ? "channels" : "schedules", "3".equals(type) ? "channel_id" : "id", record) == null) {
                    return fail("1", "内容不存在");
                }
                Set<String> set = path.contains("collection") ? favourites : praises;
                String key = uid + ":" + type + ":" + record;
                if (path.contains("set_")) {
                    set.remove(key);
                    set.add(key);
                } else {
                    set.remove(key);
                }
                r.addProperty("errormsg", path.contains("set_") ? (set == favourites ? "收藏成功" : "点赞成功")
                        : (set == favourites ? "已取消收藏" : "已取消点赞"));
                return r;
            }
            case "normal/user/get_comment_list_next": {
                List<JsonObject> list = comments(record, type.isEmpty() ? "2" : type, v(p, "id"));
                int size = Integer.parseInt(v(p, "page_size").isEmpty() ? "20" : v(p, "page_size"));
                JsonArray a = new JsonArray();
                for (JsonObject c : list.subList(0, Math.min(size, list.size()))) a.add(c);
                r.add("data", a);
                return r;
            }
            case "right/user/comment": {
                if (v(p, "content").trim().isEmpty()) return fail("1", "请输入评论内容");
                int id = 0;
                for (JsonObject o : all("comments")) id = Math.max(id, Integer.parseInt(s(o, "id")));
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(id + 1));
                c.addProperty("record_id", record);
                c.addProperty("type", type.isEmpty() ? "2" : type);
                c.addProperty("user_id", uid);
                for (String k : new String[]{"name", "avatar", "mobile"}) c.addProperty(k, s(me, k));
                c.addProperty("content", v(p, "content"));
                c.addProperty("create_date", now());
                db.getAsJsonArray("comments").add(c);
                r.add("data", c);
                r.addProperty("errormsg", "评论成功");
                return r;
            }
            case "right/user/get_collection_list": {
                List<JsonObject> list = new ArrayList<>();
                for (String key : favourites) {
                    String[] k = key.split(":");
                    if (!k[0].equals(uid)) continue;
                    JsonObject o = "3".equals(k[1]) ? find("channels", "channel_id", k[2]) : find("schedules", "id", k[2]);
                    JsonObject ch = "3".equals(k[1]) ? o : find("channels", "channel_id", s(o, "channel_id"));
                    JsonObject b = new JsonObject();
                    b.addProperty("meeting_id", s(ch, "meeting_id"));
                    b.addProperty("poster", s(ch, "poster"));
                    b.addProperty("title", "3".equals(k[1]) ? s(o, "name") : s(o, "title"));
                    b.addProperty("release_date", "3".equals(k[1]) ? s(find("meetings", "meeting_id", s(ch, "meeting_id")), "release_date") : s(o, "begin_time"));
                    b.addProperty("state", "1".equals(s(o, "state")) && "3".equals(k[1]) || "3".equals(s(o, "state")) ? "1" : "0");
                    list.add(0, b);
                }
                r.add("data", page(r, list, p));
                return r;
            }
            case "normal/meeting/get_meeting_page": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : all("meetings")) if (s(m, "title").contains(v(p, "keyword"))) list.add(m);
                JsonObject d = new JsonObject();
                d.add("list", page(r, list, p));
                d.add("ad_list", "1".equals(v(p, "page")) ? ads(s(db, "current_meeting_id"), "0") : new JsonArray());
                d.add("meetingclassify_list", db.get("meetingclassify_list"));
                r.add("data", d);
                return r;
            }
            case "normal/common/get_groupconsultation_state": {
                JsonObject room = find("rooms", "code", v(p, "code"));
                if (room == null) return fail("1", "会诊号不存在，请核对后重试");
                JsonObject d = new JsonObject();
                d.addProperty("state", s(room, "state"));
                d.addProperty("create_im_id", s(room, "create_im_id"));
                r.add("data", d);
                r.addProperty("errormsg", "0".equals(s(room, "state")) ? "会诊尚未开始" : "2".equals(s(room, "state")) ? "会诊已结束" : "会诊进行中");
                return r;
            }
            case "normal/meeting/share_meeting":
                inc("share_meeting:" + v(p, "meeting_id"));
                return r;
            case "normal/information/share_information":
                inc("share_information:" + v(p, "information_id"));
                return r;
            case "normal/user/share_ad":
                inc("share_ad:" + v(p, "ad_id"));
                return r;
            case "normal/user/do_view_statistics":
                inc("view:" + type + ":" + v(p, "recordid"));
                return r;
            default:
                return null;
        }
    }

    // ---- helpers ----

    /** The user of explicit user_id + token, else of the cookie access_id=&lt;user_id&gt;#&lt;token&gt;; null when wrong. */
    private JsonObject auth(Map<String, String> p, HttpExchange ex) {
        String uid = v(p, "user_id"), token = v(p, "token");
        if (uid.isEmpty() || token.isEmpty()) {
            List<String> cookies = ex.getRequestHeaders().get("Cookie");
            for (String c : cookies == null ? Collections.<String>emptyList() : cookies) {
                for (String part : c.split(";")) {
                    String kv = decode(part.trim());
                    if (kv.startsWith("access_id=") && kv.contains("#")) {
                        uid = kv.substring(10, kv.indexOf('#'));
                        token = kv.substring(kv.indexOf('#') + 1);
                    }
                }
            }
        }
        JsonObject u = find("users", "user_id", uid);
        return u != null && !token.isEmpty() && token.equals(s(u, "token")) ? u : null;
    }

    private JsonObject loggedIn(JsonObject u, String msg) {
        u.addProperty("last_login_time", now());
        u.addProperty("login_times", String.valueOf(num(u, "login_times") + 1));
        JsonObject r = ok(msg);
        r.add("data", out(u));
        return r;
    }

    private JsonObject out(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.addProperty("expires_in", 7200);
        return o;
    }

    private void profile(JsonObject u, Map<String, String> p) {
        for (String k : PROFILE) if (p.containsKey(k)) u.addProperty(k, p.get(k));
    }

    private boolean useCode(String mobile, String type, String code) {
        return !code.isEmpty() && code.equals(codes.get(mobile + ":" + type)) && codes.remove(mobile + ":" + type) != null;
    }

    private JsonObject channel(Map<String, String> p) {
        if (!v(p, "channel_id").isEmpty()) return find("channels", "channel_id", v(p, "channel_id"));
        for (JsonObject ch : all("channels")) if (s(ch, "meeting_id").equals(v(p, "meeting_id"))) return ch;
        return null;
    }

    /** Channel detail (LiveDetailBean) with the user's flags, the day labels, the live item and the first item to replay. */
    private JsonObject detail(JsonObject ch, JsonObject me) {
        String uid = me == null ? "" : s(me, "user_id"), cid = s(ch, "channel_id");
        JsonObject d = ch.deepCopy();
        d.remove("online");
        d.addProperty("is_collection", favourites.contains(uid + ":3:" + cid) ? "1" : "0");
        d.addProperty("is_priase", praises.contains(uid + ":3:" + cid) ? "1" : "0");
        int n = num(ch, "praise_num");
        for (String k : praises) if (k.endsWith(":3:" + cid)) n++;
        d.addProperty("praise_num", n);
        Set<String> days = new LinkedHashSet<>();
        for (JsonObject o : all("schedules")) {
            if (!cid.equals(s(o, "channel_id"))) continue;
            days.add(s(o, "begin_day"));
            if ("3".equals(s(o, "state")) && !d.has("play_info")) {
                JsonObject play = new JsonObject();
                play.addProperty("id", s(o, "id"));
                play.addProperty("begin_time", s(o, "begin_time"));
                d.add("play_info", play);
            }
            if (!s(o, "url").isEmpty() && !d.has("first_schedule_info")) d.add("first_schedule_info", schedule(o, uid));
        }
        d.addProperty("schedule_days", String.join(",", days));
        return d;
    }

    private JsonObject schedule(JsonObject o, String uid) {
        JsonObject d = o.deepCopy();
        d.addProperty("is_collection", favourites.contains(uid + ":2:" + s(o, "id")) ? "1" : "0");
        return d;
    }

    private JsonArray ads(String meetingId, String type) {
        JsonArray a = new JsonArray();
        for (JsonObject ad : all("ads")) {
            if ((meetingId.isEmpty() || meetingId.equals(s(ad, "meeting_id"))) && (type.isEmpty() || type.equals(s(ad, "type")))) a.add(ad);
        }
        return a;
    }

    /** Comments of (record, type), newest first, older than the cursor id when given. */
    private List<JsonObject> comments(String record, String type, String before) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : all("comments")) {
            if (record.equals(s(c, "record_id")) && type.equals(s(c, "type"))
                    && (before.isEmpty() || Integer.parseInt(s(c, "id")) < Integer.parseInt(before))) list.add(0, c);
        }
        return list;
    }

    /** One page (page, page_size) of the list; sets the top-level pages. */
    private JsonArray page(JsonObject r, List<JsonObject> list, Map<String, String> p) {
        int page = Math.max(1, Integer.parseInt(v(p, "page").isEmpty() ? "1" : v(p, "page")));
        int size = Math.max(1, Integer.parseInt(v(p, "page_size").isEmpty() ? "20" : v(p, "page_size")));
        r.addProperty("pages", (list.size() + size - 1) / size);
        JsonArray a = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) a.add(list.get(i));
        return a;
    }

    private int inc(String key) {
        counts.put(key, count(key) + 1);
        return counts.get(key);
    }

    private List<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonObject o : all(name)) if (s(o, key).equals(value)) return o;
        return null;
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static int num(JsonObject o, String key) {
        return s(o, key).isEmpty() ? 0 : Integer.parseInt(s(o, key));
    }

    private static String v(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static JsonObject ok(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("success", 1);
        r.addProperty("errorcode", "0");
        r.addProperty("errormsg", msg);
        return r;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject r = ok(msg);
        r.addProperty("success", 0);
        r.addProperty("errorcode", code);
        return r;
    }

    private String newToken() {
        return Long.toHexString(random.nextLong() | Long.MIN_VALUE) + Long.toHexString(random.nextLong() | Long.MIN_VALUE);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Query and form-encoded body parameters. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        for (String s : (ex.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            int i = s.indexOf('=');
            if (i > 0) p.put(decode(s.substring(0, i)), decode(s.substring(i + 1)));
        }
        return p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** A solid-colour placeholder picture, its colour taken from the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 180; y++) for (int x = 0; x < 320; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}

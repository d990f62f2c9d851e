/*
 * Content server stand-in, the older player screens' endpoints (data in stubs/data/oldplayer/ and
 * the older point pages' stubs/data/older/):
 * - Constant.ggUrl: the pre-roll ads (ads.json) as {"list":[{adarea, duration, title, videoid,
 *   videoadd}]}.
 * - Constant.vodMediaUr / dbVDNurl (vdn.apps.ixtato.cn/api/getHttpVideoInfo.do?pid=P): {title,
 *   hls_url} of an older video (videoPlayID), a single video (episodeid), a xiyou video (playid)
 *   or an ad (videoid); {"ack":"no"} for another pid.
 * - The history service (history.*.example/interface/serviceformobile.php, form method, client,
 *   data = the URL-encoded JSON): videoformobile.addUserVideoRecord {uid, vid, pageurl, playtime,
 *   ...} keeps the user's record of the video; videoformobile.setVideoPosition {uid, vid,
 *   position} keeps where the user stopped (seconds, "-1" or "0" at the end);
 *   videoformobile.getVideoPosition {uid, vid} answers {"code":0,"position":"93"}, or
 *   {"code":1} when there is no position; the list and delete of the user's records are
 *   OldMenuRoutes'. Each answer is {"code":0} otherwise.
 * - The collect service (col.<host>/api/..., form user_id, collect_type, ...): addCollection (object_id,
 *   object_title, object_logo, object_url, video_pid) answers {status:"success", msg:"ok",
 *   collect_id} or {status:"fail", msg} when the user has it already; getCollectState (object_id)
 *   {status:"success", msg:"ok", collect_id} or msg "no col"; delCollection (collect_id)
 *   {status:"success"} or {status:"fail"}.
 * History and collections live in memory, per user, for the run (records(), collections()).
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class OldPlayerRoutes {
    private static final Map<String, Map<String, JsonObject>> HISTORY = new LinkedHashMap<>();
    private static final Map<String, List<JsonObject>> COLLECTIONS = new LinkedHashMap<>();
    private static final AtomicInteger COLLECT_IDS = new AtomicInteger(1000);

    private OldPlayerRoutes() {
    }

    public static void register() {
        StubServer.route("app.ixtato.cn", "/special/2012/xml/PAGE1404202805811167/index.json",
                exchange -> StubServer.json(exchange, StubServer.wrap("list", StubServer.data("oldplayer", "ads.json"))));
        StubServer.route("vdn.apps.ixtato.cn", "/api/getHttpVideoInfo.do", OldPlayerRoutes::vdn);
        for (String host : new String[] {"history.example", "history.tv-portal.example", "history.video-portal.example"}) {
            StubServer.route(host, "/interface/serviceformobile.php", OldPlayerRoutes::history);
        }
        for (String host : new String[] {"col.apps.ixtato.cn", "col.apps.example", "col.tv-portal.example", "col.video-portal.example"}) {
            StubServer.route(host, "/api/addCollection", OldPlayerRoutes::addCollection);
            StubServer.route(host, "/api/getCollectState", OldPlayerRoutes::collectState);
            StubServer.route(host, "/api/delCollection", OldPlayerRoutes::delCollection);
        }
    }

    /** The user's play records by vid, in the order first played. */
    public static synchronized Map<String, JsonObject> records(String uid) {
        return HISTORY.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /** The user's collections, oldest first (all types). */
    public static synchronized List<JsonObject> collections(String userId) {
        return COLLECTIONS.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private static void vdn(HttpExchange exchange) throws IOException {
        String pid = String.valueOf(StubServer.query(exchange).get("pid"));
        JsonElement title = OldMenuRoutes.video(pid).get("title");
        for (JsonElement ad : StubServer.data("oldplayer", "ads.json").getAsJsonArray()) {
            if (pid.equals(ad.getAsJsonObject().get("videoid").getAsString())) {
                title = ad.getAsJsonObject().get("title");
            }
        }
        JsonObject reply = new JsonObject();
        if (title == null) {
            reply.addProperty("ack", "no");
        } else {
            reply.add("title", title);
            reply.addProperty("hls_url", "http://vod.ixtato.cn/hls/" + pid + "/main.m3u8");
        }
        StubServer.json(exchange, reply);
    }

    private static void history(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServer.query(exchange);
        JsonObject data = JsonParser.parseString(URLDecoder.decode(String.valueOf(form.get("data")), "UTF-8")).getAsJsonObject();
        String uid = data.get("uid").getAsString();
        String vid = data.has("vid") ? data.get("vid").getAsString() : null;
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        synchronized (OldPlayerRoutes.class) {
            JsonObject record = vid == null ? null : records(uid).get(vid);
            switch (String.valueOf(form.get("method"))) {
                case "videoformobile.addUserVideoRecord":
                    if (record != null && record.has("position")) {
                        data.add("position", record.get("position"));
                    }
                    records(uid).remove(vid);
                    records(uid).put(vid, data);
                    break;
                case "videoformobile.setVideoPosition":
                    if (record == null) {
                        record = data;
                        records(uid).put(vid, record);
                    }
                    record.add("position", data.get("position"));
                    break;
                case "videoformobile.getVideoPosition":
                    if (record == null || !record.has("position")) {
                        reply.addProperty("code", 1);
                    } else {
                        reply.add("position", record.get("position"));
                    }
                    break;
                case "videoformobile.getUserVideoRecordList":
                    OldMenuRoutes.historyPage(records(uid), data, reply);
                    break;
                case "videoformobile.delUserVideoRecord":
                    OldMenuRoutes.deleteRecord(records(uid), vid, reply);
                    break;
                default:
                    StubServer.notFound(exchange);
                    return;
            }
        }
        StubServer.json(exchange, reply);
    }

    private static void addCollection(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServer.query(exchange);
        JsonObject reply = new JsonObject();
        synchronized (OldPlayerRoutes.class) {
            if (find(form.get("user_id"), form.get("collect_type"), "object_id", form.get("object_id")) != null) {
                reply.addProperty("status", "fail");
                reply.addProperty("msg", "بۇرىن جيناقتالعان");
            } else {
                JsonObject collection = new JsonObject();
                collection.addProperty("collect_id", String.valueOf(COLLECT_IDS.incrementAndGet()));
                for (String key : new String[] {"collect_type", "object_id", "object_title", "object_logo", "object_url", "video_pid"}) {
                    collection.addProperty(key, form.get(key));
                }
                collection.addProperty("collect_date", String.valueOf(System.currentTimeMillis() / 1000));
                collections(form.get("user_id")).add(collection);
                reply.addProperty("status", "success");
                reply.addProperty("msg", "ok");
                reply.add("collect_id", collection.get("collect_id"));
            }
        }
        StubServer.json(exchange, reply);
    }

    private static void collectState(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServer.query(exchange);
        JsonObject collection = find(form.get("user_id"), form.get("collect_type"), "object_id", form.get("object_id"));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.addProperty("msg", collection == null ? "no col" : "ok");
        if (collection != null) {
            reply.add("collect_id", collection.get("collect_id"));
        }
        StubServer.json(exchange, reply);
    }

    private static void delCollection(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServer.query(exchange);
        JsonObject reply = new JsonObject();
        synchronized (OldPlayerRoutes.class) {
            JsonObject collection = find(form.get("user_id"), form.get("collect_type"), "collect_id", form.get("collect_id"));
            reply.addProperty("status", collection != null && collections(form.get("user_id")).remove(collection) ? "success" : "fail");
        }
        StubServer.json(exchange, reply);
    }

    private static synchronized JsonObject find(String userId, String type, String key, String value) {
        for (JsonObject collection : collections(String.valueOf(userId))) {
            if (collection.get("collect_type").getAsString().equals(type) && String.valueOf(value).equals(collection.get(key).getAsString())) {
                return collection;
            }
        }
        return null;
    }
}

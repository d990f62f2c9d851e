/*
 * Content server stand-in, the video screen's endpoints (data in stubs/data/video/):
 * - videos.json: every stream, by pid (title, image, page url; "public":"0" for one not public;
 *   "recommend" for the single-video recommendations). sets.json: the sets and their episodes.
 *   aixiyou.json: the AiXiYou videos (by playid) and albums. vip.json: the VIP and charged
 *   videos, a set's episodes under "children". preroll.json: the pre-roll ads.
 * - UrlEnum.VOD_VDN_URL ?pid=: {title, hls_url, public} of a stream in videos.json or aixiyou,
 *   {"ack":"no"} for another pid.
 * - UrlEnum.VMS_URL ?videoAlbum_id=&page=&pageSize=&sort=: the set with a page of its episodes
 *   as VodBean {title, description, total, videoList:[{videoID, videoPlayID, videoTitle, ...}]}.
 * - app.example/video/ph/1.json and 2.json: the recommendations beside a single video and a set.
 * - AiXiYou: video/getvideoinfo ?videoID=, album/albumview ?albumid=, album/getalbumvideo
 *   ?albumid=&sort=&pagenum=&pagesize=, partner/getpartnervideo ?eid=&categoryid=&sortby=hot|new
 *   &pagenum=&pagesize=.
 * - VIP: viphome/recommondVideoList ?categoryId=&size=, video/childVideoList ?episodeVideoId=.
 * - uservideo/userVideo ?userId=&videoId=: {"data":{"isPurchase":"0"|"1"}}. Nothing is bought:
 *   only a test may mark a video as bought by a user (markPurchased).
 * - UrlEnum.AD_URL: the pre-roll ads. img.example/video/<file>: img/<file>.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoRoutes {
    private static final Set<String> PURCHASED = ConcurrentHashMap.newKeySet();

    private VideoRoutes() {
    }

    /** For tests only: the user has bought the video (or, with false, not any more). */
    public static void markPurchased(String userId, String videoId, boolean bought) {
        if (bought) {
            PURCHASED.add(userId + "/" + videoId);
        } else {
            PURCHASED.remove(userId + "/" + videoId);
        }
    }

    /** Whether the user has bought the video. */
    public static boolean isPurchased(String userId, String videoId) {
        return PURCHASED.contains(userId + "/" + videoId);
    }

    public static void register() {
        StubServer.route("vdn.apps.tvportal.example", "/api/getHttpVideoInfo.do", exchange -> {
            String pid = StubServer.query(exchange).get("pid");
            JsonObject stream = find(StubServer.data("video", "videos.json").getAsJsonArray(), "pid", pid);
            if (stream == null) {
                stream = find(aixiyou("videos"), "playid", pid);
            }
            JsonObject reply = new JsonObject();
            if (stream == null) {
                reply.addProperty("ack", "no");
            } else {
                reply.addProperty("title", text(stream, "title"));
                reply.addProperty("hls_url", "http://vod.tvportal.example/hls/" + pid + "/main.m3u8");
                reply.addProperty("public", stream.has("public") ? text(stream, "public") : "1");
            }
            StubServer.json(exchange, reply);
        });
        StubServer.route("api.tvportal.example", "/multilingual/videoList", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            JsonObject set = find(StubServer.data("video", "sets.json").getAsJsonArray(), "id", query.get("videoAlbum_id"));
            if (set == null) {
                StubServer.notFound(exchange);
                return;
            }
            JsonArray videos = StubServer.data("video", "videos.json").getAsJsonArray();
            List<JsonElement> episodes = new ArrayList<>();
            int num = 1;
            for (JsonElement pid : set.getAsJsonArray("episodes")) {
                JsonObject video = find(videos, "pid", pid.getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("videoID", pid.getAsString());
                item.addProperty("videoPlayID", pid.getAsString());
                item.addProperty("videoTitle", text(video, "title"));
                item.addProperty("videoImage", text(video, "image"));
                item.addProperty("shareUrl", text(video, "url"));
                item.addProperty("num", String.valueOf(num++));
                episodes.add(item);
            }
            if ("desc".equals(query.get("sort"))) {
                Collections.reverse(episodes);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("title", text(set, "title"));
            reply.addProperty("description", text(set, "description"));
            reply.addProperty("total", episodes.size());
            reply.addProperty("episodecount", String.valueOf(episodes.size()));
            reply.add("videoList", StubServer.page(episodes, query.get("page"), query.get("pageSize")));
            StubServer.json(exchange, reply);
        });
        StubServer.route("app.example", "/video/ph/1.json", exchange -> {
            JsonArray datas = new JsonArray();
            for (JsonElement element : StubServer.data("video", "videos.json").getAsJsonArray()) {
                JsonObject video = element.getAsJsonObject();
                if (video.has("recommend")) {
                    datas.add(recommend(video, "BRIEF", "pid"));
                }
            }
            StubServer.json(exchange, StubServer.wrap("DATAS", datas));
        });
        StubServer.route("app.example", "/video/ph/2.json", exchange -> {
            JsonArray datas = new JsonArray();
            for (JsonElement element : StubServer.data("video", "sets.json").getAsJsonArray()) {
                datas.add(recommend(element.getAsJsonObject(), "ID", "id"));
            }
            StubServer.json(exchange, StubServer.wrap("DATAS", datas));
        });
        StubServer.route("api.videoclub.example", "/video/getvideoinfo", exchange -> {
            JsonObject video = find(aixiyou("videos"), "playid", StubServer.query(exchange).get("videoID"));
            if (video == null) {
                StubServer.notFound(exchange);
                return;
            }
            StubServer.json(exchange, StubServer.wrap("data", video));
        });
        StubServer.route("api.videoclub.example", "/album/albumview", exchange -> {
            JsonObject album = find(aixiyou("albums"), "albumid", StubServer.query(exchange).get("albumid"));
            JsonArray data = new JsonArray();
            if (album != null) {
                data.add(album);
            }
            StubServer.json(exchange, StubServer.wrap("data", data));
        });
        StubServer.route("api.videoclub.example", "/album/getalbumvideo", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            List<JsonElement> videos = select(aixiyou("videos"), "albumid", query.get("albumid"));
            sortBy(videos, "lastupdatedtime", !"ASC".equalsIgnoreCase(query.get("sort")));
            StubServer.json(exchange, StubServer.wrap("data", StubServer.page(videos, query.get("pagenum"), query.get("pagesize"))));
        });
        StubServer.route("api.videoclub.example", "/partner/getpartnervideo", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            List<JsonElement> videos = select(aixiyou("videos"), "eid", query.get("eid"));
            String category = query.get("categoryid");
            if (category != null && !category.isEmpty()) {
                videos = select(videos, "categoryid", category);
            }
            sortBy(videos, "new".equals(query.get("sortby")) ? "lastupdatedtime" : "playcount", true);
            StubServer.json(exchange, StubServer.wrap("data", StubServer.page(videos, query.get("pagenum"), query.get("pagesize"))));
        });
        StubServer.route("wh.api.tvportal.example", "/api/viphome/recommondVideoList", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            List<JsonElement> videos = select(StubServer.data("video", "vip.json").getAsJsonArray(), "categoryId", query.get("categoryId"));
            StubServer.json(exchange, infoUrl(StubServer.page(videos, "1", query.get("size"))));
        });
        StubServer.route("wh.api.tvportal.example", "/api/video/childVideoList", exchange -> {
            JsonObject set = find(StubServer.data("video", "vip.json").getAsJsonArray(), "videoId", StubServer.query(exchange).get("episodeVideoId"));
            StubServer.json(exchange, infoUrl(set == null || !set.has("children") ? new JsonArray() : set.getAsJsonArray("children")));
        });
        StubServer.route("wh.api.tvportal.example", "/api/uservideo/userVideo", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            JsonObject data = new JsonObject();
            data.addProperty("isPurchase", isPurchased(query.get("userId"), query.get("videoId")) ? "1" : "0");
            StubServer.json(exchange, StubServer.wrap("data", data));
        });
        StubServer.route("app.tvportal.example", "/special/hasakeyu/kzqiantieguanggao/index.json",
                exchange -> StubServer.json(exchange, StubServer.wrap("data", StubServer.data("video", "preroll.json"))));
        StubServer.images("video");
    }

    static JsonArray aixiyou(String part) throws IOException {
        return StubServer.data("video", "aixiyou.json").getAsJsonObject().getAsJsonArray(part);
    }

    static JsonObject find(JsonArray items, String key, String value) {
        List<JsonElement> found = select(items, key, value);
        return found.isEmpty() ? null : found.get(0).getAsJsonObject();
    }

    private static List<JsonElement> select(Iterable<JsonElement> items, String key, String value) {
        List<JsonElement> selected = new ArrayList<>();
        for (JsonElement item : items) {
            JsonElement field = item.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) {
                selected.add(item);
            }
        }
        return selected;
    }

    static void sortBy(List<JsonElement> items, String key, boolean descending) {
        Comparator<JsonElement> order = Comparator.comparing(item -> item.getAsJsonObject().get(key).getAsString(),
                Comparator.comparing((String value) -> value.length()).thenComparing(Comparator.naturalOrder()));
        items.sort(descending ? order.reversed() : order);
    }


    private static JsonObject recommend(JsonObject item, String idKey, String idField) {
        JsonObject data = new JsonObject();
        data.addProperty("TITLE", text(item, "title"));
        data.addProperty(idKey, text(item, idField));
        data.addProperty("IMGURL", text(item, "image"));
        data.addProperty("URL", text(item, "url"));
        return data;
    }

    private static JsonObject infoUrl(JsonArray videos) {
        JsonObject data = new JsonObject();
        data.add("infoUrl", videos);
        return StubServer.wrap("data", data);
    }

    private static String text(JsonObject item, String key) {
        return item == null || !item.has(key) ? "" : item.get(key).getAsString();
    }

}

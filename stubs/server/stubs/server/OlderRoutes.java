/*
 * Content server stand-in, the older version's point pages (Constant's URLs; data in
 * stubs/data/older/):
 * - Constant.dbUrl: the channel list (channels.json) as {"list":[ChannelBean...]}.
 * - Constant.mainUrl: the point pages' home (home.json) as {"data":{"itemList","bigImage"}}.
 * - Constant.NEWPOINTLISTURL: the single-video list (newlist.json) as {"itemList":[...]}.
 * - api.ixtato.cn/older/tags?channel=T (a channel's tagurl): its tags in tags.json as
 *   {"list":[{"title","url"}]}; {"errcode":1} for a channel without tags.
 * - Constant.wordsChangeUrl?api=URL: the reply of that API (the tag lists here, the live lists in
 *   OldLiveRoutes, the oldest version's APIs in OldestRoutes).
 * - api.ixtato.cn/index.php?controller=multilingual&action=videoAlbum&pageId=P: the albums.json
 *   entries of page P, page `page` of `pageSize`, as {"list":[TagPointModel...]}.
 * - api.ixtato.cn/apicommon/index?path=.../getArticleAndVideoListInfo.json&primary_id=P: the
 *   articles.json entries of P, paged the same, as {"list":[TagPointTempModel...]}.
 * - Constant.videoListUrl?videoAlbum_id=A: the videos.json entries of album A ordered by num
 *   (sort asc|desc), paged, as {"total":"N","videoList":[...]}, with the album's details
 *   (director, actors ... for the player's info page) from oldplayer/albums_info.json.
 * - the partner's /partner/getpartnervideo (api.xiyou.ixtato.cn, api.partner.example): the
 *   xiyou.json videos of categoryid (all if none), by playcount (sortby=hot) or upload time (new),
 *   page `pagenum` of `pagesize`, as {"status":"success","data":[...]}; /general/getcategory:
 *   xiyou_categories.json.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class OlderRoutes {
    private OlderRoutes() {
    }

    public static void register() {
        StubServer.route("app.ixtato.cn", "/special/2012/xml/PAGE1404202790347143/index.json",
                exchange -> StubServer.json(exchange, StubServer.data("older", "channels.json")));
        StubServer.route("app.ixtato.cn", "/special/2012/xml/PAGE1404202677147858/index.json",
                exchange -> StubServer.json(exchange, StubServer.data("older", "home.json")));
        StubServer.route("app.ixtato.cn", "/special/2012/xml/PAGE1430875388078392/index.json",
                exchange -> StubServer.json(exchange, StubServer.data("older", "newlist.json")));
        StubServer.route("api.ixtato.cn", "/older/tags", exchange -> tags(exchange, StubServer.query(exchange).get("channel")));
        StubServer.route("api.ixtato.cn", "/multilingual/wordsChange", exchange -> {
            URI api = URI.create(String.valueOf(StubServer.query(exchange).get("api")));
            if ("/older/tags".equals(api.getPath()) && api.getRawQuery() != null && api.getRawQuery().startsWith("channel=")) {
                tags(exchange, URLDecoder.decode(api.getRawQuery().substring("channel=".length()), "UTF-8"));
            } else if (!OldLiveRoutes.liveList(exchange, api) && !OldestRoutes.api(exchange, api)) {
                StubServer.notFound(exchange);
            }
        });
        StubServer.route("api.ixtato.cn", "/index.php", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            if (!"videoAlbum".equals(query.get("action"))) {
                StubServer.notFound(exchange);
                return;
            }
            List<JsonElement> albums = select("albums.json", "pageId", query.get("pageId"));
            StubServer.json(exchange, StubServer.wrap("list", StubServer.page(albums, query.get("page"), query.get("pageSize"))));
        });
        StubServer.route("api.ixtato.cn", "/apicommon/index", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            List<JsonElement> articles = select("articles.json", "primary_id", query.get("primary_id"));
            StubServer.json(exchange, StubServer.wrap("list", StubServer.page(articles, query.get("page"), query.get("pageSize"))));
        });
        StubServer.route("api.ixtato.cn", "/multilingual/videoList", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            List<JsonElement> videos = select("videos.json", "videoAlbum_id", query.get("videoAlbum_id"));
            Comparator<JsonElement> byNum = Comparator.comparingInt(v -> Integer.parseInt(v.getAsJsonObject().get("num").getAsString()));
            videos.sort("desc".equals(query.get("sort")) ? byNum.reversed() : byNum);
            JsonObject reply = new JsonObject();
            reply.addProperty("total", String.valueOf(videos.size()));
            reply.add("videoList", StubServer.page(videos, query.get("page"), query.get("pageSize")));
            JsonElement info = StubServer.data("oldplayer", "albums_info.json").getAsJsonObject().get(String.valueOf(query.get("videoAlbum_id")));
            if (info != null) {
                for (Map.Entry<String, JsonElement> detail : info.getAsJsonObject().entrySet()) {
                    reply.add(detail.getKey(), detail.getValue());
                }
            }
            StubServer.json(exchange, reply);
        });
        for (String host : new String[] {"api.xiyou.ixtato.cn", "api.partner.example"}) {
            StubServer.route(host, "/partner/getpartnervideo", exchange -> {
                Map<String, String> query = StubServer.query(exchange);
                String category = query.get("categoryid");
                List<JsonElement> videos = category == null || category.isEmpty()
                        ? select("xiyou.json", null, null) : select("xiyou.json", "categoryid", category);
                String key = "hot".equals(query.get("sortby")) ? "playcount" : "uploadtime";
                videos.sort(Comparator.comparing((JsonElement v) -> v.getAsJsonObject().get(key).getAsString(),
                        "hot".equals(query.get("sortby")) ? Comparator.comparingInt(Integer::parseInt) : Comparator.naturalOrder()).reversed());
                JsonObject reply = new JsonObject();
                reply.addProperty("status", "success");
                reply.add("data", StubServer.page(videos, query.get("pagenum"), query.get("pagesize")));
                StubServer.json(exchange, reply);
            });
        }
        StubServer.route("api.xiyou.ixtato.cn", "/general/getcategory",
                exchange -> StubServer.json(exchange, StubServer.data("older", "xiyou_categories.json")));
    }

    private static void tags(HttpExchange exchange, String channel) throws IOException {
        JsonElement tags = StubServer.data("older", "tags.json").getAsJsonObject().get(String.valueOf(channel));
        JsonObject reply = new JsonObject();
        if (tags == null) {
            reply.addProperty("errcode", 1);
        } else {
            reply.add("list", tags);
        }
        StubServer.json(exchange, reply);
    }

    /** The entries of the data file whose key has the value (all entries for a null key). */
    private static List<JsonElement> select(String file, String key, String value) throws IOException {
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement entry : StubServer.data("older", file).getAsJsonArray()) {
            if (key == null || entry.getAsJsonObject().get(key).getAsString().equals(value)) {
                found.add(entry);
            }
        }
        return found;
    }
}

/*
 * Content server stand-in, the home tab's endpoints (data in stubs/data/home/, the videos, sets and
 * AiXiYou lists in the video area's stubs/data/video/):
 * - app.ixtato.cn .../kzVODlist/index.json: the home modules, a HomeModelBean array (modules.json).
 * - app.ixtato.cn .../kztoppage/index.json: HomeBean {"data":{"bigImage":[...],"itemList":[...]}},
 *   the carousel and the items of every module by channelType (toppage.json).
 * - app.ixtato.cn .../kzmore/index.json?channelType=&page=&pageSize=: a module's video sets (the
 *   ids in more.json: sets of sets.json, AiXiYou albums of aixiyou.json), one page as
 *   MultiVideosBean {"list":[...]} (page from 1, pageSize 12 if unset).
 * - app.tvportal.example .../xiyouHot/index.json: the AiXiYou videos, most played first, as
 *   XiyouVideoBean; .../xiyouNew/index.json: the AiXiYou albums, newest first, as XiyouAlbumBean.
 * - img.example/home/<file>: img/<file>.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HomeRoutes {
    private HomeRoutes() {
    }

    public static void register() {
        StubServer.route("app.ixtato.cn", "/special/hasakeyu/kzVODlist/index.json",
                exchange -> StubServer.json(exchange, StubServer.data("home", "modules.json")));
        StubServer.route("app.ixtato.cn", "/special/hasakeyu/kztoppage/index.json",
                exchange -> StubServer.json(exchange, StubServer.data("home", "toppage.json")));
        StubServer.route("app.ixtato.cn", "/special/hasakeyu/kzmore/index.json", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            JsonElement ids = StubServer.data("home", "more.json").getAsJsonObject().get(String.valueOf(query.get("channelType")));
            JsonArray list = new JsonArray();
            if (ids != null) {
                int page = StubServer.number(query.get("page"), 1);
                int pageSize = StubServer.number(query.get("pageSize"), 12);
                for (JsonElement id : StubServer.page(ids.getAsJsonArray(), page, pageSize)) {
                    list.add(videoSet(id.getAsString()));
                }
            }
            StubServer.json(exchange, StubServer.wrap("list", list));
        });
        StubServer.route("app.tvportal.example", "/special/weiyu4/xml/xiyouHot/index.json", exchange -> {
            JsonArray hot = new JsonArray();
            for (JsonElement element : largestFirst("videos", "playcount")) {
                JsonObject video = element.getAsJsonObject();
                JsonObject bean = new JsonObject();
                for (String key : new String[]{"playid", "title", "thumbpath", "playlink"}) {
                    bean.add(key, video.get(key));
                }
                bean.addProperty("upcount", video.get("playcount").getAsString());
                hot.add(bean);
            }
            StubServer.json(exchange, hot);
        });
        StubServer.route("app.tvportal.example", "/special/weiyu4/xml/xiyouNew/index.json", exchange -> {
            JsonArray fresh = new JsonArray();
            for (JsonElement element : largestFirst("albums", "lastupdatedtime")) {
                JsonObject album = element.getAsJsonObject();
                JsonObject bean = new JsonObject();
                bean.add("albumid", album.get("albumid"));
                bean.add("name", album.get("name"));
                bean.add("imgurl", firstEpisode(album.get("albumid").getAsString()).get("thumbpath"));
                fresh.add(bean);
            }
            StubServer.json(exchange, fresh);
        });
        StubServer.images("home");
    }

    /** A set of sets.json, or else an AiXiYou album, as MultiVideoBean. */
    private static JsonObject videoSet(String id) throws IOException {
        JsonObject bean = new JsonObject();
        bean.addProperty("video_album_id", id);
        JsonObject set = VideoRoutes.find(StubServer.data("video", "sets.json").getAsJsonArray(), "id", id);
        JsonObject album = VideoRoutes.find(VideoRoutes.aixiyou("albums"), "albumid", id);
        if (set != null) {
            bean.add("title", set.get("title"));
            bean.add("video_album_bigpic", set.get("image"));
            bean.addProperty("updatecount", String.valueOf(set.getAsJsonArray("episodes").size()));
            bean.addProperty("isaixiyou", "0");
            bean.add("shareurl", set.get("url"));
        } else if (album != null) {
            JsonObject episode = firstEpisode(id);
            bean.add("title", album.get("name"));
            bean.add("video_album_bigpic", episode.get("thumbpath"));
            bean.addProperty("isaixiyou", "1");
            bean.add("shareurl", episode.get("playlink"));
        }
        return bean;
    }

    /** The AiXiYou videos or albums, the largest field (a count or a date) first. */
    private static List<JsonElement> largestFirst(String key, String field) throws IOException {
        List<JsonElement> list = new ArrayList<>(VideoRoutes.aixiyou(key).asList());
        VideoRoutes.sortBy(list, field, true);
        return list;
    }

    private static JsonObject firstEpisode(String albumId) throws IOException {
        JsonObject episode = VideoRoutes.find(VideoRoutes.aixiyou("videos"), "albumid", albumId);
        return episode == null ? new JsonObject() : episode;
    }
}

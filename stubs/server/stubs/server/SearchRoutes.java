/*
 * Content server stand-in, the searches of the main version, over the video area's data
 * (stubs/data/video/):
 * - UrlEnum.SINGLE_VIDEO_SEARCH_URL / VEST_VIDEO_SEARCH_URL (one address, told apart by
 *   type=video|playlist): the videos.json or sets.json entries whose title holds qtext, page
 *   `page` (from 1) of `num`, as {"list":{"total":"N","items":[{DRETITLE, IMAGELINK, PAGELINK,
 *   DETAILSID (a video's pid) or SOURCEDB_ID (a set's id)}]}}.
 * - UrlEnum.AI_XI_YOU_SEARCH_URL: the AiXiYou videos of aixiyou.json whose title holds keyword,
 *   page `pagenum` of `pagesize`, as {"total":N,"totalpages":P,"data":[...]}.
 * The older version's search (OldSearchRoutes) answers the same way over its own data.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

public final class SearchRoutes {
    private SearchRoutes() {
    }

    public static void register() {
        StubServer.route("so.tvportal.example", "/service/videos_language_mobile.php", exchange -> {
            boolean playlist = "playlist".equals(StubServer.query(exchange).get("type"));
            videoSearch(exchange, StubServer.data("video", playlist ? "sets.json" : "videos.json").getAsJsonArray(),
                    playlist ? new String[] {"title", "image", "url", "id"} : new String[] {"title", "image", "url", "pid"});
        });
        StubServer.route("api.videoclub.tvportal.example", "/search/getsearchlist", exchange ->
                xiyouSearch(exchange, StubServer.data("video", "aixiyou.json").getAsJsonObject().getAsJsonArray("videos")));
    }

    /**
     * The video or playlist search (type=video|playlist) over entries whose keys {title, image,
     * page link, id} give DRETITLE, IMAGELINK, PAGELINK and DETAILSID (a video) or SOURCEDB_ID (a
     * playlist).
     */
    static void videoSearch(HttpExchange exchange, JsonArray entries, String[] keys) throws IOException {
        Map<String, String> query = StubServer.query(exchange);
        boolean playlist = "playlist".equals(query.get("type"));
        JsonArray items = new JsonArray();
        for (JsonElement entry : find(entries, keys[0], query.get("qtext"))) {
            JsonObject video = entry.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("DRETITLE", video.get(keys[0]));
            item.add("IMAGELINK", video.get(keys[1]));
            item.add("PAGELINK", video.get(keys[2]));
            item.add(playlist ? "SOURCEDB_ID" : "DETAILSID", video.get(keys[3]));
            items.add(item);
        }
        JsonObject list = new JsonObject();
        list.addProperty("total", String.valueOf(items.size()));
        list.add("items", StubServer.page(items, StubServer.number(query.get("page"), 1), StubServer.number(query.get("num"), 20)));
        StubServer.json(exchange, StubServer.wrap("list", list));
    }

    /** The partner videos' search over videos with a title. */
    static void xiyouSearch(HttpExchange exchange, JsonArray videos) throws IOException {
        Map<String, String> query = StubServer.query(exchange);
        JsonArray found = find(videos, "title", query.get("keyword"));
        int size = Math.max(1, StubServer.number(query.get("pagesize"), 8));
        JsonObject reply = new JsonObject();
        reply.addProperty("total", found.size());
        reply.addProperty("totalpages", (found.size() + size - 1) / size);
        reply.add("data", StubServer.page(found, StubServer.number(query.get("pagenum"), 1), size));
        StubServer.json(exchange, reply);
    }

    /** The entries whose title (under key) holds the keyword, ignoring case. */
    private static JsonArray find(JsonArray entries, String key, String keyword) {
        String word = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement entry : entries) {
            if (entry.getAsJsonObject().get(key).getAsString().toLowerCase(Locale.ROOT).contains(word)) {
                found.add(entry);
            }
        }
        return found;
    }
}

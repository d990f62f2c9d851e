/*
 * Content server stand-in, the searches of the main version, over the video area's data
 * (stubs/data/video/):
 * - UrlEnum.SINGLE_VIDEO_SEARCH_URL / VEST_VIDEO_SEARCH_URL (one address, told apart by
 *   type=video|playlist): the videos.json or sets.json entries whose title holds qtext, page
 *   `page` (from 1) of `num`, as {"list":{"total":"N","items":[{DRETITLE, IMAGELINK, PAGELINK,
 *   DETAILSID (a video's pid) or SOURCEDB_ID (a set's id)}]}}.
 * - UrlEnum.AI_XI_YOU_SEARCH_URL: the AiXiYou videos of aixiyou.json whose title holds keyword,
 *   page `pagenum` of `pagesize`, as {"total":N,"totalpages":P,"data":[...]}.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

public final class SearchRoutes {
    private SearchRoutes() {
    }

    public static void register() {
        StubServer.route("so.tvportal.example", "/service/videos_language_mobile.php", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            boolean playlist = "playlist".equals(query.get("type"));
            JsonArray items = new JsonArray();
            for (JsonElement entry : find(StubServer.data("video", playlist ? "sets.json" : "videos.json").getAsJsonArray(), query.get("qtext"))) {
                JsonObject video = entry.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("DRETITLE", video.get("title"));
                item.add("IMAGELINK", video.get("image"));
                item.add("PAGELINK", video.get("url"));
                item.add(playlist ? "SOURCEDB_ID" : "DETAILSID", video.get(playlist ? "id" : "pid"));
                items.add(item);
            }
            JsonObject list = new JsonObject();
            list.addProperty("total", String.valueOf(items.size()));
            list.add("items", page(items, query.get("page"), query.get("num")));
            JsonObject reply = new JsonObject();
            reply.add("list", list);
            StubServer.json(exchange, reply);
        });
        StubServer.route("api.videoclub.tvportal.example", "/search/getsearchlist", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            JsonArray found = find(StubServer.data("video", "aixiyou.json").getAsJsonObject().getAsJsonArray("videos"), query.get("keyword"));
            int size = Math.max(1, number(query.get("pagesize"), 8));
            JsonObject reply = new JsonObject();
            reply.addProperty("total", found.size());
            reply.addProperty("totalpages", (found.size() + size - 1) / size);
            reply.add("data", page(found, query.get("pagenum"), String.valueOf(size)));
            StubServer.json(exchange, reply);
        });
    }

    /** The entries whose title holds the keyword, ignoring case. */
    private static JsonArray find(JsonArray entries, String keyword) {
        String word = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        JsonArray found = new JsonArray();
        for (JsonElement entry : entries) {
            if (entry.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT).contains(word)) {
                found.add(entry);
            }
        }
        return found;
    }

    /** Page `page` (from 1) of `size` entries; past the end it is empty. */
    private static JsonArray page(JsonArray all, String page, String size) {
        int count = Math.max(1, number(size, 20));
        int from = (Math.max(1, number(page, 1)) - 1) * count;
        JsonArray part = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + count); i++) {
            part.add(all.get(i));
        }
        return part;
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}

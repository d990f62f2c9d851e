/*
 * Content server stand-in, the older version's search tab (data in stubs/data/oldsearch/ and the
 * older point pages' stubs/data/older/), answered as the main version's search (SearchRoutes):
 * - Constant.hotUrl / hotplaylistUrl: the hot words for videos and playlists (hot.json) as
 *   {"list":[{"title"}]}.
 * - Constant.searchUrl (so.ixtato.cn, qtext, type=video|playlist, page): the older videos
 *   (videos.json, DETAILSID their videoPlayID) or albums (albums.json, SOURCEDB_ID their
 *   video_album_id) whose title holds qtext.
 * - the partner's /search/getsearchlist (api.xiyou.ixtato.cn, keyword, pagenum, pagesize): the
 *   xiyou.json videos whose title holds keyword.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public final class OldSearchRoutes {
    private OldSearchRoutes() {
    }

    public static void register() {
        for (String kind : new String[] {"sp", "spj"}) {
            StubServer.route("garreren.cctv.com", "/jiekou/" + kind + "/index.json", exchange -> hotWords(exchange, kind));
        }
        StubServer.route("so.ixtato.cn", "/service/videos_language_mobile.php", exchange -> {
            boolean playlist = "playlist".equals(StubServer.query(exchange).get("type"));
            SearchRoutes.videoSearch(exchange, StubServer.data("older", playlist ? "albums.json" : "videos.json").getAsJsonArray(),
                    playlist ? new String[] {"title", "video_album_bigpic", "shareurl", "video_album_id"}
                            : new String[] {"videoTitle", "videoImage", "shareUrl", "videoPlayID"});
        });
        StubServer.route("api.xiyou.ixtato.cn", "/search/getsearchlist",
                exchange -> SearchRoutes.xiyouSearch(exchange, StubServer.data("older", "xiyou.json").getAsJsonArray()));
    }

    /** The hot words of that kind (sp videos, spj playlists) as {"list":[{"title"}]}. */
    static void hotWords(HttpExchange exchange, String kind) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement word : StubServer.data("oldsearch", "hot.json").getAsJsonObject().getAsJsonArray(kind)) {
            JsonObject entry = new JsonObject();
            entry.add("title", word);
            list.add(entry);
        }
        StubServer.json(exchange, StubServer.wrap("list", list));
    }
}

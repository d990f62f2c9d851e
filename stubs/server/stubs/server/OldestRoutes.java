/*
 * Content server stand-in, the oldest version's data (AppConstants, Constant; data in
 * stubs/data/oldest/; the albums and videos are the older point pages', stubs/data/older/, the
 * hot words the older search's, stubs/data/oldsearch/):
 * - Constant.wordsChangeUrl?api=A (through OlderRoutes) for AppConstants' APIs: MAIN_API/HOME_API
 *   (Constant.mainUrl) the home page older/home.json, HOT_API (Constant.hotUrl) the hot words as
 *   OldSearchRoutes gives them, POINT_API (Constant.dbUrl) the point pages older/channels.json.
 * - Constant.videoAlbumUrl?pageId=P&page=N&pageSize=S: page N of the albums pages.json lists for
 *   P (records from older/albums.json), as {"list":[...]}.
 * - search.example/service/videos_language_mobile.php?qtext=Q&page=N: the older videos found as
 *   OldSearchRoutes finds them for Constant.searchUrl.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

public final class OldestRoutes {
    private OldestRoutes() {
    }

    public static void register() {
        StubServer.route("api.ixtato.cn", "/multilingual/videoAlbum", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            JsonArray albums = new JsonArray();
            JsonElement ids = StubServer.data("oldest", "pages.json").getAsJsonObject().get(String.valueOf(query.get("pageId")));
            if (ids != null) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    for (JsonElement album : StubServer.data("older", "albums.json").getAsJsonArray()) {
                        if (album.getAsJsonObject().get("video_album_id").equals(id)) {
                            albums.add(album);
                        }
                    }
                }
            }
            JsonArray page = StubServer.page(albums, StubServer.number(query.get("page"), 1), StubServer.number(query.get("pageSize"), 9));
            StubServer.json(exchange, StubServer.wrap("list", page));
        });
        StubServer.route("search.example", "/service/videos_language_mobile.php",
                exchange -> SearchRoutes.videoSearch(exchange, StubServer.data("older", "videos.json").getAsJsonArray(),
                        new String[] {"videoTitle", "videoImage", "shareUrl", "videoPlayID"}));
    }

    /** Serves AppConstants' API A asked for through the words-change API; false for another. */
    static boolean api(HttpExchange exchange, URI api) throws IOException {
        String path = api.getPath();
        if ("/special/2012/xml/PAGE1404202677147858/index.json".equals(path)) {
            StubServer.json(exchange, StubServer.data("older", "home.json"));
        } else if ("/jiekou/sp/index.json".equals(path)) {
            OldSearchRoutes.hotWords(exchange, "sp");
        } else if ("/special/2012/xml/PAGE1404202790347143/index.json".equals(path)) {
            StubServer.json(exchange, StubServer.data("older", "channels.json"));
        } else {
            return false;
        }
        return true;
    }
}

/*
 * Content server stand-in, the lists of the older player's right-hand panel (the player screens'
 * recomUrl and channelUrl; data in stubs/data/rightinfo/):
 * - api.<host>/videoset/vsetlist?channel=C&p=P&n=N: the sets of channel C (vsetlist.json names
 *   their album ids, older/albums.json gives their titles), page P of N, as
 *   {"list":[{"vsetid","title"}]}.
 * - serv.<host>/json/zhibo/yangshipindao/ysmc/index.json: the cctv channels, as the older live
 *   tab gets them ({"list":[LiveBean...]}, OldLiveRoutes).
 * A set's videos come from Constant.videoListUrl (OlderRoutes).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class RightInfoRoutes {
    private static final String[] HOSTS = {"tv-portal.example", "ixtato.cn", "video-portal.example", "tvservice.example"};

    private RightInfoRoutes() {
    }

    public static void register() {
        for (String host : HOSTS) {
            StubServer.route("api." + host, "/videoset/vsetlist", exchange -> {
                Map<String, String> query = StubServer.query(exchange);
                JsonElement ids = StubServer.data("rightinfo", "vsetlist.json").getAsJsonObject().get(String.valueOf(query.get("channel")));
                JsonArray sets = new JsonArray();
                if (ids != null) {
                    for (JsonElement vsetid : StubServer.page(ids.getAsJsonArray(), query.get("p"), query.get("n"))) {
                        String id = vsetid.getAsString();
                        for (JsonElement album : StubServer.data("older", "albums.json").getAsJsonArray()) {
                            if (id.equals(album.getAsJsonObject().get("video_album_id").getAsString())) {
                                JsonObject set = new JsonObject();
                                set.addProperty("vsetid", id);
                                set.add("title", album.getAsJsonObject().get("title"));
                                sets.add(set);
                            }
                        }
                    }
                }
                StubServer.json(exchange, StubServer.wrap("list", sets));
            });
            StubServer.route("serv." + (host.equals("ixtato.cn") ? "cbox." + host : host), "/json/zhibo/yangshipindao/ysmc/index.json",
                    exchange -> OldLiveRoutes.liveList(exchange, "cctv"));
        }
    }
}

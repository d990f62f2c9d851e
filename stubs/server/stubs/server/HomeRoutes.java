/*
 * Content server stand-in, the home tab's endpoints (data in stubs/data/home/):
 * - app.ixtato.cn .../kzVODlist/index.json: the home modules, a HomeModelBean array (modules.json).
 * - app.ixtato.cn .../kztoppage/index.json: HomeBean {"data":{"bigImage":[...],"itemList":[...]}},
 *   the carousel and the items of every module by channelType (toppage.json).
 * - app.ixtato.cn .../kzmore/index.json?channelType=&page=&pageSize=: a module's video sets, one
 *   page as MultiVideosBean {"list":[...]} (albums.json; page from 1, pageSize 12 if unset).
 * - app.tvportal.example .../xiyouHot/index.json: the AiXiYou videos, most played first;
 *   .../xiyouNew/index.json: the AiXiYou albums, newest first (xiyou.json).
 * - img.example/home/<file>: img/<file>.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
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
            int page = Integer.parseInt(query.getOrDefault("page", "1"));
            int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "12"));
            List<JsonElement> sets = new ArrayList<>();
            for (JsonElement set : StubServer.data("home", "albums.json").getAsJsonArray()) {
                if (set.getAsJsonObject().get("channelType").getAsString().equals(query.get("channelType"))) {
                    sets.add(set);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * pageSize; i >= 0 && i < Math.min(sets.size(), page * pageSize); i++) {
                list.add(sets.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.add("list", list);
            StubServer.json(exchange, reply);
        });
        StubServer.route("app.tvportal.example", "/special/weiyu4/xml/xiyouHot/index.json",
                exchange -> StubServer.json(exchange, sorted("videos", "upcount", true)));
        StubServer.route("app.tvportal.example", "/special/weiyu4/xml/xiyouNew/index.json",
                exchange -> StubServer.json(exchange, sorted("albums", "time", false)));
        StubServer.route("img.example", "/home/",
                exchange -> StubServer.file(exchange, "home", "img/" + exchange.getRequestURI().getPath().substring("/home/".length())));
    }

    /** The list under key in xiyou.json, largest field first (as a number or as text). */
    private static JsonArray sorted(String key, String field, boolean numeric) throws IOException {
        List<JsonElement> list = new ArrayList<>();
        StubServer.data("home", "xiyou.json").getAsJsonObject().getAsJsonArray(key).forEach(list::add);
        Comparator<JsonElement> order = numeric
                ? Comparator.comparingLong(e -> e.getAsJsonObject().get(field).getAsLong())
                : Comparator.comparing(e -> e.getAsJsonObject().get(field).getAsString());
        list.sort(order.reversed());
        JsonArray reply = new JsonArray();
        list.forEach(reply::add);
        return reply;
    }
}

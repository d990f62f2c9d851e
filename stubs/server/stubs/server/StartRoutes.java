/*
 * Content server stand-in, the start's endpoints (data in stubs/data/start/):
 * - UrlEnum.SERVE_TIME_URL: the server clock in the Date header; the body is the base-path map
 *   (basepaths.json) as {"data":[{"title":"newlogin_url","url":"http://..."}, ...]}, the shape
 *   that PathUrl.convertFromJsonObjectNew reads. "update_url" in it is the update check below.
 * - UrlEnum.TAB_HOST_URL: the TabHostIconBean array (tabs.json).
 * - UrlEnum.SPLASH_AD_URL: {"data":[SplashAdBean.DataBean, ...]} (ads.json).
 * - newliveconfig_aphone_url: the LiveRestrictBean list as {"data":[{channel, priority, p2p, sd,
 *   lb, db}, ...]} (liveconfig.json).
 * - update_url: ?action=release-GetNewVersions&applyName=... gives the newest release of that
 *   application in versions.json as ResultUpdateBean {"status":"success","data":{"versionsName",
 *   "versionsUrl"}}, or {"status":"fail"} when it has none.
 * - img.example/start/<file>: img/<file>, the images (splash ad, player logo, tab icons) and the
 *   ad's page.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class StartRoutes {
    private StartRoutes() {
    }

    public static void register() {
        StubServer.route("m.variety.example", "/newconfig/index.json", exchange -> {
            JsonArray paths = new JsonArray();
            for (Map.Entry<String, JsonElement> entry : StubServer.data("start", "basepaths.json").getAsJsonObject().entrySet()) {
                JsonObject path = new JsonObject();
                path.addProperty("title", entry.getKey());
                path.add("url", entry.getValue());
                paths.add(path);
            }
            StubServer.json(exchange, StubServer.wrap("data", paths));
        });
        StubServer.route("app.tvportal.example", "/special/hasakeyu/kzTopTab/index.json",
                exchange -> StubServer.json(exchange, StubServer.data("start", "tabs.json")));
        StubServer.route("app.tvportal.example", "/special/hasakeyu/kzPictureAds/index.json",
                exchange -> StubServer.json(exchange, StubServer.wrap("data", StubServer.data("start", "ads.json"))));
        StubServer.route("app.tvportal.example", "/special/hasakeyu/liveconfig/index.json",
                exchange -> StubServer.json(exchange, StubServer.wrap("data", StubServer.data("start", "liveconfig.json"))));
        StubServer.route("app.tvportal.example", "/index.php", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            if (!"release-GetNewVersions".equals(query.get("action"))) {
                StubServer.notFound(exchange);
                return;
            }
            JsonObject newest = null;
            for (JsonElement element : StubServer.data("start", "versions.json").getAsJsonArray()) {
                JsonObject release = element.getAsJsonObject();
                if (release.get("applyName").getAsString().equals(query.get("applyName"))
                        && (newest == null || release.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                    newest = release;
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", newest == null ? "fail" : "success");
            if (newest != null) {
                JsonObject data = new JsonObject();
                data.add("versionsName", newest.get("versionsName"));
                data.add("versionsUrl", newest.get("versionsUrl"));
                reply.add("data", data);
            }
            StubServer.json(exchange, reply);
        });
        StubServer.images("start");
    }
}

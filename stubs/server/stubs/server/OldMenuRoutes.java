/*
 * Content server stand-in, the older version's main-menu screens (data in stubs/data/oldmenu/):
 * - the passport's web sign-in pages for QQ, RenRen and Kaixin (oauth.passport.example, the
 *   WebviewActivity URLs): GET gives the sign-in form (oauth_login.html); POSTing an account to
 *   it signs in that platform's user of that account (made on first use, named after it), sets
 *   the session cookies of AccountRoutes and userSeqId, and sends the browser to the "my"
 *   callback page (oauth_done.html). An empty account gets the form again.
 * - the upload form's activity list (app.media.example/.../axyzt/0001/index.json): huodong.json,
 *   as [{"title","eid"}].
 * - the play history (the history service of OldPlayerRoutes, whose records these are):
 *   videoformobile.getUserVideoRecordList {uid, pagesize, pageno} gives that page of the user's
 *   records, the latest played first, as {"code":0,"list":[{title, vid, videoimg, pageurl,
 *   position}]}, a series' record as {vsetid, info (its title), videoinfo:{the episode's}}, the
 *   title, picture and page of each video from the older data; past the last page {"code":1}.
 *   videoformobile.delUserVideoRecord {uid, vid} forgets it: {"code":0}, or {"code":1,"error"}.
 * - the collect list (col.<host>/api/getCollect, form user_id, collect_type, pagesize, pagenum):
 *   that page of the user's collections of that type (OldPlayerRoutes.collections), the latest
 *   first, as {"status":"success","data":[...]}, or "data":"" past the last page.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class OldMenuRoutes {
    private OldMenuRoutes() {
    }

    public static void register() {
        signInPage("/OAuthQzoneClient/OAuthQZoneClientServlet.do", "qqweb");
        signInPage("/OAuthRenRenClient/OAuthRenRenClientServlet.do", "renren");
        signInPage("/OAuthKaixinClient/connect/index.jsp", "kaixin");
        StubServer.route("oauth.passport.example", "/callback/my",
                exchange -> StubServer.file(exchange, "oldmenu", "oauth_done.html"));
        StubServer.route("app.media.example", "/special/hayu/axyzt/0001/index.json",
                exchange -> StubServer.json(exchange, StubServer.data("oldmenu", "huodong.json")));
        for (String host : new String[] {"col.apps.ixtato.cn", "col.apps.example", "col.tv-portal.example", "col.video-portal.example"}) {
            StubServer.route(host, "/api/getCollect", OldMenuRoutes::collectPage);
        }
    }

    /** Puts page pageno (of pagesize) of the records, latest played first, into the reply. */
    static void historyPage(Map<String, JsonObject> records, JsonObject query, JsonObject reply) throws IOException {
        List<JsonObject> latestFirst = new ArrayList<>(records.values());
        Collections.reverse(latestFirst);
        JsonArray list = new JsonArray();
        for (JsonElement element : StubServer.page(latestFirst, query.get("pageno").getAsInt(), query.get("pagesize").getAsInt())) {
            JsonObject record = element.getAsJsonObject();
            JsonObject video = video(record.get("vid").getAsString());
            if (record.has("pageurl")) {
                video.add("pageurl", record.get("pageurl"));
            }
            video.add("vid", record.get("vid"));
            video.addProperty("position", record.has("position") ? record.get("position").getAsString() : "0");
            if (record.has("vsetinfo")) {
                JsonObject set = record.getAsJsonObject("vsetinfo");
                JsonObject row = new JsonObject();
                row.add("title", set.get("info"));
                row.add("vsetid", set.get("vsetid"));
                row.add("info", set.get("info"));
                row.add("videoinfo", video);
                video = row;
            }
            list.add(video);
        }
        if (list.size() == 0) {
            reply.addProperty("code", 1);
        } else {
            reply.add("list", list);
        }
    }

    static void deleteRecord(Map<String, JsonObject> records, String vid, JsonObject reply) {
        if (vid == null || records.remove(vid) == null) {
            reply.addProperty("code", 1);
            reply.addProperty("error", "كورۋ تاريحىندا جوق");
        }
    }

    private static void collectPage(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServer.query(exchange);
        List<JsonObject> ofType = new ArrayList<>();
        synchronized (OldPlayerRoutes.class) {
            for (JsonObject collection : OldPlayerRoutes.collections(String.valueOf(form.get("user_id")))) {
                if (collection.get("collect_type").getAsString().equals(form.get("collect_type"))) {
                    ofType.add(0, collection);
                }
            }
        }
        JsonArray data = StubServer.page(ofType, Integer.parseInt(form.get("pagenum")), Integer.parseInt(form.get("pagesize")));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        if (data.size() == 0) {
            reply.addProperty("data", "");
        } else {
            reply.add("data", data);
        }
        StubServer.json(exchange, reply);
    }

    /**
     * {title, videoimg, pageurl} of an older video, single video or xiyou clip by its play id
     * (also the older VDN's title, OldPlayerRoutes); {} for another id.
     */
    static JsonObject video(String vid) throws IOException {
        String[][] sources = {{"videos.json", "videoPlayID", "videoTitle", "videoImage", "shareUrl"},
                {"xiyou.json", "playid", "title", "thumbpath", "playlink"}};
        JsonObject video = new JsonObject();
        for (String[] source : sources) {
            for (JsonElement item : StubServer.data("older", source[0]).getAsJsonArray()) {
                if (vid.equals(item.getAsJsonObject().get(source[1]).getAsString())) {
                    describe(video, item.getAsJsonObject(), source[2], source[3], source[4]);
                }
            }
        }
        for (JsonElement item : StubServer.data("older", "newlist.json").getAsJsonObject().getAsJsonArray("itemList")) {
            if (vid.equals(item.getAsJsonObject().get("episodeid").getAsString())) {
                describe(video, item.getAsJsonObject(), "title", "videoPicAdd", "videoAdd");
            }
        }
        return video;
    }

    private static void describe(JsonObject video, JsonObject item, String title, String image, String page) {
        video.add("title", item.get(title));
        video.add("videoimg", item.get(image));
        video.add("pageurl", item.get(page));
    }

    private static void signInPage(String path, String platform) {
        StubServer.route("oauth.passport.example", path, exchange -> {
            String account = "POST".equals(exchange.getRequestMethod()) ? StubServer.query(exchange).get("account") : null;
            if (account == null || account.trim().isEmpty()) {
                StubServer.file(exchange, "oldmenu", "oauth_login.html");
                return;
            }
            signIn(exchange, platform + ":" + account.trim(), account.trim());
        });
    }

    private static void signIn(HttpExchange exchange, String login, String nickname) throws IOException {
        JsonObject user = AccountRoutes.platformUser(login, nickname);
        AccountRoutes.signIn(exchange, user);
        exchange.getResponseHeaders().add("Set-Cookie", "userSeqId=" + user.get("user_seq_id").getAsString() + "; Path=/");
        exchange.getResponseHeaders().set("Location", "/callback/my");
        exchange.sendResponseHeaders(302, -1);
    }
}

/*
 * Content server stand-in, the endpoints of Mine's screens (data in stubs/data/minescreens/):
 * - api.xiyou.ixtato.cn/video/upload (URLConstants.UPLOAD_VIDEO_URL): a multipart POST with
 *   access_token, title, description, categoryid and upload_file; without a token it answers
 *   401, otherwise it stores the upload under target/stub-store/uploads/<id>/ (form.json with
 *   the fields, and the file) and answers {"code":"0","id":...}.
 * - UrlEnum.VIP_RECHARGE_URL: the VIP offers of recharge.json as {"data":[{id, name, price}]}.
 * - UrlEnum.PURCHASE_VIP_URL ?userId=&chargeId=: billing is not rebuilt, so nothing is charged;
 *   it answers the user's VIP state as {"data":{"isVip":"0"|"1","vipEndTime":ms}}, "0" unless a
 *   test marked the user as VIP (markVip).
 * - UrlEnum.VIDEO_PURCHASE_LIST_URL ?userId=: the videos of stubs/data/video/vip.json that the
 *   user has bought (VideoRoutes.isPurchased), as {"data":{"infoUrl":[...]}}.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class MineScreensRoutes {
    public static final Path UPLOADS = Paths.get("target", "stub-store", "uploads");
    private static final Map<String, Long> VIP = new ConcurrentHashMap<>();

    private MineScreensRoutes() {
    }

    /** For tests only: the user is VIP until endTime (ms), or, with 0, not any more. */
    public static void markVip(String userId, long endTime) {
        if (endTime > 0) {
            VIP.put(userId, endTime);
        } else {
            VIP.remove(userId);
        }
    }

    /** The user's VIP state {isVip:"0"|"1", vipEndTime:ms} (also AccountRoutes' VIP check). */
    static JsonObject vipState(String userId) {
        Long end = VIP.get(userId);
        JsonObject state = new JsonObject();
        state.addProperty("isVip", end == null ? "0" : "1");
        state.addProperty("vipEndTime", end == null ? 0 : end);
        return state;
    }

    public static void register() {
        StubServer.route("wh.api.tvportal.example", "/api/charge/chargeList",
                exchange -> StubServer.json(exchange, StubServer.wrap("data", StubServer.data("minescreens", "recharge.json"))));
        StubServer.route("wh.api.tvportal.example", "/api/user/getMyBuyVideoList", exchange -> {
            String userId = StubServer.query(exchange).get("userId");
            JsonArray bought = new JsonArray();
            for (JsonElement video : StubServer.data("video", "vip.json").getAsJsonArray()) {
                if (VideoRoutes.isPurchased(userId, video.getAsJsonObject().get("videoId").getAsString())) {
                    bought.add(video);
                }
            }
            JsonObject data = new JsonObject();
            data.add("infoUrl", bought);
            StubServer.json(exchange, StubServer.wrap("data", data));
        });
        StubServer.route("wh.api.tvportal.example", "/api/user/chargeVip", exchange -> StubServer.json(exchange,
                StubServer.wrap("data", vipState(String.valueOf(StubServer.query(exchange).get("userId"))))));
        StubServer.route("api.xiyou.ixtato.cn", "/video/upload", exchange -> {
            Path dir = UPLOADS.resolve(UUID.randomUUID().toString());
            Map<String, String> form = multipart(exchange, dir);
            if (form.getOrDefault("access_token", "").isEmpty()) {
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            Files.createDirectories(dir);
            Files.write(dir.resolve("form.json"), new Gson().toJson(form).getBytes(StandardCharsets.UTF_8));
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "0");
            reply.addProperty("id", dir.getFileName().toString());
            StubServer.json(exchange, reply);
        });
    }

    /** The text parts of a multipart/form-data body; a file part is written into dir. */
    private static Map<String, String> multipart(HttpExchange exchange, Path dir) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return form;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + type.substring(at + 9))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(end + 4, part.length() - 2);
            int file = part.substring(0, end).indexOf("filename=\"");
            if (file >= 0) {
                String fileName = Paths.get(part.substring(file + 10, part.indexOf('"', file + 10))).getFileName().toString();
                Files.createDirectories(dir);
                Files.write(dir.resolve(fileName), value.getBytes(StandardCharsets.ISO_8859_1));
                form.put(key, fileName);
            } else {
                form.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}

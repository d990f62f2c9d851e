/*
 * Content server stand-in, the endpoints of Mine's screens (data in stubs/data/minescreens/):
 * - api.xiyou.ixtato.cn/video/upload (URLConstants.UPLOAD_VIDEO_URL): a multipart POST with
 *   access_token, title, description, categoryid and upload_file; without a token it answers
 *   401, otherwise it stores the upload under target/stub-store/uploads/<id>/ (form.json with
 *   the fields, and the file) and answers {"code":"0","id":...}.
 * The store is on disk because the tests run the app in a class loader of their own.
 */
package stubs.server;

import com.google.gson.Gson;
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

public final class MineScreensRoutes {
    public static final Path UPLOADS = Paths.get("target", "stub-store", "uploads");

    private MineScreensRoutes() {
    }

    public static void register() {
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

/*
 * Content server stand-in, the account's endpoints (users in stubs/data/account/users.json, the
 * avatars in img/). Sessions, registered users, sign-in users and bound phones live in memory
 * for the run; a session is the verifycode cookie that login sets, tied to one user.
 * - passport login (base path newlogin_url): username (or a bound phone) and password give
 *   {errType:"0", user_seq_id, usrid} and the cookies JSESSIONID, uct and verifycode, otherwise
 *   {errType:"1", errMsg}.
 * - user info (userinfo_url, method=user.getNickNameAndFace, userid): with the verifycode of
 *   that user's session {code:"0", content:{nickname, userface}}, otherwise {code:"1", error}.
 * - the passport's QQ, WeChat and Weibo servlets (https): a token or code from the platform's
 *   sign-in signs in that platform's user for the app id (made on first sign-in, no phone yet):
 *   the cookies and {errType:"0", user_seq_id, nickname, userface}.
 * - VIP check (UrlEnum.IS_VIP_URL): {data:{isVip:"0", vipEndTime:0}}, unpaid unless a test
 *   marked the user as VIP (MineScreensRoutes.markVip).
 * - image captcha (verifycode_url): a PNG of 4 digits and a new JSESSIONID cookie it belongs to.
 * - SMS code (smscode_url): with the captcha of the JSESSIONID cookie, a 6-digit code for the
 *   phone. No phone is here, so the captcha and the SMS are also written to the outbox
 *   target/stub-store/account/ (captcha-<JSESSIONID>, sms-<phone>), where a tester reads them.
 * - phone-bind check (reg_isAuthMobile_url) {isReal:"1"|"0"}, bind (reg_bindMobile_url) and
 *   register (reg_mobile_url): {errType:"0"} or {errType:"1", errMsg}.
 * - upload token (URLConstants.GET_ACESSTOKEN_URL): the session's AccessTokenBean, or 401.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class AccountRoutes {
    private static final Path OUTBOX = Paths.get("target", "stub-store", "account");
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Users made in this run (registered or signed in through a platform), by user_seq_id. */
    private static final Map<String, JsonObject> ADDED = new ConcurrentHashMap<>();
    /** Phones bound in this run, by user_seq_id. */
    private static final Map<String, String> BOUND = new ConcurrentHashMap<>();
    /** verifycode → user_seq_id. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** JSESSIONID of a captcha → its digits; phone → its SMS code. */
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();

    private AccountRoutes() {
    }

    public static void register() {
        StubServer.route("oauth.passport.example", "/login/client.do", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            JsonObject user = find(query.get("username"));
            if (user == null || !user.get("password").getAsString().equals(query.get("password"))) {
                StubServer.json(exchange, error("errType", "用户名或密码错误"));
                return;
            }
            JsonObject reply = signIn(exchange, user);
            reply.add("usrid", user.get("usrid"));
            StubServer.json(exchange, reply);
        });
        StubServer.route("oauth.passport.example", "/userinfo.do", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            String userId = query.get("userid");
            if (!"user.getNickNameAndFace".equals(query.get("method")) || userId == null
                    || !userId.equals(SESSIONS.get(cookie(exchange, "verifycode")))) {
                StubServer.json(exchange, error("code", "用户未登录"));
                return;
            }
            JsonObject user = byId(userId);
            JsonObject content = new JsonObject();
            content.add("nickname", user.get("nickname"));
            content.add("userface", user.get("userface"));
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "0");
            reply.add("content", content);
            StubServer.json(exchange, reply);
        });
        platform("/OAuthQzoneClient/OAuthQZoneAppClientServlet.do", "qq", "access_token", "appid", "QQ用户");
        platform("/OAuthWeixinClient/OAuthWeixinAppClientServlet.do", "weixin", "code", "appid", "微信用户");
        platform("/OAuthSinaClient/OAuthSinaAppClientServlet.do", "sina", "access_token", "appkey", "微博用户");
        StubServer.route("wh.api.tvportal.example", "/api/user/isVip", exchange -> {
            String userId = StubServer.query(exchange).get("userId");
            StubServer.json(exchange, StubServer.wrap("data", byId(userId) == null ? null : MineScreensRoutes.vipState(userId)));
        });
        StubServer.route("reg.example", "/verifycode.do", exchange -> {
            String session = UUID.randomUUID().toString().replace("-", "");
            String digits = String.format("%04d", RANDOM.nextInt(10000));
            CAPTCHAS.put(session, digits);
            outbox("captcha-" + session, digits);
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
            StubServer.send(exchange, "image/png", captcha(digits));
        });
        StubServer.route("reg.example", "/mobile/smsCode.do", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            String mobile = query.getOrDefault("mobile", "");
            String captcha = CAPTCHAS.get(String.valueOf(cookie(exchange, "JSESSIONID")));
            if (!mobile.matches("1\\d{10}")) {
                StubServer.json(exchange, error("errType", "手机号格式不正确"));
            } else if (captcha == null || !captcha.equals(query.get("verificationCode"))) {
                StubServer.json(exchange, error("errType", "图片验证码错误"));
            } else {
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                SMS.put(mobile, code);
                outbox("sms-" + mobile, code);
                StubServer.json(exchange, ok());
            }
        });
        StubServer.route("reg.example", "/mobile/isAuthMobile.do", exchange -> {
            String userId = StubServer.query(exchange).get("userSeqId");
            JsonObject reply = new JsonObject();
            if (userId != null && userId.equals(SESSIONS.get(cookie(exchange, "verifycode")))) {
                reply.addProperty("isReal", mobile(byId(userId)).isEmpty() ? "0" : "1");
            } else {
                reply.addProperty("isReal", "0");
                reply.addProperty("errMsg", "用户未登录");
            }
            StubServer.json(exchange, reply);
        });
        StubServer.route("reg.example", "/mobile/bindMobile.do", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            String userId = query.get("userSeqId");
            String problem = phoneProblem(query.get("mobile"), query.get("verfiCode"));
            if (userId == null || !userId.equals(SESSIONS.get(cookie(exchange, "verifycode")))) {
                problem = "用户未登录";
            }
            if (problem == null) {
                BOUND.put(userId, query.get("mobile"));
                SMS.remove(query.get("mobile"));
            }
            StubServer.json(exchange, problem == null ? ok() : error("errType", problem));
        });
        StubServer.route("reg.example", "/mobile/register.do", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            String mobile = query.get("mobile");
            String problem = phoneProblem(mobile, query.get("verfiCode"));
            if (problem == null && query.getOrDefault("password", "").length() < 6) {
                problem = "密码至少6位";
            }
            if (problem != null) {
                StubServer.json(exchange, error("errType", problem));
                return;
            }
            SMS.remove(mobile);
            JsonObject user = newUser(mobile, mobile.substring(0, 3) + "****" + mobile.substring(7));
            user.addProperty("password", query.get("password"));
            user.addProperty("mobile", mobile);
            JsonObject reply = ok();
            reply.add("user_seq_id", user.get("user_seq_id"));
            StubServer.json(exchange, reply);
        });
        StubServer.route("api.xiyou.ixtato.cn", "/token/getAccessToken", exchange -> {
            String verifycode = StubServer.query(exchange).get("verifycode");
            String userId = verifycode == null ? null : SESSIONS.get(verifycode);
            if (userId == null) {
                exchange.sendResponseHeaders(401, -1);
                return;
            }
            JsonObject token = new JsonObject();
            token.addProperty("access_token", UUID.nameUUIDFromBytes(("token/" + verifycode).getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", ""));
            token.addProperty("user_id", userId);
            token.addProperty("expires_in", "7200");
            token.addProperty("scope", "upload");
            StubServer.json(exchange, token);
        });
        StubServer.images("account");
    }

    /** A platform's passport servlet: the user of that platform and app id, made on first use. */
    private static void platform(String path, String platform, String tokenName, String appName, String nickname) {
        StubServer.route("oauth.passport.example", path, exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            if (query.getOrDefault(tokenName, "").isEmpty()) {
                StubServer.json(exchange, error("errType", "授权失败"));
                return;
            }
            JsonObject user = platformUser(platform + ":" + query.get(appName), nickname);
            JsonObject reply = signIn(exchange, user);
            reply.add("nickname", user.get("nickname"));
            reply.add("userface", user.get("userface"));
            StubServer.json(exchange, reply);
        });
    }

    /** Opens a session for the user: the three cookies, and {errType:"0", user_seq_id}. */
    static JsonObject signIn(HttpExchange exchange, JsonObject user) {
        String verifycode = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(verifycode, user.get("user_seq_id").getAsString());
        exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/");
        exchange.getResponseHeaders().add("Set-Cookie", "uct=" + System.currentTimeMillis() + "; Path=/");
        exchange.getResponseHeaders().add("Set-Cookie", "verifycode=" + verifycode + "; Path=/");
        JsonObject reply = ok();
        reply.add("user_seq_id", user.get("user_seq_id"));
        return reply;
    }

    /** The user of a platform's sign-in (platform:account), made on first use. */
    static JsonObject platformUser(String login, String nickname) throws IOException {
        JsonObject user = find(login);
        return user == null ? newUser(login, nickname) : user;
    }

    private static JsonObject newUser(String username, String nickname) {
        synchronized (ADDED) {
            JsonObject user = new JsonObject();
            user.addProperty("user_seq_id", String.valueOf(30001 + ADDED.size()));
            user.addProperty("usrid", username);
            user.addProperty("username", username);
            user.addProperty("password", "");
            user.addProperty("nickname", nickname);
            user.addProperty("userface", "");
            user.addProperty("mobile", "");
            ADDED.put(user.get("user_seq_id").getAsString(), user);
            return user;
        }
    }

    /** Why the phone and its SMS code can't be used, or null when they can. */
    private static String phoneProblem(String mobile, String smsCode) throws IOException {
        if (mobile == null || smsCode == null || !smsCode.equals(SMS.get(mobile))) {
            return "短信验证码错误";
        }
        return find(mobile) == null ? null : "该手机号已被使用";
    }

    /** The user with this user name or bound phone, or null. */
    private static JsonObject find(String login) throws IOException {
        if (login == null || login.isEmpty()) {
            return null;
        }
        for (JsonObject user : users()) {
            if (login.equals(user.get("username").getAsString()) || login.equals(mobile(user))) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject byId(String userId) throws IOException {
        for (JsonObject user : users()) {
            if (user.get("user_seq_id").getAsString().equals(userId)) {
                return user;
            }
        }
        return null;
    }

    private static List<JsonObject> users() throws IOException {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement user : StubServer.data("account", "users.json").getAsJsonArray()) {
            users.add(user.getAsJsonObject());
        }
        users.addAll(ADDED.values());
        return users;
    }

    private static String mobile(JsonObject user) {
        return BOUND.getOrDefault(user.get("user_seq_id").getAsString(), user.get("mobile").getAsString());
    }

    private static String cookie(HttpExchange exchange, String name) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                    return pair.substring(eq + 1).trim();
                }
            }
        }
        return null;
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("errType", "0");
        return reply;
    }

    private static JsonObject error(String codeName, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty(codeName, "1");
        reply.addProperty("code".equals(codeName) ? "error" : "errMsg", message);
        return reply;
    }

    private static void outbox(String name, String text) throws IOException {
        Files.createDirectories(OUTBOX);
        Path written = Files.write(OUTBOX.resolve(name + ".part"), text.getBytes(StandardCharsets.UTF_8));
        Files.move(written, OUTBOX.resolve(name), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /** The digits drawn as seven-segment figures, dark on light. */
    private static byte[] captcha(String digits) throws IOException {
        final int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x333333));
        for (int i = 0; i < digits.length(); i++) {
            int s = segments[digits.charAt(i) - '0'];
            int x = 8 + i * 23;
            int[][] rects = {{x, 6, 14, 3}, {x + 13, 6, 3, 14}, {x + 13, 19, 3, 15}, {x, 31, 14, 3},
                    {x - 1, 19, 3, 15}, {x - 1, 6, 3, 14}, {x, 18, 14, 3}};
            for (int k = 0; k < 7; k++) {
                if ((s & (1 << k)) != 0) {
                    g.fillRect(rects[k][0], rects[k][1], rects[k][2], rects[k][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

/*
 * Content server stand-in, the older version's main-menu screens (data in stubs/data/oldmenu/):
 * - the passport's web sign-in pages for QQ, RenRen and Kaixin (oauth.passport.example, the
 *   WebviewActivity URLs): GET gives the sign-in form (oauth_login.html); POSTing an account to
 *   it signs in that platform's user of that account (made on first use, named after it), sets
 *   the session cookies of AccountRoutes and userSeqId, and sends the browser to the "my"
 *   callback page (oauth_done.html). An empty account gets the form again.
 * - the upload form's activity list (app.media.example/.../axyzt/0001/index.json): huodong.json,
 *   as [{"title","eid"}].
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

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
        JsonObject user = AccountRoutes.find(login);
        if (user == null) {
            user = AccountRoutes.newUser(login, nickname);
        }
        AccountRoutes.signIn(exchange, user);
        exchange.getResponseHeaders().add("Set-Cookie", "userSeqId=" + user.get("user_seq_id").getAsString() + "; Path=/");
        exchange.getResponseHeaders().set("Location", "/callback/my");
        exchange.sendResponseHeaders(302, -1);
    }
}

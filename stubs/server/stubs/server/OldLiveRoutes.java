/*
 * Content server stand-in, the older version's live screens (data in stubs/data/oldlive/lists.json;
 * the channels and their day plans are the live area's, stubs/data/live/):
 * - Constant.wordsChangeUrl?api=Constant.zbUrl | Constant.zbDFUrl (through OlderRoutes): the cctv
 *   or the local list as {"list":[LiveBean{title, url, channel, channelImgUrl, shareUrl}]}; url is
 *   the channel's live address (Constant.lIVEURLPRE + id).
 * - Constant.liveChinaUrl: the live-china categories [{title, url, isshowi, myorder}]; each url
 *   (app.ixtato.cn/special/livechina/<id>/index.json) gives its channels as
 *   [LiveChinaItemBean{title, url, Channel, image, shareUrl, ChannelImgUrl}].
 * - Constant.liveDetailTitleURL + channel (api.ixtato.cn/epg/nowepg?c=): the programme on now as
 *   {"t":title}.
 * - Constant.JIEMUDANURL (api.ixtato.cn/epg/epginfo?c=&d=yyyyMMdd): the day's schedule as
 *   {<c>:{program:[{t, st, et}]}}, st/et in seconds, in ASCII with \\u escapes (the app reads it as
 *   GBK).
 * - Constant.lIVEURLPRE + id or lower-case title (vdn.live.ixtato.cn/api2/live.do?client=androidapp,
 *   through LiveRoutes): {hls_url:{hls1, hls2}, hds_url:{hds1}} with the streams the channel has,
 *   {} for an unknown channel.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URI;
import java.time.LocalDate;
import java.util.Map;

public final class OldLiveRoutes {
    private static final String CHINA = "http://app.ixtato.cn/special/livechina/";
    private static final String IMAGE = "http://img.example/live/channel.png";

    private OldLiveRoutes() {
    }

    public static void register() {
        StubServer.route("app.ixtato.cn", "/special/livechina/", OldLiveRoutes::china);
        StubServer.route("api.ixtato.cn", "/epg/nowepg", exchange -> {
            JsonObject now = null;
            String id = String.valueOf(StubServer.query(exchange).get("c")).toLowerCase();
            if (LiveRoutes.channel(LiveRoutes.P2P_PREFIX + id) != null) {
                long time = System.currentTimeMillis() / 1000;
                for (JsonElement programme : LiveRoutes.programmes(id, LocalDate.now())) {
                    if (programme.getAsJsonObject().get("st").getAsLong() <= time) {
                        now = programme.getAsJsonObject();
                    }
                }
            }
            if (now == null) {
                StubServer.notFound(exchange);
            } else {
                JsonObject reply = new JsonObject();
                reply.add("t", now.get("t"));
                StubServer.json(exchange, reply);
            }
        });
        StubServer.route("api.ixtato.cn", "/epg/epginfo", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            String c = String.valueOf(query.get("c"));
            JsonObject reply = LiveRoutes.guide(c, c.toLowerCase(), query.get("d"));
            if (reply == null) {
                StubServer.notFound(exchange);
                return;
            }
            StringBuilder ascii = new StringBuilder();
            for (char ch : reply.toString().toCharArray()) {
                ascii.append(ch < 128 ? String.valueOf(ch) : String.format("\\u%04x", (int) ch));
            }
            StubServer.json(exchange, ascii.toString());
        });
    }

    /** The cctv or local list named by the wordsChange api, or false for another api. */
    static boolean liveList(HttpExchange exchange, URI api) throws IOException {
        String list = api.getPath().contains("PAGE1404202766069105") ? "cctv"
                : api.getPath().contains("PAGE1416466438718277") ? "difang" : null;
        if (list != null) {
            liveList(exchange, list);
        }
        return list != null;
    }

    /** The list ("cctv" or "difang") of lists.json as {"list":[LiveBean...]}. */
    static void liveList(HttpExchange exchange, String list) throws IOException {
        JsonArray beans = new JsonArray();
        for (JsonElement id : StubServer.data("oldlive", "lists.json").getAsJsonObject().getAsJsonArray(list)) {
            JsonObject channel = LiveRoutes.channel(LiveRoutes.P2P_PREFIX + id.getAsString());
            JsonObject bean = new JsonObject();
            bean.add("title", channel.get("title"));
            bean.addProperty("url", address(id.getAsString()));
            bean.add("channel", id);
            bean.addProperty("channelImgUrl", IMAGE);
            bean.addProperty("shareUrl", shareUrl(id.getAsString()));
            beans.add(bean);
        }
        StubServer.json(exchange, StubServer.wrap("list", beans));
    }

    private static void china(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/special/livechina/".length());
        JsonArray reply = new JsonArray();
        JsonArray categories = StubServer.data("oldlive", "lists.json").getAsJsonObject().getAsJsonArray("china");
        for (int i = 0; i < categories.size(); i++) {
            JsonObject category = categories.get(i).getAsJsonObject();
            String id = category.get("id").getAsString();
            if ("index.json".equals(path)) {
                JsonObject sum = new JsonObject();
                sum.add("title", category.get("title"));
                sum.addProperty("url", CHINA + id + "/index.json");
                sum.add("isshowi", category.get("isshowi"));
                sum.addProperty("myorder", String.valueOf(i));
                reply.add(sum);
            } else if ((id + "/index.json").equals(path)) {
                for (JsonElement channelId : category.getAsJsonArray("channels")) {
                    String channel = channelId.getAsString();
                    JsonObject bean = new JsonObject();
                    bean.add("title", LiveRoutes.channel(LiveRoutes.P2P_PREFIX + channel).get("title"));
                    bean.addProperty("url", address(channel));
                    bean.addProperty("Channel", channel);
                    bean.addProperty("image", IMAGE);
                    bean.addProperty("shareUrl", shareUrl(channel));
                    bean.addProperty("ChannelImgUrl", IMAGE);
                    reply.add(bean);
                }
            }
        }
        if (reply.size() == 0) {
            StubServer.notFound(exchange);
        } else {
            StubServer.json(exchange, reply);
        }
    }

    /**
     * The older client's VDN answer for "pa://cctv_p2p_hd" + the id or the lower-case title of a
     * channel of channels.json; the streams are those it has of hls1, hls2 and hls3 (as hds1).
     */
    static void vdn(HttpExchange exchange, String address) throws IOException {
        JsonObject channel = LiveRoutes.channel(address);
        for (JsonElement element : StubServer.data("live", "channels.json").getAsJsonArray()) {
            if (channel == null && address.equals(LiveRoutes.P2P_PREFIX
                    + element.getAsJsonObject().get("title").getAsString().toLowerCase())) {
                channel = element.getAsJsonObject();
            }
        }
        JsonObject reply = new JsonObject();
        if (channel != null) {
            String id = channel.get("channel").getAsString();
            JsonObject hls = new JsonObject();
            JsonObject hds = new JsonObject();
            for (JsonElement stream : channel.getAsJsonArray("hls")) {
                int n = stream.getAsInt();
                if (n <= 3) {
                    (n == 3 ? hds : hls).addProperty(n == 3 ? "hds1" : "hls" + n, LiveRoutes.VDN + id + "/hls" + n + ".m3u8?amode=0");
                }
            }
            reply.add("hls_url", hls);
            reply.add("hds_url", hds);
        }
        StubServer.json(exchange, reply);
    }

    private static String address(String id) {
        return "http://vdn.live.ixtato.cn/api2/live.do?client=androidapp&channel=" + LiveRoutes.P2P_PREFIX + id;
    }

    private static String shareUrl(String id) {
        return "http://www.share.example/live/" + id + ".shtml";
    }
}

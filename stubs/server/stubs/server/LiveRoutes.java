/*
 * Content server stand-in, the live area's endpoints (data in stubs/data/live/):
 * - app.channel.example/special/lang/tv/index.json: the live categories as LiveChinaBean
 *   [{title, url, isshowi}] (categories.json); each url is the category's channel list below.
 * - app.channel.example/special/lang/tv/<category>/index.json: the channels of that category
 *   (channels.json) as LiveChinaInfoBean [{title, image, descript, playCount, channel, channelID,
 *   shareUrl, channelImgUrl}].
 * - zbvdn_url (vdn.live.ixtato.cn/api2/live.do?channel=pa://cctv_p2p_hd<id>&tsp=...): the VDN
 *   answer of a channel {ack:"yes", public, hls1..hls5, flv5}; public is the channel's, hlsN is
 *   empty where the channel has no such stream. A tsp more than 10 minutes off the server clock
 *   gets {ack:"no", auth:2, stime}; an unknown channel {ack:"no", auth:0}. The older version's
 *   client (client=androidapp) gets its own answer from OldLiveRoutes.
 * - vdn.live.ixtato.cn/live/<id>/time: the server time as {"GT":"<seconds>"} (the flv5 address);
 *   /live/<id>/hls<n>.m3u8: a live playlist of the stream.
 * - LIVE_JIMU_URL (api.tvportal.example/epg/epginfo3?c=<id>&d=yyyyMMdd): the programme guide of
 *   that channel and day as {<id>:{program:[{t, st, et}]}}, st/et in seconds, from the channel's
 *   day plan in epg.json ("default" for the others), each programme ending where the next begins.
 * - LIVE_LOCK_BACK_URL (vdn.apps.tvportal.example/api2/liveTimeshift.do?channel=...&starttime=s):
 *   {ack:"yes", public:"1"} when the channel allows look-back (timeshift "1") and s is past and
 *   within 7 days, else public "0"; {ack:"no"} for an unknown channel.
 * - img.example/live/<file>: img/<file>, the channel pictures.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Map;

public final class LiveRoutes {
    private static final String CHANNELS = "http://app.channel.example/special/lang/tv/";
    static final String VDN = "http://vdn.live.ixtato.cn/live/";
    static final String P2P_PREFIX = "pa://cctv_p2p_hd";

    private LiveRoutes() {
    }

    public static void register() {
        StubServer.route("app.channel.example", "/special/lang/tv/", LiveRoutes::channels);
        StubServer.route("vdn.live.ixtato.cn", "/api2/live.do", LiveRoutes::vdn);
        StubServer.route("vdn.live.ixtato.cn", "/live/", LiveRoutes::stream);
        StubServer.route("api.tvportal.example", "/epg/epginfo3", LiveRoutes::epg);
        StubServer.route("vdn.apps.tvportal.example", "/api2/liveTimeshift.do", LiveRoutes::lockBack);
        StubServer.images("live");
    }

    private static void channels(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/special/lang/tv/".length());
        if ("index.json".equals(path)) {
            JsonArray reply = new JsonArray();
            for (JsonElement element : StubServer.data("live", "categories.json").getAsJsonArray()) {
                JsonObject category = element.getAsJsonObject();
                JsonObject bean = new JsonObject();
                bean.add("title", category.get("title"));
                bean.addProperty("url", CHANNELS + category.get("id").getAsString() + "/index.json");
                bean.add("isshowi", category.get("isshowi"));
                reply.add(bean);
            }
            StubServer.json(exchange, reply);
            return;
        }
        if (!path.endsWith("/index.json")) {
            StubServer.notFound(exchange);
            return;
        }
        String category = path.substring(0, path.length() - "/index.json".length());
        JsonArray reply = new JsonArray();
        for (JsonElement element : StubServer.data("live", "channels.json").getAsJsonArray()) {
            JsonObject channel = element.getAsJsonObject();
            if (category.equals(channel.get("category").getAsString())) {
                String id = channel.get("channel").getAsString();
                JsonObject bean = new JsonObject();
                bean.add("title", channel.get("title"));
                bean.addProperty("image", "http://img.example/live/channel.png");
                bean.add("descript", channel.get("descript"));
                bean.add("playCount", channel.get("playCount"));
                bean.addProperty("channel", id.toUpperCase());
                bean.addProperty("channelID", id.toUpperCase());
                bean.addProperty("shareUrl", "http://www.share.example/live/" + id + ".html");
                bean.addProperty("channelImgUrl", "http://img.example/live/channel.png");
                reply.add(bean);
            }
        }
        if (reply.size() == 0) {
            StubServer.notFound(exchange);
        } else {
            StubServer.json(exchange, reply);
        }
    }

    private static void vdn(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServer.query(exchange);
        long now = System.currentTimeMillis() / 1000;
        JsonObject reply = new JsonObject();
        long tsp;
        try {
            tsp = Long.parseLong(query.get("tsp"));
        } catch (NumberFormatException e) {
            tsp = 0;
        }
        if ("androidapp".equals(query.get("client"))) {
            OldLiveRoutes.vdn(exchange, String.valueOf(query.get("channel")));
            return;
        }
        JsonObject channel = channel(String.valueOf(query.get("channel")));
        if (Math.abs(now - tsp) > 600) {
            reply.addProperty("ack", "no");
            reply.addProperty("auth", 2);
            reply.addProperty("stime", now);
        } else if (channel == null) {
            reply.addProperty("ack", "no");
            reply.addProperty("auth", 0);
        } else {
            String id = channel.get("channel").getAsString();
            reply.addProperty("ack", "yes");
            reply.add("public", channel.get("public"));
            for (int n = 1; n <= 5; n++) {
                boolean has = false;
                for (JsonElement stream : channel.getAsJsonArray("hls")) {
                    has |= stream.getAsInt() == n;
                }
                reply.addProperty("hls" + n, has ? VDN + id + "/hls" + n + ".m3u8?amode=0" : "");
            }
            reply.addProperty("flv5", VDN + id + "/time");
        }
        StubServer.json(exchange, reply);
    }

    private static void stream(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/live/".length()).split("/");
        if (parts.length != 2 || channel(P2P_PREFIX + parts[0]) == null) {
            StubServer.notFound(exchange);
        } else if ("time".equals(parts[1])) {
            StubServer.json(exchange, "{\"GT\":\"" + System.currentTimeMillis() / 1000 + "\"}");
        } else if (parts[1].matches("hls[1-5]\\.m3u8")) {
            long sequence = System.currentTimeMillis() / 10000;
            StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:" + sequence + "\n");
            for (int i = 0; i < 3; i++) {
                playlist.append("#EXTINF:10,\n").append(sequence + i).append(".ts\n");
            }
            StubServer.send(exchange, "application/vnd.apple.mpegurl", playlist.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.notFound(exchange);
        }
    }

    private static void epg(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServer.query(exchange);
        JsonObject reply = guide(query.get("c"), query.get("c"), query.get("d"));
        if (reply == null) {
            StubServer.notFound(exchange);
        } else {
            StubServer.json(exchange, reply);
        }
    }

    /**
     * {key:{program:[...]}}, the programmes of channel id on day d (yyyyMMdd); null for a missing
     * or unknown channel or a day that isn't one.
     */
    static JsonObject guide(String key, String id, String d) throws IOException {
        LocalDate day;
        try {
            day = LocalDate.parse(String.valueOf(d), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return null;
        }
        if (id == null || channel(P2P_PREFIX + id) == null) {
            return null;
        }
        JsonObject reply = new JsonObject();
        reply.add(key, StubServer.wrap("program", programmes(id, day)));
        return reply;
    }

    /** The programmes of the channel on the day, from its day plan in epg.json. */
    static JsonArray programmes(String id, LocalDate day) throws IOException {
        JsonObject plans = StubServer.data("live", "epg.json").getAsJsonObject();
        JsonArray plan = plans.getAsJsonArray(plans.has(id) ? id : "default");
        ZoneId zone = ZoneId.systemDefault();
        JsonArray program = new JsonArray();
        for (int i = 0; i < plan.size(); i++) {
            JsonArray entry = plan.get(i).getAsJsonArray();
            long start = day.atTime(LocalTime.parse(entry.get(0).getAsString())).atZone(zone).toEpochSecond();
            long end = i + 1 < plan.size()
                    ? day.atTime(LocalTime.parse(plan.get(i + 1).getAsJsonArray().get(0).getAsString())).atZone(zone).toEpochSecond()
                    : day.plusDays(1).atStartOfDay(zone).toEpochSecond();
            JsonObject bean = new JsonObject();
            bean.add("t", entry.get(1));
            bean.addProperty("st", start);
            bean.addProperty("et", end);
            program.add(bean);
        }
        return program;
    }

    private static void lockBack(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServer.query(exchange);
        JsonObject channel = channel(String.valueOf(query.get("channel")));
        JsonObject reply = new JsonObject();
        if (channel == null) {
            reply.addProperty("ack", "no");
        } else {
            long now = System.currentTimeMillis() / 1000;
            long start;
            try {
                start = Long.parseLong(query.get("starttime"));
            } catch (NumberFormatException e) {
                start = now + 1;
            }
            boolean open = "1".equals(channel.get("timeshift").getAsString()) && start <= now && start > now - 7 * 86400;
            reply.addProperty("ack", "yes");
            reply.addProperty("public", open ? "1" : "0");
        }
        StubServer.json(exchange, reply);
    }

    /** The channel of channels.json named by a "pa://cctv_p2p_hd<id>" address, or null. */
    static JsonObject channel(String address) throws IOException {
        if (!address.startsWith(P2P_PREFIX)) {
            return null;
        }
        String id = address.substring(P2P_PREFIX.length());
        for (JsonElement element : StubServer.data("live", "channels.json").getAsJsonArray()) {
            if (element.getAsJsonObject().get("channel").getAsString().equalsIgnoreCase(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}

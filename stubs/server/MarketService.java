package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The app market's server (market.api.example), from data/market.api.example/apps.tsv (package,
 * title, description, kind app|game, category id, category, downloads, the lists it is on, deep
 * link or -; tab-separated, most downloaded first). GET /api/ads?path=P&offset=O&count=N
 * answers the apps of the list the page's path names (type 1 an app, 2 a game), count from offset,
 * and the next offset: 2_1911140_L is list L, 3_11_14 the apps and 3_11_13 the games (with _C,
 * those of category C), any other path the list of that name. POST /api/report stores a report
 * (form: ac, posid, pkg, path) under "report".
 */
final class MarketService {
    static final String HOST = "market.api.example";

    private MarketService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/api/ads", MarketService::ads);
        server.createContext("/" + HOST + "/api/report", exchange -> {
            byte[] body = StubServer.body(exchange);
            boolean ok = new String(body, StandardCharsets.UTF_8).contains("pkg=");
            if (ok) {
                StubServer.store(HOST, "report", body);
            }
            StubServer.sendJson(exchange, ok ? "{\"ret\":0}" : "{\"ret\":1}");
        });
    }

    private static void ads(HttpExchange exchange) throws IOException {
        Map<String, String> q = StubServer.query(exchange);
        String path = q.getOrDefault("path", "");
        int offset = StubServer.number(q.get("offset"), 0);
        int count = StubServer.number(q.get("count"), 10);
        List<String[]> picked = new ArrayList<String[]>();
        byte[] data = StubServer.data(HOST, "apps.tsv");
        for (String line : new String(data == null ? new byte[0] : data, StandardCharsets.UTF_8).split("\n")) {
            String[] f = line.split("\t");
            if (f.length == 9 && !line.startsWith("#") && onList(f, path)) {
                picked.add(f);
            }
        }
        StringBuilder json = new StringBuilder("{\"ads\":[");
        int end = Math.min(picked.size(), offset + count);
        for (int i = offset; i < end; i++) {
            String[] f = picked.get(i);
            json.append(i == offset ? "" : ",").append("{\"pkg\":").append(StubServer.quote(f[0]))
                    .append(",\"title\":").append(StubServer.quote(f[1])).append(",\"desc\":").append(StubServer.quote(f[2]))
                    .append(",\"category\":").append(StubServer.quote(f[5]))
                    .append(",\"type\":").append(f[3].equals("game") ? 2 : 1)
                    .append(",\"pkg_url\":").append(StubServer.quote("market://details?id=" + f[0]))
                    .append(",\"deeplink\":").append(StubServer.quote(f[8].equals("-") ? "" : f[8])).append('}');
        }
        json.append("],\"offset\":").append(Math.max(end, offset)).append(",\"more\":").append(end < picked.size()).append('}');
        StubServer.sendJson(exchange, json.toString());
    }

    /** Whether the app of fields f is on the list that path names. */
    static boolean onList(String[] f, String path) {
        String[] part = path.split("_");
        if (path.startsWith("2_1911140_") && part.length == 3) {
            return Arrays.asList(f[7].split(",")).contains(part[2]);
        }
        if (path.startsWith("3_11_1") && (part[2].equals("14") || part[2].equals("13"))) {
            boolean kind = f[3].equals(part[2].equals("14") ? "app" : "game");
            return kind && (part.length < 4 || f[4].equals(part[3]));
        }
        return !path.isEmpty() && Arrays.asList(f[7].split(",")).contains(path);
    }
}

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
 * The news server (news.api.example) of the news pages, from data/news.api.example/articles.tsv
 * (contentid, category, action, title, source, summary, original url, body; tab-separated):
 * GET /news gives a scenario's page of articles without their bodies (count from offset; the next
 * offset in the header), the ones a contentid list names with them, or (act=related) others of a
 * category; GET /detail gives the named articles with their bodies apart, under "detail";
 * POST /report stores the report.
 */
final class NewsService {
    static final String HOST = "news.api.example";

    private NewsService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/news", exchange -> answer(exchange, false));
        server.createContext("/" + HOST + "/detail", exchange -> answer(exchange, true));
        server.createContext("/" + HOST + "/report", exchange -> {
            StubServer.store(HOST, "report", StubServer.body(exchange));
            StubServer.sendJson(exchange, "{\"ret\":0}");
        });
    }

    private static List<String[]> articles() throws IOException {
        byte[] data = StubServer.data(HOST, "articles.tsv");
        List<String[]> list = new ArrayList<String[]>();
        for (String line : new String(data == null ? new byte[0] : data, StandardCharsets.UTF_8).split("\n")) {
            String[] f = line.split("\t");
            if (f.length == 8 && !line.startsWith("#")) {
                list.add(f);
            }
        }
        return list;
    }

    private static void answer(HttpExchange exchange, boolean detail) throws IOException {
        Map<String, String> q = StubServer.query(exchange);
        String scenario = q.getOrDefault("scenario", "0x010000");
        int category;
        try {
            category = (Integer.parseInt(scenario.substring(2), 16) >> 8) & 0xff;
        } catch (RuntimeException e) {
            StubServer.send(exchange, 400, "text/plain", "bad scenario".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int offset = StubServer.number(q.get("offset"), 0);
        int count = StubServer.number(q.get("count"), 10);
        List<String> ids = q.containsKey("contentid") ? Arrays.asList(q.get("contentid").split(",")) : null;
        boolean related = "related".equals(q.get("act"));
        List<String[]> picked = new ArrayList<String[]>();
        for (String[] a : articles()) {
            if (ids != null ? ids.contains(a[0])
                    : Integer.parseInt(a[1]) == category && !(related && a[0].equals(q.get("related_contentid")))) {
                picked.add(a);
            }
        }
        int next = offset;
        if (ids == null) {
            int from = related ? 0 : Math.min(offset, picked.size());
            picked = picked.subList(from, Math.min(from + count, picked.size()));
            next = from + picked.size();
        }
        StringBuilder json = new StringBuilder("{\"header\":{\"ret\":0,\"upack\":")
                .append(StubServer.quote(scenario + "-" + offset)).append(",\"offset\":").append(StubServer.quote(String.valueOf(next)))
                .append(",\"reset\":0,\"requestid\":").append(System.currentTimeMillis()).append("},\"data\":[");
        for (int i = 0; i < picked.size(); i++) {
            String[] a = picked.get(i);
            json.append(i == 0 ? "" : ",").append("{\"contentid\":").append(StubServer.quote(a[0]))
                    .append(",\"category\":").append(a[1]).append(",\"action\":").append(StubServer.quote(a[2]))
                    .append(",\"title\":").append(StubServer.quote(a[3])).append(",\"source\":").append(StubServer.quote(a[4]))
                    .append(",\"summary\":").append(StubServer.quote(a[5])).append(",\"originalurl\":").append(StubServer.quote(a[6]))
                    .append(",\"url\":").append(StubServer.quote(a[6])).append(",\"ctype\":\"0x01\",\"display\":\"0x01\"");
            if (ids != null && !detail) {
                json.append(",\"body\":").append(StubServer.quote(a[7]));
            }
            json.append('}');
        }
        json.append(']');
        if (detail) {
            json.append(",\"detail\":[");
            for (int i = 0; i < picked.size(); i++) {
                json.append(i == 0 ? "" : ",").append("{\"contentid\":").append(StubServer.quote(picked.get(i)[0]))
                        .append(",\"body\":").append(StubServer.quote(picked.get(i)[7])).append('}');
            }
            json.append(']');
        }
        StubServer.sendJson(exchange, json.append('}').toString());
    }
}

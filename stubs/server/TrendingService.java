package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

/**
 * The trending words service (trending.api.example): GET /api/words?preset=N&hot=M answers the
 * first N preset and M hot words of its data (preset.jsonl, hot.jsonl: one word a line) with
 * their times to live (ttl.properties) and the server's time; POST /api/report stores the report.
 */
final class TrendingService {
    static final String HOST = "trending.api.example";

    private TrendingService() {
    }

    static void register(HttpServer server) {
        server.createContext("/" + HOST + "/api/words", TrendingService::words);
        server.createContext("/" + HOST + "/api/report", exchange -> {
            StubServer.store(HOST, "report", StubServer.body(exchange));
            StubServer.sendJson(exchange, "{\"result\":0}");
        });
    }

    private static void words(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServer.query(exchange);
        Properties ttl = new Properties();
        byte[] ttlData = StubServer.data(HOST, "ttl.properties");
        if (ttlData != null) {
            ttl.load(new java.io.ByteArrayInputStream(ttlData));
        }
        String channel = query.getOrDefault("channel", "");
        StringBuilder json = new StringBuilder("{\"stime\":").append(System.currentTimeMillis())
                .append(",\"upack\":\"").append(channel.replaceAll("[^\\w]", "")).append('-').append(query.getOrDefault("lang", ""))
                .append("\",\"preset_ttl\":").append(ttl.getProperty("preset_ttl", "3600"))
                .append(",\"hot_ttl\":").append(ttl.getProperty("hot_ttl", "3600"))
                .append(",\"preset\":").append(lines("preset.jsonl", count(query, "preset")))
                .append(",\"hot\":").append(lines("hot.jsonl", count(query, "hot")))
                .append('}');
        StubServer.sendJson(exchange, json.toString());
    }

    private static int count(Map<String, String> query, String name) {
        try {
            return Integer.parseInt(query.getOrDefault(name, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The first count lines of the data file, as a JSON array. */
    static String lines(String file, int count) throws IOException {
        byte[] data = StubServer.data(HOST, file);
        StringBuilder array = new StringBuilder("[");
        int taken = 0;
        if (data != null) {
            for (String line : new String(data, StandardCharsets.UTF_8).split("\n")) {
                if (taken < count && !line.trim().isEmpty()) {
                    array.append(taken++ > 0 ? "," : "").append(line.trim());
                }
            }
        }
        return array.append(']').toString();
    }
}
